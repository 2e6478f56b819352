package com.c3733.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.api.BaseRequest;
import com.c3733.sdk.core.api.FileUploadThread;
import com.c3733.sdk.core.api.ImageUploadThread;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.stub.BackendServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Test support for the comment, coupon and recording jobs: a game whose player logged in through GameSDK. */
public final class MediaJobs {
    private static int seq = (int) (System.nanoTime() % 100000);

    private MediaJobs() {
    }

    /** Starts the stand-in server, inits a fresh SDK on a new game activity and waits past the splash, with no saved login. */
    public static Activity startedGame() throws Exception {
        BackendServer.start();
        set(GameSDK.class, null, "instance", null);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ready = new boolean[1];
        GameSDK.defaultSDK().init(game, new OnInitListener() {
            @Override
            public void initSuccess() {
                ready[0] = true;
            }

            @Override
            public void initFailure(String msg) {
            }
        });
        set(SdkSettings.class, null, "context", RuntimeEnvironment.getApplication());
        await(() -> ready[0]);
        idle(4000);
        SdkSettings.setLoginType(-1);
        SdkSettings.setAutoLogin(false);
        return game;
    }

    /** Inits the SDK, logs a new player in on the login screen and returns the game activity (float ball shown). */
    public static Activity loggedInGame(BackendServer.User[] player) throws Exception {
        Activity game = startedGame();
        player[0] = BackendServer.addAccount("m" + ++seq, "secret1", "");
        final LoginCallback[] success = new LoginCallback[1];
        GameSDK.defaultSDK().login(game, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback callback) {
                success[0] = callback;
            }

            @Override
            public void loginCancel() {
            }
        });
        idle(100);
        click("账号密码登录");
        ((EditText) await("请输入手机号/用户名")).setText(player[0].username);
        ((EditText) await("请输入密码")).setText("secret1");
        click("进入游戏");
        // then the sub-account chooser, once the login form has gone
        await(() -> find("请输入密码") == null);
        click("进入游戏");
        await(() -> success[0] != null);
        idle(600);
        return game;
    }

    /** Taps the float ball, then the menu row with this text. */
    public static void menuRow(String row) throws Exception {
        Object ball = get(CoreApi.getCoreApi(), "floatView");
        ((View) get(ball, "floatView")).performClick();
        idle(400);
        click(row);
    }

    /** Hosts the page the game activity last started, as SDKActivity does on a device. */
    public static Activity startedPage(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertTrue(SDKActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** Waits (10 s at most) until no SDK request thread runs and the main thread has taken their answers, so none reaches the next test. */
    public static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000, quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet++;
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t.isAlive() && (t instanceof BaseRequest || t instanceof FileUploadThread || t instanceof ImageUploadThread))
                    quiet = 0;
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The last request of method the server received, as {method, args}. */
    public static JSONObject lastRequest(String method) {
        JSONObject last = null;
        for (JSONObject r : BackendServer.requests)
            if (method.equals(r.optString("method")))
                last = r;
        return last;
    }

    /** A shown view under root whose text (or hint) is text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && (((TextView) root).getText().toString().equals(text)
                || root instanceof EditText && text.equals(String.valueOf(((EditText) root).getHint()))))
            return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The text of the latest toast (the SDK's toasts carry a TextView). */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getLatestToast() == null ? null
                : ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** A shown view with this text in the newest dialog that has one. */
    public static TextView find(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && text(dialogs.get(i).getWindow().getDecorView(), text) != null)
                return text(dialogs.get(i).getWindow().getDecorView(), text);
        return null;
    }

    public static TextView await(String text) throws Exception {
        await(() -> find(text) != null);
        return find(text);
    }

    /** Taps the text. */
    public static void click(String text) throws Exception {
        tap(await(text));
        idle(50);
    }

    /** A tap on v lands on the nearest clickable view holding it. */
    public static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        idle(50);
    }

    /** The first shown view of this type under root. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown())
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    public static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
