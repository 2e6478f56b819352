package com.c3733.sdk.core.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.c3733.sdk.core.MediaJobs.get;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.ui.floatview.view.PersonalCenterView;
import com.c3733.sdk.core.ui.floatview.view.SmallAccountView;
import com.c3733.sdk.core.widget.AccountItemView;
import com.c3733.sdk.core.widget.dialog.WebViewDialog;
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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 3, 16-21: after a login through GameSDK the player works the float ball and its menu. */
@RunWith(RobolectricTestRunner.class)
public class FloatJobsTest {
    private static final AtomicInteger seq = new AtomicInteger((int) (System.nanoTime() % 100000));
    private Activity activity;
    private LoginCallback success;
    private BackendServer.User user;
    private FloatManager ball;

    @Before
    public void setUp() throws Exception {
        activity = MediaJobs.startedGame();
        SdkSettings.getInstance().pendingFlag = false;
        user = BackendServer.addAccount("f" + seq.incrementAndGet(), "secret1", "");
        login(user.username, "secret1");
        ball = (FloatManager) get(CoreApi.getCoreApi(), "floatView");
    }

    @After
    public void tearDown() throws Exception {
        MediaJobs.settle();
        CountdownManager.getInstance().cancel();
        CoreApi.hideFloat();
    }

    private void login(String name, String password) throws Exception {
        success = null;
        GameSDK.defaultSDK().login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback callback) {
                success = callback;
            }

