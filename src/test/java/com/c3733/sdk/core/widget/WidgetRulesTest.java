package com.c3733.sdk.core.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.MixedListAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.model.TabItem;
import com.c3733.sdk.core.view.FloatPanel;
import com.c3733.sdk.core.view.ViewStack;
import com.c3733.sdk.core.widget.item.ArrowItem;
import com.c3733.sdk.core.widget.dialog.AnnouncementDialog2;
import com.c3733.sdk.core.widget.item.ArrowItemWithNote;
import com.c3733.sdk.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Field sdk = GameSDK.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK.defaultSDK().init(activity, null);
        Field settings = SdkSettings.class.getDeclaredField("context");
        settings.setAccessible(true);
        settings.set(null, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @After
    public void settle() throws Exception {
        com.c3733.sdk.core.MediaJobs.settle(); // the init of setUp and what it asks next
    }

    static final class Page extends View implements FloatPanel {
        int destroyed;

        Page(Activity activity) {
            super(activity);
        }

        @Override
        public void destroy() {
            destroyed++;
        }
    }

    /** Menu pages: a popped page is destroyed, popToRoot keeps only the first page, release frees all. */
    @Test
    public void pageStackDestroysWhatItDrops() {
        FrameLayout container = new FrameLayout(activity);
        ViewStack stack = new ViewStack(container);
        Page root = new Page(activity), coupons = new Page(activity), gifts = new Page(activity);
        stack.push(root);
        stack.push(coupons);
        stack.push(gifts);
        assertEquals(1, container.getChildCount());
        assertSame(gifts, container.getChildAt(0));

        stack.pop(null, null);
        assertEquals(1, gifts.destroyed);
        assertSame(coupons, container.getChildAt(0));
        assertTrue(stack.hasPrevious());

        stack.push(gifts);
        stack.popToRoot();
        assertEquals(0, root.destroyed);
        assertEquals(1, coupons.destroyed);
        assertSame(root, container.getChildAt(0));
        assertFalse(stack.hasPrevious());

        stack.release();
        assertEquals(1, root.destroyed);
    }

    /** Paged lists ask for one page at a time, and never past the last one; the footer asks the same way. */
    @Test
    public void loadMoreAsksOncePerPageUntilTheEnd() {
        LoadMoreListView list = new LoadMoreListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        int[] asked = {0};
        list.setOnLoadMoreListener(() -> asked[0]++);

        list.onScroll(list, 0, 1, 5);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("not at the bottom yet", 0, asked[0]);

        list.onScroll(list, 1, 3, 5);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("one request while loading", 1, asked[0]);

        list.onLoadComplete();
        View footer = list.getAdapter().getView(2, null, list);
        footer.performClick();
        assertEquals(2, asked[0]);

        list.onLoadComplete();
        list.showNoMoreFooter();
        assertEquals("已经到底了哦~~", ((TextView) footer).getText().toString());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        footer.performClick();
        assertEquals(2, asked[0]);
    }

    /** Menu tabs: a tap selects the tab and reports its id once; selecting in code reports nothing. */
    @Test
    public void tabBarReportsTapsOnly() {
        TabBarView bar = new TabBarView(activity);
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(4097, "首页", "ic_home_normal", "ic_home_selected"));
        tabs.add(new TabItem(4101, "客服", "ic_service_normal", "ic_service_selected"));
        bar.setItems(tabs);
        List<Integer> reported = new ArrayList<>();
        bar.setOnTabSelectedListener(reported::add);

        bar.selectPosition(0);
        bar.selectById(4101);
        assertTrue(reported.isEmpty());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());

        bar.getChildAt(1).performClick();
        assertTrue("tapping the selected tab", reported.isEmpty());
        bar.getChildAt(0).performClick();
        assertEquals(Arrays.asList(4097), reported);
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(1).isSelected());
    }

    /** Home menu rows: spacer, plain row, row with a note; a tap hands the row to the menu handler. */
    @Test
    public void homeMenuRowsFollowTheirKind() {
        MixedListAdapter adapter = new MixedListAdapter(activity);
        SdkHelper plain = new SdkHelper(4, "活动攻略", "");
        SdkHelper noted = new SdkHelper(8, "游戏评论", "", "NEW");
        adapter.addItem(plain);
        adapter.addSpacer();
        adapter.addItem(noted);
        List<SdkHelper> tapped = new ArrayList<>();
        adapter.setListener(tapped::add);

        View row0 = adapter.getView(0, null, null);
        View row1 = adapter.getView(1, null, null);
        View row2 = adapter.getView(2, null, null);
        assertTrue(row0 instanceof ArrowItem);
        assertFalse(row1 instanceof ArrowItem || row1 instanceof ArrowItemWithNote);
        assertTrue(row2 instanceof ArrowItemWithNote);

        row2.performClick();
        row0.performClick();
        assertEquals(Arrays.asList(noted, plain), tapped);
    }

    /** The start-up splash closes itself after three seconds and only then lets login go on. */
    @Test
    public void splashClosesAfterThreeSeconds() {
        int[] closed = {0};
        new SplashView(activity).setListener(() -> closed[0]++).show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, closed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, closed[0]);
    }

    /** The server notice shown at start is remembered by id; the open-server reminder does not replace that id. */
    @Test
    public void noticeIdSurvivesTheOpenServerReminder() throws Exception {
        for (int i = 0; i < 100 && SdkSettings.getNoticeId() != 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, SdkSettings.getNoticeId());
        DrawableFactory reminder = new DrawableFactory();
        reminder.title = "开服提醒";
        reminder.content = "首服开服时间：敬请期待";
        new AnnouncementDialog2(activity).setInfo(reminder).show();
        assertEquals(3, SdkSettings.getNoticeId());
    }
}
