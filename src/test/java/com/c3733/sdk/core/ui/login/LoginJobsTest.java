package com.c3733.sdk.core.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.widget.ProductPanelView;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.stub.BackendServer;
import com.c3733.sdk.utils.LightBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 2 and 8-15: the game calls login, the player works the login screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final AtomicInteger seq = new AtomicInteger((int) (System.nanoTime() % 100000));
    private Activity activity;
    private LoginCallback success;
    private int cancels;

    @Before
    public void setUp() throws Exception {
        activity = MediaJobs.startedGame();
        CountdownManager.getInstance().cancel();
    }

    @After
    public void tearDown() throws Exception {
        MediaJobs.settle();
        CountdownManager.getInstance().cancel();
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.close_login"));
        idle(100);
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out; shown: " + shown(), System.currentTimeMillis() < end);
            idle(20);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void login() throws Exception {
        success = null;
        cancels = 0;
        GameSDK.defaultSDK().login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback callback) {
                success = callback;
            }

            @Override
            public void loginCancel() {
                cancels++;
            }
        });
        idle(100);
    }

    private static View findIn(View view, String text) {
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
                || view instanceof EditText && text.equals(String.valueOf(((EditText) view).getHint()))))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static String shown() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing())
                texts(d.getWindow().getDecorView(), out.append(" | "));
        return out + " toast=" + toast() + " requests=" + BackendServer.requests;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown())
            out.append(((TextView) view).getText()).append(';');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** The shown window that holds this view. */
    private static Dialog windowOf(View view) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow().getDecorView() == view.getRootView())
                return d;
        return null;
    }

    /** A shown view with this text (or input with this hint), newest window first. */
    private static View find(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && findIn(popup.getContentView(), text) != null)
            return findIn(popup.getContentView(), text);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && findIn(dialogs.get(i).getWindow().getDecorView(), text) != null)
                return findIn(dialogs.get(i).getWindow().getDecorView(), text);
        return null;
    }

    private static void click(String text) throws Exception {
        await(() -> find(text) != null);
        View view = find(text);
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        idle(50);
    }

    private static void type(String hint, String value) throws Exception {
        await(() -> find(hint) != null);
        ((EditText) find(hint)).setText(value);
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static long toasts(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().filter(t -> text.contentEquals(((TextView) t.getView()).getText())).count();
    }

    private static void awaitToast(String text) throws Exception {
        await(() -> text.equals(toast()));
    }

    private static String phone() {
        return "139" + String.format("%08d", seq.incrementAndGet());
    }

    private static String name() {
        return "p" + seq.incrementAndGet();
    }

    private String code(String phone, String type) throws Exception {
        await(() -> BackendServer.smsCode(phone, type) != null);
        MediaJobs.settle(); // and the SDK has taken the reply: its toast comes before the next one awaited
        return BackendServer.smsCode(phone, type);
    }

    /** The sub-account chooser is up: the player enters with the first sub-account. */
    private void enterWithSubAccount() throws Exception {
        await(() -> row() != null);
        row().getChildAt(1).performClick();
        await(() -> success != null);
        assertNotNull(success.mem_id);
        assertEquals(CoreApi.getUserInfo().token, success.user_token);
    }

    /** The first sub-account row of the chooser: its buttons are modify (0) and enter (1). */
    private static ViewGroup row() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && first(d.getWindow().getDecorView(), ProductPanelView.class) != null)
                return (ViewGroup) first(d.getWindow().getDecorView(), ProductPanelView.class).getChildAt(0);
        return null;
    }

    @Test
    public void job2_backOnTheFirstScreenCancelsTheLogin() throws Exception {
        login();
        await(() -> find("请输入手机号码") != null);
        Dialog dialog = windowOf(find("请输入手机号码"));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(50);
        assertEquals(1, cancels);
        assertFalse(dialog.isShowing());
        assertNull(success);
    }

    @Test
    public void job8_phoneAndSmsCodeLoginRegistersAndEntersTheGame() throws Exception {
        String phone = phone();
        login();
        click("获取验证码");
        awaitToast("请输入手机号码");
        type("请输入手机号码", phone);
        click("获取验证码");
        assertNotNull(find("再次获取(60)"));
        String code = code(phone, "3");
        click("进入游戏");
        awaitToast("请输入验证码");
        type("短信验证码", "000000".equals(code) ? "111111" : "000000");
        click("进入游戏");
        awaitToast("验证码错误");
        type("短信验证码", code);
        click("进入游戏");
        await(() -> CoreApi.getUserInfo() != null);
        assertEquals(phone, CoreApi.getUserInfo().nickname);
        enterWithSubAccount();
        assertEquals(1, SdkSettings.getLoginType());
    }

    @Test
    public void job8_countryCodePickerSetsTheDialCode() throws Exception {
        login();
        click("+" + SdkSettings.getCountryCode());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.widget.ListView list = (android.widget.ListView) popup.getContentView();
        list.performItemClick(null, 1, 1);
        idle(50);
        assertFalse(popup.isShowing());
        assertNotNull(find("+" + SdkSettings.getCountryCode()));
    }

    @Test
    public void job9_passwordLoginKeepsTheAccountWhichCanBeDeleted() throws Exception {
        String user = name();
        BackendServer.addAccount(user, "secret1", "");
        login();
        click("账号密码登录");
        click("进入游戏");
        awaitToast("用户名不能为空");
        type("请输入手机号/用户名", user);
        type("请输入密码", "wrong1");
        click("进入游戏");
        awaitToast("密码错误");
        type("请输入密码", "secret1");
        click("进入游戏");
        enterWithSubAccount();
        assertEquals(user, SdkSettings.getUsername());
        assertTrue(new File(activity.getFilesDir(), "data/com/c3733/game/sdk/info.json").exists());

        SdkSettings.setAutoLogin(false);
        login();
        await(() -> find("请输入密码") != null);
        assertEquals(user, ((EditText) find("请输入手机号/用户名")).getText().toString());
        // saved accounts: pick, then delete the account
        View arrow = ((ViewGroup) find("请输入手机号/用户名").getParent()).getChildAt(1);
        arrow.performClick();
        idle(50);
        assertNotNull(find(user));
        View row = (View) find(user).getParent();
        ((ViewGroup) row).getChildAt(3).performClick();
        idle(50);
        click("确定");
        assertEquals("", ((EditText) find("请输入手机号/用户名")).getText().toString());
        assertEquals("", SdkSettings.getUsername());
    }

    @Test
    public void job10_savedAccountLogsInByItselfAfterTwoSeconds() throws Exception {
        String user = name();
        BackendServer.addAccount(user, "secret1", "");
        login();
        click("账号密码登录");
        type("请输入手机号/用户名", user);
        type("请输入密码", "secret1");
        click("进入游戏");
        enterWithSubAccount();

        BackendServer.requests.clear();
        login();
        await(() -> find("自动登录中") != null || find(user) != null);
        assertNotNull(find(user));
        idle(2100);
        enterWithSubAccount();
        assertEquals("login", BackendServer.requests.get(0).optString("method"));
    }

    @Test
    public void job10_phoneAccountAutoLoginReplaysTheSavedPhoneKey() throws Exception {
        String phone = phone();
        login();
        type("请输入手机号码", phone);
        click("获取验证码");
        type("短信验证码", code(phone, "3"));
        click("进入游戏");
        enterWithSubAccount();

        BackendServer.requests.clear();
        login();
        await(() -> find("立即进入") != null);
        click("立即进入");
        enterWithSubAccount();
        assertEquals("login_third_party", BackendServer.requests.get(0).optString("method"));
    }

    @Test
    public void job11_quickRegisterByPhone() throws Exception {
        String taken = phone(), phone = phone();
        BackendServer.addAccount(name(), "secret1", taken);
        login();
        click("快速注册");
        type("请输入手机号码", taken);
        click("立即注册");
        awaitToast("密码不能为空");
        type("请输入密码", "secret1");
        click("获取验证码");
        awaitToast("该手机号已注册");
        idle(400); // the ticks the button had queued are through
        type("请输入手机号码", phone);
        click("获取验证码");
        type("短信验证码", code(phone, "2"));
        click("立即注册");
        enterWithSubAccount();
        assertEquals(phone, CoreApi.getUserInfo().nickname);
    }

    @Test
    public void job11_nameAndOneKeyRegister() throws Exception {
        String user = name();
        login();
        click("快速注册");
        click("用户名注册");
        type("请输入用户名", user);
        type("请输入密码", "123");
        click("立即注册");
        awaitToast("密码不能少于6位");
        type("请输入密码", "secret1");
        click("立即注册");
        enterWithSubAccount();
        assertEquals(user, CoreApi.getUserInfo().nickname);

        login();
        click("快速注册");
        click("一键注册");
        await(() -> find("请输入用户名") != null && ((EditText) find("请输入用户名")).length() > 0);
        String oneKey = ((EditText) find("请输入用户名")).getText().toString();
        type("请输入密码", "secret2");
        click("立即注册");
        enterWithSubAccount();
        assertEquals(oneKey, CoreApi.getUserInfo().nickname);
    }

    @Test
    public void job12_passwordResetByPhoneCode() throws Exception {
        String phone = phone();
        BackendServer.addAccount(name(), "old111", phone);
        login();
        click("忘记密码?");
        type("请输入手机号码", phone());
        click("获取验证码");
        awaitToast("该手机号未绑定账号");
        idle(400); // the ticks the button had queued are through
        assertEquals(1, toasts("该手机号未绑定账号"));
        type("请输入手机号码", phone);
        click("获取验证码");
        String code = code(phone, "4");
        type("短信验证码", code);
        click("重置密码");
        awaitToast("密码不能为空");
        type("请输入新密码", "new222");
        click("重置密码");
        awaitToast("密码重置成功");
        type("请输入手机号/用户名", phone);
        type("请输入密码", "new222");
        click("进入游戏");
        enterWithSubAccount();
    }

    @Test
    public void job13_bindPhoneAfterLogin() throws Exception {
        SdkSettings.getInstance().requireBind = 1;
        String user = name(), phone = phone(), taken = phone();
        BackendServer.addAccount(user, "secret1", "");
        BackendServer.addAccount(name(), "secret1", taken);
        login();
        click("账号密码登录");
        type("请输入手机号/用户名", user);
        type("请输入密码", "secret1");
        click("进入游戏");
        await(() -> CoreApi.getUserInfo() != null);
        PhoneBindDialog tip = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (tip == null && d.isShowing())
                tip = first(d.getWindow().getDecorView(), PhoneBindDialog.class);
        assertNotNull(tip);
        Dialog loginWindow = windowOf(tip);
        first(tip, Button.class).performClick();
        idle(50);
        View bind = loginWindow.getWindow().getDecorView();
        ((EditText) findIn(bind, "请输入手机号码")).setText(taken);
        findIn(bind, "获取验证码").performClick();
        awaitToast("该手机号已被绑定");
        idle(400); // the ticks the button had queued are through
        assertEquals(1, toasts("该手机号已被绑定"));
        assertTrue(findIn(bind, "获取验证码").isEnabled());
        ((EditText) findIn(bind, "请输入手机号码")).setText(phone);
        findIn(bind, "获取验证码").performClick();
        String code = code(phone, "5");
        ((EditText) findIn(bind, "短信验证码")).setText("x" + code);
        findIn(bind, "确定").performClick();
        awaitToast("验证码错误");
        ((EditText) findIn(bind, "短信验证码")).setText(code);
        findIn(bind, "确定").performClick();
        awaitToast("绑定成功");
        assertFalse(loginWindow.isShowing());
        assertTrue(CoreApi.getUserInfo().isBinded);
        enterWithSubAccount();
    }

    @Test
    public void job14_subAccountChooserAddsRenamesAndEntersOrUsesTheMainAccount() throws Exception {
        SdkSettings.getInstance().mainLoginEnabled = true;
        String user = name();
        BackendServer.User account = BackendServer.addAccount(user, "secret1", "");
        login();
        click("账号密码登录");
        type("请输入手机号/用户名", user);
        type("请输入密码", "secret1");
        click("进入游戏");
        click("【新增小号】");
        click("确定");
        await(() -> account.subAccounts.size() == 2);
        MediaJobs.settle(); // the reply's toast first
        row().getChildAt(0).performClick();
        idle(50);
        type("请输入小号名", "");
        click("确定");
        awaitToast("请输入昵称");
        type("请输入小号名", "战士");
        click("确定");
        awaitToast("修改成功");
        assertTrue(account.subAccounts.toString().contains("战士"));

        click("（不建议）直接登录游戏 ");
        click("继续进入游戏");
        await(() -> success != null);
        assertEquals(account.id, success.mem_id);
    }

    @Test
    public void job15_gameBoxLoginOpensTheDownloadThenLogsInWithTheBoxAnswer() throws Exception {
        String user = name();
        BackendServer.addAccount(user, "secret1", "");
        login();
        click("Acme账号登录");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        Intent answer = new Intent(SdkHelper.getAuthLoginAction(activity)).putExtra("token", BackendServer.onceToken(user));
        activity.sendBroadcast(answer);
        idle(50);
        enterWithSubAccount();
        assertEquals(user, CoreApi.getUserInfo().nickname);
        assertEquals(2, SdkSettings.getLoginType());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view))
            return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }
}
