package com.c3733.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Plays ExampleGame against the stand-in server as a player would; prints the game's SDK callbacks and saves each SDK screen under target/example/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        BackendServer.start();
        idle(1000); // the SDK ignores a login within 500 ms of boot, and Robolectric's clock starts near 0
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        save(find("").getRootView(), "splash");
        click("确定", "notice"); // the server's maintenance notice, shown when init finishes
        await(() -> find("请输入手机号码") != null);
        save(find("请输入手机号码").getRootView(), "login");

        // Log in with a phone number and the SMS code the stand-in server sent to it.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        // The player's account exists on the server with a verified real name of an adult (born 1990-01-01).
        BackendServer.User player = BackendServer.addAccount(phone, "", phone);
        player.realName = "张三";
        player.idCard = "110101199001011234";
        ((EditText) find("请输入手机号码")).setText(phone);
        click("获取验证码", null);
        await(() -> BackendServer.smsCode(phone, "3") != null);
        ((EditText) find("短信验证码")).setText(BackendServer.smsCode(phone, "3"));
        click("进入游戏", null);
        await(() -> find("【新增小号】") != null || find("短信验证码") == null);
        if (find("【新增小号】") != null) { // the sub-account chooser: enter with the first sub-account
            click("进入游戏", "subaccounts");
            await(() -> find("【新增小号】") == null);
        }

        // In the game the SDK asks the server's underage check (a verified adult: nothing to show) and puts up news windows (closed).
        await(() -> find("关闭") != null);
        idle(1000);
        com.c3733.sdk.core.MediaJobs.settle(); // the check's answer has come and been handled
        if (find("去实名认证") != null || find("未成年玩家保护须知") != null) throw new AssertionError("underage dialog shown");
        for (int n = 1; find("关闭") != null; n++) click("关闭", "news-" + n);

        // Pay 0.01: the SDK opens its pay centre (an Activity of its own); the player backs out unpaid.
        find(game.getWindow().getDecorView(), "Pay 0.01").performClick(); // the game's own buttons
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Activity payCentre = Robolectric.buildActivity(SDKActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        idle(500);
        save(payCentre.getWindow().getDecorView(), "pay");
        payCentre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(payCentre::isFinishing);
        idle(500);

        find(game.getWindow().getDecorView(), "Logout").performClick();
        game.onBackPressed();
        click("退出游戏", "exit");
        await(game::isFinishing);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(20);
        }
    }

    /** A shown view with this text (or an input with this hint), newest SDK window first; "" finds the newest window. */
    private static View find(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (text.isEmpty() || v instanceof TextView && v.isShown() && (text.contentEquals(((TextView) v).getText())
                || v instanceof EditText && text.contentEquals(String.valueOf(((EditText) v).getHint()))))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the shown view with this text in the SDK's windows, first saving its window as shot (when given). */
    private static void click(String text, String shot) throws Exception {
        await(() -> find(text) != null);
        View v = find(text);
        if (shot != null) save(v.getRootView(), shot);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle(50);
    }

    private static void save(View v, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/example").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/example/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("sdk screen: " + name + " -> target/example/" + name + ".png");
    }
}
