package com.c3733.sdk.core.ui.floatview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.*;
import com.c3733.sdk.listener.*;
import com.c3733.sdk.stub.BackendServer;
import com.garnorio.tools.app.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Job 22: speed-up on in the init config; the player sets the game speed from the tool ball. */
@RunWith(RobolectricTestRunner.class)
public class SpeedToolTest {
    private final boolean[] done = new boolean[2];

    @After
    public void tidy() throws Exception {
        MediaJobs.settle();
        CoreApi.hideFloat();
        BackendServer.enableSpeedup = false;
        field(NativeLoader.class, "loaded").set(NativeLoader.getInstance(), false);
    }

    @Test
    public void toolBallPanelSetsTheGameSpeed() throws Exception {
        BackendServer.enableSpeedup = true;
        BackendServer.start();
        field(GameSDK.class, "instance").set(null, null); // a fresh SDK: an earlier test's one has done its init
        // a verified adult: the underage check puts up no dialog over the panel
        BackendServer.addAccount("speedy", "secret1", "").idCard = "110101199001011234";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK.defaultSDK().init(activity, new OnInitListener() {
            public void initSuccess() { done[0] = true; }
            public void initFailure(String msg) { }
        });
        field(SdkSettings.class, "context").set(null, RuntimeEnvironment.getApplication());
        await(() -> done[0]);
        idle(4000);
        MediaJobs.settle(); // the start notice is up before the login window: await looks in the newest window only
        // No plugin classes: type 1, whose .so files can't be had; taken as loaded from here on.
        assertFalse(NativeLoader.getInstance().loadLibraries());
        field(NativeLoader.class, "loaded").set(NativeLoader.getInstance(), true);
        SdkSettings.setLoginType(-1);
        SdkSettings.setAutoLogin(false);
        GameSDK.defaultSDK().login(activity, new OnLoginListener() {
            public void loginSuccess(LoginCallback callback) { done[1] = true; }
            public void loginCancel() { }
        });
        click("账号密码登录");
        ((EditText) await("请输入手机号/用户名")).setText("speedy");
        ((EditText) await("请输入密码")).setText("secret1");
        click("进入游戏");
        await(() -> CoreApi.getUserInfo() != null);
        idle(300);
        click("进入游戏");
        await(() -> done[1]);
        idle(600);

        View tool = ((FloatManager) field(CoreApi.class, "floatView").get(CoreApi.getCoreApi())).toolView;
        assertTrue(tool != null && tool.isShown());
        tool.performClick(); // opens the panel, hides the tool ball
        idle(50);
        assertFalse(tool.isShown());
        View panel = (View) await("x1").getParent().getParent().getParent();
        click("+\n加速"); // raw level 1 -> 2, speed.a(1)
        assertEquals(1, speed.level);
        SeekBar bar = find(panel, SeekBar.class);
        drag(bar, bar.getWidth() - 1); // 20 -> 10
        assertEquals(10, speed.level);
        click("-\n减速");
        click("-\n减速"); // 18 -> 9
        assertEquals(9, speed.level);
        View toggle = find(panel, ImageView.class);
        toggle.performClick(); // stop: normal speed
        assertEquals(1, speed.level);
        drag(bar, 0); // not applied while stopped
        assertEquals(1, speed.level);
        toggle.performClick(); // start: the bar's 0 (x0.5) applies
        assertEquals(0, speed.level);
        panel.performClick(); // a tap outside the card closes it
        idle(50);
        assertTrue(tool.isShown());
    }

    private static void drag(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        idle(20);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void await(Callable<Boolean> ok) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !ok.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T> T find(View v, Class<T> type, String... text) {
        if (type.isInstance(v) && v.isShown() && (text.length == 0 || text[0].equals("" + ((TextView) v).getText())
                || v instanceof EditText && text[0].equals(String.valueOf(((EditText) v).getHint()))))
            return type.cast(v);
        T found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            found = find(((ViewGroup) v).getChildAt(i), type, text);
        return found;
    }

    /** A shown text view, or input by hint, in the newest dialog. */
    private static View await(String text) throws Exception {
        Callable<View> find = () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text);
        await(() -> find.call() != null);
        return find.call();
    }

    private static void click(String text) throws Exception {
        View v = await(text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        idle(50);
    }
}
