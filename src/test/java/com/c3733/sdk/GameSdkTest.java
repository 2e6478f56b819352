package com.c3733.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 1, 5 (logout), 6 and 7: the game starts the SDK through GameSDK against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final OnInitListener initListener = new OnInitListener() {
        public void initSuccess() { events.add("initSuccess"); }
        public void initFailure(String msg) { events.add("initFailure:" + msg); }
    };
    private final OnLoginListener loginListener = new OnLoginListener() {
        public void loginSuccess(LoginCallback cb) { events.add("login:" + cb.mem_id + ":" + cb.user_token); }
        public void loginCancel() { events.add("loginCancel"); }
    };
    private final OnExitListener exitListener = new OnExitListener() {
        public void onExit() { events.add("onExit"); }
        public void onBackGame() { events.add("onBackGame"); }
    };

    /** What a game hands over through extend("certification_callback", obj). */
    public class Certification {
        public void certificationCallback(boolean done, String name) { events.add("cert:" + done + ":" + name); }
    }

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        for (Class<?> c : new Class<?>[]{GameSDK.class, CoreApi.class, SdkSettings.class}) {
            Field f = c.getDeclaredField(c == SdkSettings.class ? "context" : "instance");
            f.setAccessible(true);
            f.set(null, c == SdkSettings.class ? activity.getApplicationContext() : null);
        }
        BackendServer.requests.clear();
        CountdownManager.getInstance().reset(); // the SMS countdown of an earlier test
        idle(Duration.ofSeconds(1)); // a device has been up a while: login's 500 ms debounce counts from boot
    }

    @After
    public void closeDialogs() throws Exception {
        MediaJobs.settle(); // answers still on their way belong to this test
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        idle(Duration.ofMillis(100));
    }

    @Test
    public void initQueuesLoginUntilSplashClosesThenShowsLoginAndNotice() throws Exception {
        GameSDK.defaultSDK().init(activity, initListener);
        GameSDK.defaultSDK().login(activity, loginListener);
        waitFor(() -> methods().contains("init"));
        idle(Duration.ofMillis(500));
        assertNull("splash blocks login", loginLayout());
        assertTrue(events.isEmpty());

        idle(Duration.ofSeconds(3));
        waitFor(() -> events.contains("initSuccess") && loginLayout() != null);
        waitFor(() -> methods().containsAll(java.util.Arrays.asList("game_info", "toutiao", "notice")));
        waitFor(() -> dialogText("停服维护公告") != null);
    }

    @Test
    public void initFailureReachesGameAndLoginStillOpens() throws Exception {
        BackendServer.answerNext("init", 0, "维护中");
        GameSDK.defaultSDK().init(activity, initListener);
        idle(Duration.ofSeconds(4));
        waitFor(() -> events.contains("initFailure:维护中"));
        GameSDK.defaultSDK().login(activity, loginListener);
        waitFor(() -> loginLayout() != null);
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        String token = startAndLogin("13800000001");
        assertTrue(BackendServer.sessions.containsKey(token));
        assertTrue(CoreApi.isLogin());

        GameSDK.defaultSDK().logout();
        assertFalse(CoreApi.isLogin());
        waitFor(() -> methods().contains("offline") && !BackendServer.sessions.containsKey(token));
    }

    @Test
    public void exitDialogBackReturnsToGameAndExitButtonExits() throws Exception {
        startSdk();
        GameSDK.defaultSDK().exit(activity, exitListener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "确认要退出游戏？"));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("onBackGame", last());

        GameSDK.defaultSDK().exit(activity, exitListener);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出游戏").performClick();
        assertEquals("onExit", last());
        waitFor(() -> methods().contains("offline"));
    }

    @Test
    public void extendGivesCoreCertifiesAfterLoginAndSubmitsCrashes() throws Exception {
        startSdk();
        assertSame(CoreApi.getCoreApi(), GameSDK.defaultSDK().extend("get_core_api"));
        assertNull(GameSDK.defaultSDK().extend("submit_role_info"));

        GameSDK.defaultSDK().submitRoleInfo(new RoleInfo());
        assertEquals("请先登录", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        Thread crashing = new Thread(() -> { throw new IllegalStateException("boom in game thread"); });
        crashing.start();
        crashing.join();
        waitFor(() -> crashes("boom in game thread") > 0);
        idle(Duration.ofMillis(300));
        int sent = crashes("boom in game thread");
        GameSDK.defaultSDK().extend("submit_exception");
        idle(Duration.ofMillis(500));
        assertEquals("a record the server took is not sent again", sent, crashes("boom in game thread"));

        GameSDK.defaultSDK().extend("certification_callback", new Certification());
        BackendServer.User adult = BackendServer.addAccount("13800000002", "pw123456", "13800000002");
        adult.realName = "张三";
        adult.idCard = "110101199001011234";
        loginThroughDialog("13800000002");
        waitFor(() -> events.contains("cert:true:张三"));

        GameSDK.defaultSDK().logout();
        SdkSettings.setLoginType(-1); // the login form, not the saved phone's quick entry
        CountdownManager.getInstance().cancel(); // and a new SMS code at once
        loginThroughDialog("13800000003");
        waitFor(() -> events.contains("cert:false:"));
    }

    private void startSdk() throws Exception {
        GameSDK.defaultSDK().init(activity, initListener);
        idle(Duration.ofSeconds(3));
        waitFor(() -> events.contains("initSuccess"));
    }

    private String startAndLogin(String phone) throws Exception {
        startSdk();
        loginThroughDialog(phone);
        return CoreApi.getUserInfo().token;
    }

    /** The player's phone + SMS code login in the login dialog. */
    private void loginThroughDialog(String phone) throws Exception {
        if (BackendServer.accounts.get(phone) == null) BackendServer.addAccount(phone, "pw123456", phone);
        GameSDK.defaultSDK().login(activity, loginListener);
        waitFor(() -> loginLayout() != null);
        View root = loginLayout();
        List<EditText> inputs = new ArrayList<>();
        collect(root, EditText.class, inputs);
        inputs.get(0).setText(phone);
        findText(root, "获取验证码").performClick();
        waitFor(() -> BackendServer.smsCode(phone, "3") != null);
        inputs.get(1).setText(BackendServer.smsCode(phone, "3"));
        findText(root, "进入游戏").performClick();
        waitFor(() -> methods().contains("xiaohao_list") && dialogText("小号1") != null);
        dialogText("进入游戏").performClick();
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("login:")));
    }

    private static int crashes(String text) {
        int n = 0;
        for (JSONObject c : BackendServer.crashes) if (c.optString("tag").contains(text)) n++;
        return n;
    }

    private List<String> methods() {
        List<String> out = new ArrayList<>();
        for (JSONObject r : BackendServer.requests) out.add(r.optString("method"));
        return out;
    }

    private String last() {
        return events.get(events.size() - 1);
    }

    private View loginLayout() {
        List<LoginLayout> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) collect(d.getWindow().getDecorView(), LoginLayout.class, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown view with this text in a showing dialog, the latest dialog first. */
    private static TextView dialogText(String text) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            List<TextView> all = new ArrayList<>();
            if (d.isShowing()) collect(d.getWindow().getDecorView(), TextView.class, all);
            for (TextView t : all) if (text.contentEquals(t.getText())) return t;
        }
        return null;
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    private static View findText(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all);
        for (TextView t : all) if (text.contentEquals(t.getText())) return t;
        throw new AssertionError("no view shows " + text);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
        }
        throw new AssertionError("timed out; game saw " + events + ", server saw " + methods());
    }
}