            @Override
            public void loginCancel() {
            }
        });
        idle(100);
        click("账号密码登录");
        type("请输入手机号/用户名", name);
        type("请输入密码", password);
        click("进入游戏");
        await(() -> CoreApi.getUserInfo() != null);
        idle(300);
        click("进入游戏");
        await(() -> success != null);
        idle(600);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Texts starting with "~" match any text containing the rest. */
    private static View findIn(View view, String text) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (view instanceof TextView && view.isShown() && (shown.equals(text) || text.startsWith("~") && shown.contains(text.substring(1))
                || view instanceof EditText && text.equals(String.valueOf(((EditText) view).getHint()))))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** A shown view with this text (or input with this hint), newest dialog first. */
    private static View find(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && findIn(dialogs.get(i).getWindow().getDecorView(), text) != null)
                return findIn(dialogs.get(i).getWindow().getDecorView(), text);
        return null;
    }

    private static View await(String text) throws Exception {
        try {
            await(() -> find(text) != null);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing())
                    dump(d.getWindow().getDecorView(), shown.append("\n--"), true);
            throw new AssertionError("no " + text + " in" + shown);
        }
        return find(text);
    }

    private static void dump(View view, StringBuilder out, boolean shownOnly) {
        if (view instanceof TextView && (view.isShown() || !shownOnly))
            out.append(" [").append(((TextView) view).getText()).append(']');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            dump(((ViewGroup) view).getChildAt(i), out, shownOnly);
    }

    /** Taps the view with this text, or the clickable row holding it. */
    private static void click(String text) throws Exception {
        View view = await(text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        idle(50);
    }

    private static void type(String hint, String value) throws Exception {
        ((EditText) await(hint)).setText(value);
    }

    /** Any toast shown so far with this text. */
    private static void awaitToast(String text) throws Exception {
        await(() -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                StringBuilder shown = new StringBuilder();
                dump(toast.getView(), shown, false);
                if (shown.toString().contains("[" + text + "]"))
                    return true;
            }
            return false;
        });
    }

    /** Taps the first clickable view inside this one (the row's arrow). */
    private static boolean tapInside(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.hasOnClickListeners() ? child.performClick() : tapInside(child))
                return true;
        }
        return false;
    }

    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown())
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ball.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags the ball by (dx, dy) from where it sits. */
    private void drag(int dx, int dy) {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 10 + dx / 2, 10 + dy / 2);
        touch(MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    private FloatMenuView openMenu() throws Exception {
        ball.floatView.performClick();
        idle(400);
        FloatMenuView menu = (FloatMenuView) get(ball.floatView, "panel");
        assertTrue(menu.isShown());
        return menu;
    }

    private View tab(FloatMenuView menu, int id) throws Exception {
        menu.findViewById(id).performClick();
        idle(50);
        await(() -> menu.controller.currentView() != null);
        return menu.controller.currentView();
    }

    @Test
    public void job3_enterGameShowsTheBallTheNewsAndTheUnderageNotice() throws Exception {
        assertNotNull(ball);
        assertTrue(ball.floatView.isAttachedToWindow());
        assertEquals(View.VISIBLE, ball.floatView.getVisibility());
        assertNotNull(await(BackendServer.REAL_NAME_REQUIRED)); // the underage check: no real name yet
        assertFalse(SdkSettings.getShowedActivityIds().isEmpty());
    }

    @Test
    public void job16_ballSnapsToAnEdgeHidesInTheZoneAndComesBackOnTurnOver() throws Exception {
        int width = ball.screenWidth, size = ball.floatSize;
        if (ball.tipView != null) {
            // the first tap opens the menu and takes the coupon tip away for good
            openMenu().hide();
            idle(600);
            assertNull(ball.tipView);
            assertFalse(SdkSettings.isShowCouponTip());
        }
        drag(width / 2 - size, 80);
        idle(400);
        int[] saved = SdkSettings.getPosition(ball.portrait);
        assertTrue("snapped to the left edge: " + saved[0], saved[0] < size / 4);
        idle(3000);
        assertEquals(0.5f, ball.floatView.getChildAt(0).getAlpha(), 0.01f);

        // drop on the hide zone: the guide asks, then the ball goes
        int[] pos = {ball.floatParams.x, ball.floatParams.y};
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 40);
        touch(MotionEvent.ACTION_MOVE, 10 + width / 2 - size / 2 - pos[0], 10 + 2000);
        idle(50);
        assertTrue(ball.trashView.isAttachedToWindow());
        touch(MotionEvent.ACTION_UP, 10 + width / 2 - size / 2 - pos[0], 10 + 2000);
        click("隐藏");
        assertFalse(ball.floatShowing);
        assertEquals(View.GONE, ball.floatView.getVisibility());

        idle(2100);
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.turn_over"));
        idle(50);
        assertTrue(ball.floatShowing);
        assertTrue(ball.floatView.isAttachedToWindow());
    }

    /** A quick right swipe over the current page: every page takes the menu's touch handling. */
    private static void swipe(FloatMenuView menu) {
        View pages = (View) menu.controller.currentView().getParent();
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 100, 0));
        idle(50);
    }

    @Test
    public void job17_menuTabsShowTheServersData() throws Exception {
        FloatMenuView menu = openMenu();
        assertEquals(View.GONE, ball.floatView.getVisibility());
        assertNotNull(await("游戏评论"));
        swipe(menu);

        tab(menu, 4103);
        assertNotNull(await("~满30减5"));
        user.claimedCoupons.put(71, System.currentTimeMillis() / 1000);
        activity.sendBroadcast(new Intent(SdkHelper.getRefreshCouponAction(activity)));
        assertNotNull(await("已领取"));

        tab(menu, 4102);
        assertNotNull(await("~双线2服"));
        tab(menu, 4098);
        click("领取");
        await(() -> user.giftCodes.get("c1") != null);
        assertNotNull(await("礼包码：" + user.giftCodes.get("c1")));
        tab(menu, 4100);
        assertNotNull(await("~80级满装号"));
        View service = tab(menu, 4101);
        WebView web = first(service, WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("float.php/float/Kefu/new_index.html?agent_id="));
        swipe(menu);

        menu.hide();
        idle(600);
        assertEquals(View.VISIBLE, ball.floatView.getVisibility());
    }

    /** Scrolls the home list to the row with this title and taps it. */
    private void homeRow(FloatMenuView menu, String title) throws Exception {
        ListView list = first(menu.homeView, ListView.class);
        for (int i = 0; find(title) == null && i < list.getCount(); i++) {
            list.setSelection(i);
            idle(50);
        }
        click(title);
    }

    @Test
    public void job18_homeRowsOpenNewsAndMyCoupons() throws Exception {
        FloatMenuView menu = openMenu();
        homeRow(menu, "活动攻略");
        assertNotNull(await("~新手入门"));
        menu.homeView.showMainView();
        idle(400);
        homeRow(menu, "我的代金券");
        assertNotNull(await("可使用"));
        menu.homeView.showMainView();
        idle(400);
        homeRow(menu, "实名认证");
        type("请输入您的真实姓名", "李四");
        type("请输入您的身份证号", "110101199001011234");
        click("确定");
        // the account-refresh broadcast rebuilds the home rows
        assertNotNull(await("审核中"));
        // the menu opened again shows what the server says now: verified
        menu.hide();
        idle(600);
        menu = openMenu();
        assertNotNull(await("已认证"));
        homeRow(menu, "实名认证");
        awaitToast("已实名认证");
    }

    private PersonalCenterView personalCentre() throws Exception {
        openMenu();
        FloatMenuView menu = (FloatMenuView) get(ball.floatView, "panel");
        menu.homeView.showPersonalCenter();
        idle(400);
        return first(menu, PersonalCenterView.class);
    }

    private static void row(PersonalCenterView centre, int id) {
        ListView list = first(centre, ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItemId(i) == id)
                list.performItemClick(null, i, id);
        idle(50);
    }

    @Test
    public void job19_personalCentreRowsChangeTheAccount() throws Exception {
        PersonalCenterView centre = personalCentre();
        row(centre, 2);
        type("请输入昵称", "");
        click("确定");
        awaitToast("请输入昵称");
        type("请输入昵称", "新昵称");
        click("确定");
        await(() -> "新昵称".equals(user.nickname));
        assertNotNull(find("新昵称"));

        row(centre, 3);
        type("请输入您的真实姓名", "张三");
        type("请输入您的身份证号", "110101199001011234");
        click("确定");
        await(() -> "张三".equals(user.realName));
        assertNotNull(await("审核中"));

        String phone = "137" + String.format("%08d", seq.incrementAndGet());
        row(centre, 4);
        type("请输入手机号码", phone);
        click("获取验证码");
        assertNotNull(await("再次获取(60)"));
        await(() -> BackendServer.smsCode(phone, "5") != null);
        type("短信验证码", "x" + BackendServer.smsCode(phone, "5"));
        click("确定");
        awaitToast("验证码错误");
        type("短信验证码", BackendServer.smsCode(phone, "5"));
        click("确定");
        await(() -> phone.equals(user.phone));
        awaitToast("绑定成功"); // the SDK has the answer too
        assertNotNull(await(phone));

        row(centre, 4); // now 解绑手机: a code, the warning, then the phone is gone
        click("获取验证码");
        await(() -> BackendServer.smsCode(phone, "6") != null);
        type("短信验证码", BackendServer.smsCode(phone, "6"));
        click("确定");
        assertNotNull(await("重要提醒"));
        click("确定");
        awaitToast("解绑成功");
        assertEquals("", user.phone);
        assertNull(find("重要提醒"));

        user.ptb = 66;
        View balance = await("平台币余额");
        while (!(balance instanceof AccountItemView))
            balance = (View) balance.getParent();
        tapInside(balance);
        awaitToast("已刷新");
        assertNotNull(await("~66"));
        assertNotNull(await("已认证"));
        row(centre, 7);
        assertNotNull(await("~支付成功"));
    }

    @Test
    public void job19_passwordChangeLogsOut() throws Exception {
        PersonalCenterView centre = personalCentre();
        row(centre, 5);
        type("请输入原密码", "secret1");
        type("请输入新密码", "secret2");
        type("再次输入新密码", "secret3");
        click("确定");
        awaitToast("两次输入的密码不一致");
        type("再次输入新密码", "secret2");
        click("确定");
        awaitToast("修改成功，请重新登录");
        assertEquals("secret2", user.password);
        idle(600);
        assertNull(CoreApi.getUserInfo());
    }

    @Test
    public void job20_subAccountsAddAndSwitch() throws Exception {
        openMenu();
        click("切换小号");
        await(() -> find("小号管理") != null);
        click("【新增小号】");
        click("确定");
        await(() -> user.subAccounts.size() == 2);
        String second = user.subAccounts.get(1).optString("xh_id");
        await(() -> find("切换") != null);
        click("切换");
        idle(600);
        assertNull(get(CoreApi.getCoreApi(), "floatView"));
        success = null;
        GameSDK.defaultSDK().login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback callback) {
                success = callback;
            }

            @Override
            public void loginCancel() {
            }
        });
        await(() -> success != null);
        assertEquals(second, success.mem_id);
        assertEquals(second, user.lastSubAccount);
    }

    @Test
    public void job5_switchToTheMainAccountLogsOutAfterTheMenuCloses() throws Exception {
        openMenu();
        click("切换主账号");
        assertNotNull(CoreApi.getUserInfo());
        click("退出");
        idle(600);
        assertNull(CoreApi.getUserInfo());
        assertNull(get(CoreApi.getCoreApi(), "floatView"));
        assertFalse(SdkSettings.isAutoLogin());
    }

    @Test
    public void job20_subAccountsGoneFromTheServerLeaveTheList() throws Exception {
        openMenu();
        click("切换小号");
        View row = await("小号1");
        user.subAccounts.clear();
        while (!(row instanceof SmallAccountView))
            row = (View) row.getParent();
        ((SmallAccountView) row).loadAccounts();
        await(() -> find("小号1") == null);
    }

    @Test
    public void job21_webDialogHandsTheTokenOnlyToTheServersPages() throws Exception {
        WebViewDialog dialog = new WebViewDialog(activity);
        WebView web = (WebView) get(dialog, "webView");
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        dialog.setUrl(AppLinks.getAgreementUrl());
        dialog.show();
        idle(50);
        assertEquals(CoreApi.getUserInfo().token, dialog.getToken());
        web.loadUrl("http://example.com/");
        idle(50);
        assertEquals("", dialog.getToken());
    }

    @Test
    public void job21_coinPagesOpenInTheMenu() throws Exception {
        openMenu();
        click("~平台币：");
        WebView web = first(find("金币商城").getRootView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("platcoin.html"));
        click("金币商城");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("goldcoin.html"));
    }
}
