/*
 * Hosts the floating menu panel: a white container whose FrameLayout is driven by a ViewStack,
 * with the menu ListView (a user info header above MixedListAdapter rows) as its root page.
 * Sub-pages are pushed over the list with a fade-out and slide-in, and popped with a slide-out to
 * the right and a fade-in, both from the back key and from handleBack. buildViews must run before
 * initData and bindListeners, since they use the list view and adapter it creates. Menu rows are
 * rebuilt on attach and when leaving the personal center, and detaching returns the stack to the
 * list and drops the pay page.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.MixedListAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.coupon.list.CouponTabView;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.FloatPanel;
import com.c3733.sdk.core.view.ViewStack;
import com.c3733.sdk.utils.LightBroadcastManager;

@SuppressLint("ResourceAsColor")
public final class FloatMenuView extends BaseRelativeView implements FloatPanel, DragTarget
{
    /**
     * Fully qualified because it shares this class's simple name; it may be null, so both hide
     * calls on it are guarded, and it is handed to each new pay page.
     */
    private com.c3733.sdk.core.ui.floatview.FloatMenuView listener;
    private MixedListAdapter adapter;

    /**
     * Page stack over contentFrame; its root is listView, pushed in initData, and hasPrevious
     * tells whether a sub-page sits above that root.
     */
    private ViewStack viewSwitcher;
    private FrameLayout contentFrame;
    private CouponTabView couponView;
    private ListView listView;
    
    private UserInfoView headerView;
    private SmallAccountView smallAccountView;
    private ActivityStrategyView strategyView;

    private CustomerServiceView payView;
    private CouponListView couponListView;

    private PersonalCenterView personalCenterView;

    /**
     * Registered with LightBroadcastManager for the account refresh action on attach and
     * unregistered on detach, so it only listens while the panel is in a window.
     */
    private BroadcastReceiver refreshReceiver = new AccountRefreshReceiver(this);

    public FloatMenuView(Context context, com.c3733.sdk.core.ui.floatview.FloatMenuView listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void bindListeners()
    {
        // The handler routes row clicks back to this panel; adapter is only created in buildViews,
        // so that call must have run first.
        adapter.setListener(new MenuClickHandler(this));
    }

    @Override
    protected final void buildViews(Context context)
    {
        setBackgroundColor(Color.WHITE);

        contentFrame = new FrameLayout(context);
        // -1 by -1 is MATCH_PARENT in both directions, so the page frame fills the whole panel.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        addView(contentFrame, params);

        listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(DrawableFactory.colorDrawable(0xFFF5F5F5));
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundColor(Color.WHITE);
        headerView = new UserInfoView(context, this);
        // Added before setAdapter, since older Android versions reject header views added after an
        // adapter is set; it sits ahead of all adapter rows.
        listView.addHeaderView(headerView);
        adapter = new MixedListAdapter(context);
        listView.setAdapter(adapter);
    }

    public final void showCenteredView(View view)
    {
        // The current page fades out while the new one slides in, using the panel's current width
        // as the slide distance.
        viewSwitcher.push(view, SdkHelper.fadeOut(), SdkHelper.createSlideIn(getWidth()));
    }

    public final void showPayView(String url, String title)
    {
        // Only one pay page lives at a time: an earlier one is destroyed before a new
        // CustomerServiceView is built, so each call loads the page afresh.
        if (payView != null)
        {
            payView.destroy();
            payView = null;
        }

        payView = new CustomerServiceView(getContext(), listener);
        payView.showPage(url, title, false, new CloseCallback(this));
        showCenteredView(payView);
    }

    @Override
    public final void destroy()
    {
    }

    @Override
    protected final void initData(Context context)
    {
        // Wraps contentFrame, which buildViews created, and makes the menu list the root page
        // before its rows are filled.
        viewSwitcher = new ViewStack(contentFrame);
        viewSwitcher.push(listView);
        loadMenuItems();
    }

    @Override
    public final boolean handleBack()
    {
        // Read before popping so the departing page can be compared against personalCenterView.
        View view = viewSwitcher.currentView();

        if (viewSwitcher.hasPrevious())
        {
            // Leaving personalCenterView rebuilds the header and menu items before popping.
            if (view == personalCenterView)
            {
                refreshMenu();
            }

            showMainView();
            return true;
        }

        // Nothing to pop on the root list, so back is left unconsumed for the caller.
        return false;
    }

    @Override
    public final boolean isShowingPage()
    {
        View view = viewSwitcher.currentView();
        // Only the consume record and coupon tab pages count as showing a page; the menu list and
        // every other sub-page give false.
        return view instanceof ConsumeRecordView || view instanceof CouponTabView;
    }

    protected final void showSmallAccountView()
    {
        // Built once and reused on later visits, unlike the consume record and coupon tab pages,
        // which are rebuilt on each call.
        if (smallAccountView == null)
        {
            smallAccountView = new SmallAccountView(getContext(), new CloseCallback(this));
        }

        viewSwitcher.push(smallAccountView, SdkHelper.fadeOut(), SdkHelper.createSlideIn(getWidth()));
    }

    protected final void showStrategyView()
    {
        if (strategyView == null)
        {
            strategyView = new ActivityStrategyView(getContext(), this);
        }

        viewSwitcher.push(strategyView, SdkHelper.fadeOut(), SdkHelper.createSlideIn(getWidth()));
    }

    public final void showPersonalCenter()
    {
        if (personalCenterView == null)
        {
            personalCenterView = new PersonalCenterView(getContext(), this);
        }

        viewSwitcher.push(personalCenterView, SdkHelper.fadeOut(), SdkHelper.createSlideIn(getWidth()));
    }

    public final void showConsumeRecord()
    {
        // A fresh record page is pushed on every call, so each visit starts from a new instance.
        viewSwitcher.push(new ConsumeRecordView(getContext(), this), SdkHelper.fadeOut(), SdkHelper.createSlideIn(getWidth()));
    }

    public final void showCouponList()
    {
        if (couponListView == null)
        {
            couponListView = new CouponListView(getContext(), this);
        }

        viewSwitcher.push(couponListView, SdkHelper.fadeOut(), SdkHelper.createSlideIn(getWidth()));
    }

    public final void showCouponPanel()
    {
        // The field is overwritten on each call, so it holds only the latest coupon tab page.
        couponView = new CouponTabView(getContext(), this);
        viewSwitcher.push(couponView, SdkHelper.fadeOut(), SdkHelper.createSlideIn(getWidth()));
    }

    public final void refreshMenu()
    {
        // The header is refreshed first, then the rows are rebuilt; this runs on attach and when
        // leaving the personal center.
        headerView.refreshInfo();
        loadMenuItems();
    }

    public final void showMainView()
    {
        // Reverse of the push animations: the top page slides out to the right while the page
        // beneath fades in.
        viewSwitcher.pop(SdkHelper.createSlideOutRight(getWidth()), SdkHelper.fadeIn());
    }

    public final void onCloseClicked()
    {
        if (listener != null)
        {
            listener.hide();
        }
    }

    public final void exitGame()
    {
        if (listener != null)
        {
            listener.hide();
        }

        // Auto login is switched off at once, while the logout itself runs 500 ms later on the
        // main thread through LogoutRunnable.
        SdkSettings.setAutoLogin(false);
        // give the float window time to close before logging out
        new Handler(Looper.getMainLooper()).postDelayed(new LogoutRunnable(this), 500L);
    }

    /**
     * Drops personalCenterView so the next showPersonalCenter builds a new one. The pay view is destroyed
     * as well.
     */
    public final void resetPanels()
    {
        if (personalCenterView != null)
        {
            personalCenterView.release();
        }

        personalCenterView = null;

        if (payView != null)
        {
            payView.destroy();
            payView = null;
        }
    }

    @Override
    public final void onClick(View view)
    {
    }

    @Override
    protected final void onAttachedToWindow()
    {
        refreshMenu();
        // Rows are rebuilt on every attach, so header and items reflect the session and activity
        // data current at that moment.
        LightBroadcastManager.getInstance().registerReceiver(refreshReceiver, new IntentFilter("action.3733sdk.account.refresh"));
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        // Returning to the root list means the next attach shows the menu rather than the last
        // sub-page.
        viewSwitcher.popToRoot();
        LightBroadcastManager.getInstance().unregisterReceiver(refreshReceiver);

        if (payView != null)
        {
            payView.destroy();
            payView = null;
        }

        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only back presses on key down are handled; any other key or action returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            View view = viewSwitcher.currentView();

            // personalCenterView gets the first chance to consume back. If it does, no pop happens.
            if (personalCenterView != null && view == personalCenterView && personalCenterView.onKeyDown(keyCode, event))
            {
                return true;
            }

            // Same pop path as handleBack, including the menu refresh when leaving
            // personalCenterView.
            if (viewSwitcher.hasPrevious())
            {
                if (view == personalCenterView)
                {
                    refreshMenu();
                }

                showMainView();
                return true;
            }
        }

        return false;
    }

    private void loadMenuItems()
    {
        // Cleared first so repeated calls rebuild the list instead of appending duplicate rows.
        adapter.clear();
        adapter.addItem(new GameCommentItem(this, 8, "游戏评论", "NEW"));
        adapter.addSpacer();

        // The voucher row and its spacer are added only when the activity data reports a coupon
        // amount.
        if (ActivityHolder.getInstance().hasCouponAmount())
        {
            adapter.addItem(new VoucherItem(this, 7, "游戏代金券", "共0张"));
            adapter.addSpacer();
        }

        String qqGroup = ActivityHolder.getInstance().getQqGroup();

        // A blank group value drops the player group row; otherwise its detail text carries the
        // group number after a fixed prefix.
        if (!SdkHelper.isBlank(qqGroup))
        {
            SdkHelper playerGroup = new SdkHelper(2, "玩家群", "点击加入", "QQ群：" + qqGroup);
            adapter.addItem(playerGroup);
        }

        SdkHelper returnMoney = new SdkHelper(3, "返利申请", "提交返利申请", "请在充值24小时内向客服提交返利申请哦！");
        adapter.addItem(returnMoney);

        SdkHelper activityStrategy = new SdkHelper(4, "活动攻略", "", "vip价格表、活动、攻略");
        adapter.addItem(activityStrategy);

        SdkHelper freeCoin = new SdkHelper(9, "赚金币", "", "轻松领金币，简单拿奖励！今天您还有金币未领取哦！");
        adapter.addItem(freeCoin);
        adapter.addSpacer();

        String authDesc = "未认证";
        // authStatus 1 and 2 each pick their own label; any other value, such as 0 or 3, keeps the
        // default label set above.
        switch (UserSession.getInstance().authStatus)
        {
            case 1:
                authDesc = "审核中";
                break;

            case 2:
                authDesc = "已认证";
                break;
        }

        SdkHelper realName = new SdkHelper(5, "实名认证", authDesc);
        adapter.addItem(realName);

        SdkHelper coupons = new SdkHelper(10, "我的代金券");
        adapter.addItem(coupons);

        // The exit row appears only when SdkHelper.isEnvironmentMatch returns true.
        if (SdkHelper.isEnvironmentMatch())
        {
            SdkHelper exitGame = new SdkHelper(11, "退出游戏");
            adapter.addItem(exitGame);
        }

        // One notify after all rows are added, so the list redraws once per rebuild.
        adapter.notifyDataSetChanged();
    }
}
