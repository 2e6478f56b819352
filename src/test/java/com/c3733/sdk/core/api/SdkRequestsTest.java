package com.c3733.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.stub.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> methods() {
        List<String> out = new ArrayList<>();
        for (JSONObject r : BackendServer.requests)
            out.add(r.optString("method"));
        return out;
    }

    private void init() throws Exception {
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
    }

    /** Registers a fresh account and logs it in as the SDK's current user. */
    private Account loggedIn(String name) throws Exception {
        Reply reply = new Reply();
        SdkRequests.register(name, "secret1", reply);
        await(() -> reply.response != null);
        Account account = new Account(reply.response);
        account.nickname = name;
        account.password = "secret1";
        CoreApi.loginSuccess(account);
        return account;
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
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
        await(() -> methods().contains("notice"));
        assertTrue(methods().containsAll(java.util.Arrays.asList("init", "game_info", "toutiao", "notice")));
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
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(text(root, "登录失效，是否重新登录？"));
        text(root, "确定").performClick();
        await(() -> CoreApi.getUserInfo() == null);
        assertNull(CoreApi.getUserInfo());
    }
}
