package com.c3733.sdk.core.coupon;

import static com.c3733.sdk.core.MediaJobs.await;
import static com.c3733.sdk.core.MediaJobs.click;
import static com.c3733.sdk.core.MediaJobs.find;
import static com.c3733.sdk.core.MediaJobs.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.coupon.list.CouponTabView;
import com.c3733.sdk.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 18, coupon and news rows of the float menu's home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CouponNewsTest {
    private final BackendServer.User[] player = new BackendServer.User[1];

    @Before
    public void setUp() throws Exception {
        MediaJobs.loggedInGame(player);
    }

    @After
    public void tearDown() throws Exception {
        MediaJobs.settle();
        CoreApi.hideFloat();
    }

    @Test
    public void myCouponsShowTheClaimedCouponsPerTab() throws Exception {
        player[0].claimedCoupons.put(71, 1765800000L); // 2025-12-15 12:00 UTC; valid 7 days
        player[0].claimedCoupons.put(72, 1765800000L); // valid 3 days
        BackendServer.requests.clear();
        MediaJobs.menuRow("我的代金券");
        assertNotNull(await("满30减5"));
        assertNotNull(await("满100减20"));
        assertNotNull(await("有效期至：2025-12-22"));
        assertNotNull(await("有效期至：2025-12-18"));
        List<Integer> types = new ArrayList<>(), tabs = new ArrayList<>();
        // each tab asks for its own type; the three requests go out on threads of their own, so arrive in any order
        await(() -> BackendServer.requests.stream().filter(r -> r.optString("method").equals("coupon_list")).count() >= 3);
        for (JSONObject r : BackendServer.requests)
            if (r.optString("method").equals("coupon_list"))
                types.add(r.getJSONObject("args").getInt("type"));
        for (Object tab : (Object[]) MediaJobs.get(first(find("可使用").getRootView(), CouponTabView.class), "pages"))
            tabs.add((Integer) MediaJobs.get(tab, "type"));
        assertEquals(java.util.Arrays.asList(0, 2, 1), tabs);
        types.sort(null);
        assertEquals(java.util.Arrays.asList(0, 1, 2), types);

        click("已使用");
        ViewPager pager = first(find("可使用").getRootView(), ViewPager.class);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(await("暂无代金券"));
    }

    @Test
    public void newsRowListsTheNewsAndATapOpensTheArticle() throws Exception {
        String base = BackendServer.start();
        // the hot activities shown at enter game
        assertEquals(base + "float.php/float/activity/11.html", shadowOf(latestPage()).getLastLoadedUrl());
        MediaJobs.menuRow("活动攻略");
        assertNotNull(await("开服活动"));
        click("新手入门");
        MediaJobs.idle(400);
        assertEquals(base + "float.php/float/news/31.html", shadowOf(latestPage()).getLastLoadedUrl());
    }

    private static WebView latestPage() {
        WebView page = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            page = d.isShowing() && first(d.getWindow().getDecorView(), WebView.class) != null
                    ? first(d.getWindow().getDecorView(), WebView.class) : page;
        return page;
    }
}
