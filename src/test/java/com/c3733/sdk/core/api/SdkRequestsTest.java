package com.c3733.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.perf.monitor.SystemInfo;
import com.c3733.sdk.core.ui.floatview.view.UserInfoView;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SdkRequestsTest {
    private Activity activity;

    /** Records what a request's callback receives. */
    static final class Reply extends ResponseCallback {
        ApiResponse response;
        int failure;

        @Override
        public void onSuccess(ApiResponse response) {
            this.response = response;
        }

        @Override
        public void onFailure(int code, String msg) {
            failure = code;
        }
    }

    @Before
    public void setUp() {
        BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeDialogs() throws Exception {
        MediaJobs.settle();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out; server saw " + methods(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static List<String> methods() {
        List<String> out = new ArrayList<>();
        for (JSONObject r : BackendServer.requests)
            out.add(r.optString("method"));
        return out;
    }

    private static boolean initialised;
    /** What the server saw from the SDK's init. */
    private static List<String> initRequests;

    /** The game initialises the SDK once (a fresh GameSDK: other test classes share this process). */
    private void init() throws Exception {
        if (initialised)
            return;
        Field instance = GameSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BackendServer.requests.clear();
        final boolean[] result = new boolean[1];
        GameSDK.defaultSDK().init(activity, new OnInitListener() {
            @Override
            public void initSuccess() {
                result[0] = true;
            }

            @Override
            public void initFailure(String msg) {
            }
        });
        await(() -> result[0]);
        await(() -> methods().contains("notice"));
        initRequests = methods();
        initialised = true;
    }

    /** The game opens the login window; a freshly registered account logs in. */
    private Account loggedIn(String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GameSDK.defaultSDK().login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback callback) {
            }

            @Override
            public void loginCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Reply reply = new Reply();
        SdkRequests.register(name, "secret1", reply);
        await(() -> reply.response != null);
        Account account = new Account(reply.response);
        account.nickname = name;
        account.password = "secret1";
        CoreApi.loginSuccess(account);
        return account;
    }

    /** The shown dialog's view with this text. */
    static TextView shownText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView found = dialog.isShowing() ? text(dialog.getWindow().getDecorView(), text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Waits for the prompt with this text and confirms it. */
    static void confirm(String prompt) throws Exception {
        await(() -> shownText(prompt) != null);
        text(shownText(prompt).getRootView(), "确定").performClick();
    }

    static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void initEndsInSuccessAndLoadsStartContent() throws Exception {
        init();
        assertTrue(initRequests.containsAll(java.util.Arrays.asList("init", "game_info", "toutiao", "notice")));
    }

    @Test
    public void registerThenLoginReturnsTheAccountAndWrongPasswordTheServersError() throws Exception {
        init();
        Reply registered = new Reply();
        SdkRequests.register("player01", "secret1", registered);
        await(() -> registered.response != null);
        assertEquals(1, registered.response.getCode());

        Reply login = new Reply();
        SdkRequests.login("player01", "secret1", login);
        await(() -> login.response != null);
        assertTrue(login.response.isSuccess());
        assertEquals(registered.response.getString("a"), login.response.getString("a"));
        assertEquals("player01", login.response.getString("username"));

        Reply wrong = new Reply();
        SdkRequests.login("player01", "nope", wrong);
        await(() -> wrong.response != null);
        assertEquals(0, wrong.response.getCode());
        assertEquals("密码错误", wrong.response.getMsg());
    }

    @Test
    public void replyMinus24ReinitsLogsInAgainAndRetries() throws Exception {
        init();
        loggedIn("player24");
        BackendServer.requests.clear();
        BackendServer.answerNext("xiaohao_status", -24, "");
        Reply reply = new Reply();
        SdkRequests.checkXiaohaoStatus("0", reply);
        await(() -> reply.response != null);
        assertEquals(java.util.Arrays.asList("init", "login", "xiaohao_status"), methods());
        assertEquals("小号不存在", reply.response.getMsg());
    }

    @Test
    public void replyMinus2PromptsAndConfirmLogsOut() throws Exception {
        init();
        loggedIn("player02");
        BackendServer.answerNext("xiaohao_status", -2, "");
        SdkRequests.checkXiaohaoStatus("0", new Reply());
        confirm("登录失效，是否重新登录？");
        await(() -> CoreApi.getUserInfo() == null);
        assertNull(CoreApi.getUserInfo());
    }

    @Test
    public void userCentreRepliesBringUpRealNameBindAndReloginPrompts() throws Exception {
        init();
        loggedIn("player16");
        BackendServer.answerNext("change_nickname", -9, "请先完成实名认证");
        Reply realName = new Reply();
        SdkRequests.changeNickname("新昵称", realName);
        await(() -> shownText("请先完成实名认证") != null);
        assertEquals(-9, realName.failure);

        BackendServer.answerNext("change_nickname", -8, "");
        SdkRequests.changeNickname("新昵称", new Reply());
        await(() -> shownText("绑定手机号，保障账户安全") != null);

        BackendServer.answerNext("change_nickname", -2, "");
        SdkRequests.changeNickname("新昵称", new Reply());
        confirm("登录失效，是否重新登录？");
        await(() -> CoreApi.getUserInfo() == null);
    }

    @Test
    public void repeatedNetworkFailuresOfferARetryThatReinitialises() throws Exception {
        init();
        String server = System.getProperty("c3733.sdk.server");
        System.setProperty("c3733.sdk.server", "http://127.0.0.1:1/");
        for (int i = 0; i < 5; i++) {
            Reply reply = new Reply();
            SdkRequests.reportOffline(reply);
            await(() -> reply.failure != 0);
        }
        System.setProperty("c3733.sdk.server", server);
        await(() -> SdkRequests.poorNetworkPromptShowing);
        BackendServer.requests.clear();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> methods().contains("init"));
        assertEquals(0, SdkRequests.failureCount);
    }

    @Test
    public void crashRecordReachesTheServer() throws Exception {
        init();
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        SdkRequests.reportCrash(new SystemInfo("NullPointerException in level 3"));
        await(() -> BackendServer.crashes.toString().contains("NullPointerException in level 3"));
    }

    @Test
    public void officialUsersDebugPanelSwitchesTheEnvironment() throws Exception {
        init();
        loggedIn("official1");
        BackendServer.accounts.get("official1").official = true;
        Reply info = new Reply();
        SdkRequests.getUserInfo(info);
        await(() -> info.response != null);
        UserInfoView userInfo = new UserInfoView(activity, null);
        activity.setContentView(userInfo);
        text(userInfo, "调试面板").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        Activity panel = Robolectric.buildActivity(SDKActivity.class, opened).setup().get();
        ((RadioButton) panel.findViewById(1112)).setChecked(true);
        text(panel.getWindow().getDecorView(), "保存").performClick();
        assertTrue(ServerConfig.getInstance().isEnvC());
        ServerConfig.getInstance().reset();
    }
}
