package com.c3733.sdk.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.account.PlayTimeTracker;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rules the login, float-menu and pay jobs rest on: code countdown, saved accounts, heartbeat, leaving the game. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.requests.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK sdk = GameSDK.defaultSDK();
        for (String name : new String[]{"context", "activity"}) {
            Field f = GameSDK.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(sdk, name.equals("context") ? activity.getApplicationContext() : activity);
        }
        Field settings = SdkSettings.class.getDeclaredField("context"); // kept from whichever test loaded it first
        settings.setAccessible(true);
        settings.set(null, activity.getApplicationContext());
        tidy();
    }

    /** Singletons outlive a test: no heartbeat or countdown. */
    @After
    public void tidy() throws Exception {
        com.c3733.sdk.core.MediaJobs.settle();
        PlayTimeTracker.getInstance().stop();
        CountdownManager.getInstance().cancel();
        CountdownManager.getInstance().setCallback(null);
    }

    @Test
    public void smsCountdownTicksEverySecondAndResetFreesTheButton() {
        List<Integer> ticks = new ArrayList<>();
        CountdownManager cm = CountdownManager.getInstance();
        cm.setCallback(ticks::add);
        cm.start(60);
        idle(Duration.ofSeconds(2));
        assertEquals(java.util.Arrays.asList(60, 59, 58), ticks);
        assertTrue(cm.isCounting());

        cm.cancel();
        idle(Duration.ofSeconds(2));
        assertFalse(cm.isCounting());
        assertEquals("cancel frees the button at once", java.util.Arrays.asList(60, 59, 58, 0), ticks);

        cm.start(2);
        idle(Duration.ofSeconds(5));
        assertEquals(java.util.Arrays.asList(2, 1, 0), ticks.subList(4, 7));
        assertFalse(cm.isCounting());

        cm.start(60);
        cm.reset();
        assertEquals(0, (int) ticks.get(ticks.size() - 1));
        assertFalse(cm.isCounting());
        cm.setCallback(null);
    }

    @Test
    public void savedAccountsAndPasswordAreStoredEncodedAndComeBack() throws Exception {
        Account first = account("u1001", "player_one", "secret-1");
        Account second = account("u1002", "player_two", "secret-2");
        UserDao.saveInfo(first);
        UserDao.saveInfo(second);
        UserDao.saveInfo(account("u1001", "player_one", "secret-new"));

        List<Account> saved = UserDao.loadAll();
        assertEquals("newest first, one entry per account", "u1001,u1002", saved.get(0).accountId + "," + saved.get(1).accountId);
        assertEquals("secret-new", UserDao.findByAccount("u1001").password);
        assertEquals("player_two", UserDao.findByKeys("player_two", "secret-2").nickname);
        File file = new File(activity.getFilesDir(), "data/com/c3733/game/sdk/info.json");
        String raw = new String(java.nio.file.Files.readAllBytes(file.toPath()));
        assertFalse(raw.contains("secret-new") || raw.contains("player_one"));

        UserDao.removeInfo(second);
        assertNull(UserDao.findByAccount("u1002"));
        assertEquals(1, UserDao.loadAll().size());

        SdkSettings.savePassword("p@ss中文");
        assertEquals("p@ss中文", SdkSettings.getPassword());
        assertNotEquals("p@ss中文", activity.getSharedPreferences("sdk_config", 0).getString("pwd", null));
    }

    @Test
    public void heartbeatReportsPlayTimeToTheUnderageCheck() throws Exception {
        PlayTimeTracker tracker = PlayTimeTracker.getInstance();
        tracker.start();
        idle(Duration.ofSeconds(SdkSettings.getHeartbeat()));
        waitFor("underage_pop");
        JSONObject args = BackendServer.requests.get(BackendServer.requests.size() - 1).getJSONObject("args");
        assertTrue(args.getBoolean("entered"));
        assertEquals(SdkSettings.getHeartbeat(), args.getLong("play_time"));

        tracker.stop();
        BackendServer.requests.clear();
        idle(Duration.ofSeconds(SdkSettings.getHeartbeat() * 2));
        Thread.sleep(300);
        assertTrue(BackendServer.requests.isEmpty());
    }

    @Test
    public void sdkPagesOpenInSdkActivityAndBoxPagesFallBackToTheDownload() {
        ChannelHelper.startActivity(activity, PaymentActivity.class,
                Collections.singletonMap(PaymentActivity.URL, "http://127.0.0.1/pay"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PaymentActivity.class.getName(), page.getStringExtra(SDKActivity.PROXY_TYPE));
        assertEquals("http://127.0.0.1/pay", page.getStringExtra(PaymentActivity.URL));

        ChannelHelper.openPage(activity, 11, "");
        Intent download = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));

        PackageInfo box = new PackageInfo();
        box.packageName = ChannelHelper.BOX_PACKAGE;
        box.applicationInfo = new android.content.pm.ApplicationInfo();
        box.applicationInfo.packageName = ChannelHelper.BOX_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(box);
        ChannelHelper.openPage(activity, 11, "");
        Intent boxPage = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ChannelHelper.BOX_PACKAGE, boxPage.getPackage());
        assertTrue(boxPage.getDataString().startsWith("a3733://page?id=11"));
    }

    private static Account account(String id, String name, String password) {
        Account a = new Account();
        a.accountId = id;
        a.nickname = name;
        a.password = password;
        return a;
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void waitFor(String method) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JSONObject r : BackendServer.requests) if (method.equals(r.optString("method"))) return;
        }
        throw new AssertionError("no request " + method);
    }
}
