package com.c3733.sdk.core.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.jsbridge.ClientJSInterface;
import com.c3733.sdk.core.ui.pay.order.OrderListView;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 4: the game pays through GameSDK after login; the stand-in server keeps orders unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static final AtomicInteger seq = new AtomicInteger((int) (System.nanoTime() % 100000));
    private final List<String> heard = new ArrayList<>();
    private Activity game;
    private String user;

    private final OnPaymentListener payListener = new OnPaymentListener() {
        public void paySuccess(PaymentInfo info) { heard.add("paySuccess:" + info.amount + ":" + info.msg); }
        public void payError(String msg) { heard.add("payError:" + msg); }
        public void payCancel() { heard.add("payCancel"); }
    };

    @Before
    public void setUp() throws Exception {
        game = MediaJobs.startedGame();
    }

    @After
    public void tidy() throws Exception {
        MediaJobs.settle();
        CoreApi.hideFloat();
    }

    private void login() throws Exception {
        user = "pay" + seq.incrementAndGet();
        BackendServer.addAccount(user, "secret1", "138" + String.format("%08d", seq.get()));
        enter(user);
    }

    /** The player logs in with name and password and enters with the first sub-account. */
    private void enter(String name) throws Exception {
        boolean[] in = new boolean[1];
        GameSDK.defaultSDK().login(game, new OnLoginListener() {
            public void loginSuccess(LoginCallback cb) { in[0] = true; }
            public void loginCancel() { }
        });
        idle(100);
        click("账号密码登录");
        ((EditText) find("请输入手机号/用户名")).setText(name);
        ((EditText) find("请输入密码")).setText("secret1");
        click("进入游戏");
        await(() -> find("【新增小号】") != null || in[0]); // the sub-account chooser, not the form's own button again
        if (!in[0]) click("进入游戏");
        await(() -> in[0]);
    }

    private void pay(double amount) {
        PayParams params = new PayParams();
        params.amount = amount;
        idle(600);
        GameSDK.defaultSDK().pay(game, params, payListener);
    }

    /** Pays and opens the pay centre the SDK starts, as the system would. */
    private Activity payCentre(double amount) throws Exception {
        pay(amount);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(SDKActivity.class.getName(), started[0].getComponent().getClassName());
        Activity host = Robolectric.buildActivity(SDKActivity.class, started[0]).setup().get();
        WebView web = first(host.getWindow().getDecorView(), WebView.class);
        assertEquals(BackendServer.start() + "float.php/float/sdk/pay_center.html", shadowOf(web).getLastLoadedUrl());
        return host;
    }

    private static ClientJSInterface client(Activity host) {
        WebView web = first(host.getWindow().getDecorView(), WebView.class);
        return (ClientJSInterface) shadowOf(web).getJavascriptInterface("client");
    }

    @Test
    public void payIsRefusedBeforeLoginAndBelowOneCent() throws Exception {
        pay(6);
        assertEquals("请先登录", toast());
        login();
        pay(0.00);
        assertEquals("支付金额最少不能低于0.01元", toast());
        pay(0.001);
        assertEquals("支付金额最少不能低于0.01元", toast());
        idle(500);
        assertTrue(heard.isEmpty());
        assertTrue(BackendServer.orders.values().stream().noneMatch(o -> o.optString("user_id").equals(BackendServer.accounts.get(user).id)));
    }

    @Test
    public void oneKeyAccountIsAskedToBindBeforePaying() throws Exception {
        user = "key" + seq.incrementAndGet();
        BackendServer.addAccount(user, "secret1", "");
        enter(user);
        SdkSettings.getInstance().requireBind = 0;
        pay(6);
        await(() -> find("当前为账号为一键注册，绑定手机号保障账户安全") != null);
        assertTrue(shadowOf(game).getNextStartedActivity() == null);
    }

    @Test
    public void closingThePayCentreUnpaidGivesOnePayError() throws Exception {
        login();
        Activity host = payCentre(6);
        host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> host.isFinishing());
        idle(500);
        assertEquals(List.of("payError:支付失败"), heard);
    }

    @Test
    public void cancelOnThePageGivesPayCancelOnly() throws Exception {
        login();
        Activity host = payCentre(6);
        client(host).cancelPay();
        await(() -> host.isFinishing());
        idle(500);
        assertEquals(List.of("payCancel"), heard);
    }

    @Test
    public void backFromWechatQueriesTheOrderOnce() throws Exception {
        login();
        Activity host = payCentre(6);
        client(host).startWechatPay("{\"appid\":\"wx0\",\"partnerid\":\"1\",\"prepayid\":\"p1\",\"package\":\"Sign=WXPay\"}");
        host.onWindowFocusChanged(false);
        host.onWindowFocusChanged(true);
        await(() -> host.isFinishing());
        idle(500);
        host.onWindowFocusChanged(true);
        assertEquals(List.of("payError:支付失败"), heard);
    }

    @Test
    public void platformCoinPayFailsWithoutBalanceAndWithBalanceReportsOneSuccess() throws Exception {
        login();
        Activity host = payCentre(6);
        client(host).ptbPay();
        await(() -> "平台币余额不足".equals(toast()));
        assertTrue(heard.isEmpty());

        BackendServer.accounts.get(user).ptb = 10;
        client(host).ptbPay();
        await(() -> find("返回游戏") != null);
        find("返回游戏").performClick();
        await(() -> host.isFinishing());
        idle(500);
        assertEquals(List.of("paySuccess:6.0:支付成功"), heard);
    }

    @Test
    public void orderMarkedPaidGivesOnePaySuccessWithTheAmount() throws Exception {
        login();
        Activity host = payCentre(8.5);
        String orderId = CoreApi.getCoreApi().getParams().order_id;
        BackendServer.orders.get(orderId).put("status", "2");
        client(host).queryOrder();
        await(() -> host.isFinishing());
        idle(500);
        assertEquals(List.of("paySuccess:8.5:支付成功"), heard);
    }

    @Test
    public void menuOpensRecordsAndExplanationPages() throws Exception {
        login();
        Activity host = payCentre(3);
        menu(host, 0);
        List<WebView> pages = new ArrayList<>();
        collect(host.getWindow().getDecorView(), WebView.class, pages, false);
        assertEquals(BackendServer.start() + "sdk/pay_result.html", shadowOf(pages.get(0)).getLastLoadedUrl());
        host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
        menu(host, 1);
        assertNotNull(find(host.getWindow().getDecorView(), "充值说明"));
        pages.clear();
        collect(host.getWindow().getDecorView(), WebView.class, pages, false);
        assertEquals(BackendServer.start() + "sdk/pay_des.html", shadowOf(pages.get(0)).getLastLoadedUrl());
        assertTrue(heard.isEmpty());
    }

    /** Without a result page from the server, the records menu shows the SDK's own tabs: paid / unpaid. */
    @Test
    public void payRecordsListTheUnpaidOrderUnderItsTab() throws Exception {
        Activity host = payHistory();
        List<OrderListView> tabs = new ArrayList<>();
        await(() -> {
            idle(20);
            tabs.clear();
            collect(host.getWindow().getDecorView(), OrderListView.class, tabs, false);
            return tabs.size() == 2 && tabs.get(0).loaded;
        });
        String orderId = CoreApi.getCoreApi().getParams().order_id;
        assertEquals(null, find(tabs.get(0), orderId));
        click(host.getWindow().getDecorView(), "未支付");
        await(() -> find(tabs.get(1), orderId) != null);
        assertNotNull(find(tabs.get(1), "未支付"));
    }

    /** The unpaid tab, chosen while the paid tab is still loading, loads its own records. */
    @Test
    public void unpaidTabChosenDuringTheFirstLoadStillLoads() throws Exception {
        Activity host = payHistory();
        View unpaidTab = find(host.getWindow().getDecorView(), "未支付");
        assertNotNull(unpaidTab);
        unpaidTab.performClick();
        String orderId = CoreApi.getCoreApi().getParams().order_id;
        await(() -> {
            idle(20);
            return find(host.getWindow().getDecorView(), orderId) != null;
        });
    }

    /** Logs in, opens the pay centre and shows its records screen. */
    private Activity payHistory() throws Exception {
        login();
        Activity host = payCentre(3);
        Field proxy = SDKActivity.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        ((PaymentActivity) proxy.get(host)).showPayHistory();
        return host;
    }

    private static void menu(Activity host, int item) throws Exception {
        click(host.getWindow().getDecorView(), "更多");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, item, 0);
        idle(500);
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static <T> void collect(View v, Class<T> type, List<T> out, boolean shownOnly) {
        if (type.isInstance(v) && (!shownOnly || v.isShown())) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            collect(((ViewGroup) v).getChildAt(i), type, out, shownOnly);
    }

    private static <T> T first(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out, false);
        return out.isEmpty() ? null : out.get(0);
    }

    private static View find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all, true);
        for (TextView t : all)
            if (text.contentEquals(t.getText()) || t instanceof EditText && text.contentEquals(String.valueOf(t.getHint())))
                return t;
        return null;
    }

    /** A shown view with this text (or input hint) in the newest window that has one. */
    private static View find(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && find(dialogs.get(i).getWindow().getDecorView(), text) != null)
                return find(dialogs.get(i).getWindow().getDecorView(), text);
        return null;
    }

    private static void click(String text) throws Exception {
        await(() -> find(text) != null);
        find(text).performClick();
        idle(50);
    }

    private static void click(View root, String text) throws Exception {
        await(() -> find(root, text) != null);
        find(root, text).performClick();
        idle(50);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
