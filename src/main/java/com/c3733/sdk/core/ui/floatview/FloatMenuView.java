/*
 * Builds and runs the SDK's slide-in float menu: a left-aligned container with a page area, a tab
 * bar and a side action panel, shown inside a DialogHelper. buildViews creates the views, and
 * initData puts a ViewStack over the page area and fills the tabs. Each showX method pushes one
 * lazily created page onto that stack. show() opens the dialog, slides the container in and
 * fetches user info. Every close goes through slideOut(), whose MenuAnimationListener dismisses
 * the dialog when the slide ends, while the DragTouchLayout page area reads panelWidth and
 * container and calls hide() on a left swipe.
 */
package com.c3733.sdk.core.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.model.TabItem;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.screenrecord.utils.ScreenRecordManager;
import com.c3733.sdk.core.ui.floatview.account.HideIconDialog;
import com.c3733.sdk.core.ui.floatview.view.CouponListView;
import com.c3733.sdk.core.ui.floatview.view.CustomerServiceView;
import com.c3733.sdk.core.ui.floatview.view.GiftView;
import com.c3733.sdk.core.ui.floatview.view.ServerOpenPanel;
import com.c3733.sdk.core.ui.floatview.view.TradeRecordPanel;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.PageContainer;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.view.ViewStack;
import com.c3733.sdk.core.widget.BadgeItemView;
import com.c3733.sdk.core.widget.TabBarView;
import com.c3733.sdk.core.widget.dialog.DialogHelper;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class FloatMenuView extends BaseRelativeView implements DialogInterface.OnKeyListener
{
	/**
	 * Created on the first show() and reused across closes; release() dismisses and clears it.
	 */
	DialogHelper dialog;
    ViewStack controller;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Package-visible so MenuAnimationListener can destroy it after each close.
     */
    CustomerServiceView serviceView;

    /**
     * Holds everything that slides; DragTouchLayout moves and fades it during a left swipe.
     */
    RelativeLayout container;
    private LinearLayout actionPanel;
    private TextView recordButton;
    private TextView hideButton;
    private TextView collapseButton;

    private PageContainer dragLayout;
    com.c3733.sdk.core.ui.floatview.view.FloatMenuView homeView;
    private GiftView giftView;
    private ServerOpenPanel serverView;
    private CouponListView couponView;
    private TradeRecordPanel tradeView;

    private TabBarView tabBar;
    private View divider;

    /**
     * Width of container in pixels, recomputed by relayout(); DragTouchLayout bases its close and
     * fade threshold on it.
     */
    int panelWidth;

    private List menuItems;

    /**
     * Set by MenuAnimationListener while the slide-out runs, so slideOut() ignores repeat
     * requests.
     */
    boolean animating = false;

    /**
     * Lets onWindowFocusChanged skip its first callback.
     */
    private boolean firstFocus = true;

    public FloatMenuView(Context context)
	{
		super(context);
	}

	public static void broadcastClose()
    {
        // hideReceiver is registered for this action while a FloatMenuView is attached.
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("c_f_c"));
    }

    @Override
	protected final void bindListeners()
    {
        // A click that reaches the root view itself closes the menu in onClick.
        setOnClickListener(this);
        recordButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);

        tabBar.setOnTabSelectedListener(new TabSelectListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
    @Override
	protected final void buildViews(Context context)
    {
        container = new RelativeLayout(context);
        container.setId(container.hashCode());
        container.setBackgroundColor(Color.TRANSPARENT);
        // Widths are in getPixelWith750 units: landscape has a 97 tab bar, a 649 page area and a
        // 90 action panel, totalling 836; portrait has a 649 page area and a 90 action panel,
        // totalling 739, with the tab bar below the pages.
        panelWidth = getPixelWith750(landscape ? 836 : 739);
        // -1 is MATCH_PARENT, used that way throughout.
        LayoutParams p = new LayoutParams(panelWidth, -1);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(container, p);

        actionPanel = new LinearLayout(context);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFB27E, 0xFFF88E48 });
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the two
        // right-hand corners are rounded.
        gd.setCornerRadii(new float[] { 0, 0,
                getPixelWith750(10), getPixelWith750(10),
                getPixelWith750(10), getPixelWith750(10),
                0, 0 });
        actionPanel.setBackgroundDrawable(gd);
        actionPanel.setOrientation(LinearLayout.VERTICAL);
        p = new LayoutParams(getPixelWith750(90), getPixelWith750(332));
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.bottomMargin = getPixelWith750(landscape ? 100 : 199);
        container.addView(actionPanel, p);

        recordButton = ViewFactory.createTextView2(context, "录制\n视频", Color.WHITE, getPixelWith750(24));
        actionPanel.addView(recordButton, new LinearLayout.LayoutParams(-1, getPixelWith750(110)));

        View line = new View(context);
        line.setBackgroundColor(Color.WHITE);
        actionPanel.addView(line, new LinearLayout.LayoutParams(-1, getPixelWith750(1)));

        hideButton = ViewFactory.createTextView2(context, "隐藏\n悬浮球", Color.WHITE, getPixelWith750(24));
        actionPanel.addView(hideButton, new LinearLayout.LayoutParams(-1, getPixelWith750(110)));

        line = new View(context);
        line.setBackgroundColor(Color.WHITE);
        actionPanel.addView(line, new LinearLayout.LayoutParams(-1, getPixelWith750(1)));

        collapseButton = ViewFactory.createTextView2(context, "收起", Color.WHITE, getPixelWith750(24));
        collapseButton.setPadding(0, getPixelWith750(30), 0, 0);
        Drawable d = ResourceImages.getDrawable("ic_arrow");
        d.setBounds(0, 0, getPixelWith750(30), getPixelWith750(30));
        collapseButton.setCompoundDrawables(null, d, null, null);
        actionPanel.addView(collapseButton, new LinearLayout.LayoutParams(-1, getPixelWith750(110)));

        // Pages pushed by the ViewStack go here, and its touch handling needs this FloatMenuView
        // for container and panelWidth.
        dragLayout = new DragTouchLayout(this, context);
        dragLayout.setBackgroundColor(Color.WHITE);
        p = new LayoutParams(getPixelWith750(649), -1);
        // The page area leaves room for the tab bar: a left strip in landscape, a bottom strip in
        // portrait.
        if (landscape)
            p.leftMargin = getPixelWith750(97);
        else
            p.bottomMargin = getPixelWith750(97);
        container.addView(dragLayout, p);

        tabBar = new TabBarView(context);
        if (landscape)
            tabBar.setVertical();
        tabBar.setBackgroundColor(Color.WHITE);
        p = new LayoutParams(landscape ? getPixelWith750(97) : getPixelWith750(649), landscape ? -1 : getPixelWith750(97));
        if (!landscape)
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(tabBar, p);

        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        p = new LayoutParams(landscape ? getPixelWith750(1) : getPixelWith750(649), landscape ? -1 : getPixelWith750(1));
        // Offset 96 puts the 1-unit divider on the tab bar's last column or row, the edge that
        // meets the page area.
        if (landscape)
            p.leftMargin = getPixelWith750(96);
        else
        {
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p.bottomMargin = getPixelWith750(96);
        }
        container.addView(divider, p);
	}

    public final void setDismissListener(DialogInterface.OnDismissListener listener)
    {
        dismissListener = listener;
        // Requires a prior show(), where dialog is created; show() also reapplies this listener at
        // its end.
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * Reapplies the orientation-dependent sizes from buildViews to the existing layout params, so
     * show() and configuration changes switch between landscape and portrait without rebuilding
     * views.
     */
    private void relayout()
    {
        panelWidth = getPixelWith750(landscape ? 836 : 739);
        container.getLayoutParams().width = panelWidth;
        LayoutParams p1 = (LayoutParams) dragLayout.getLayoutParams();
        if (landscape)
        {
            p1.leftMargin = getPixelWith750(97);
            p1.bottomMargin = 0;
        }
        else
        {
            p1.bottomMargin = getPixelWith750(97);
            p1.leftMargin = 0;
        }
        p1 = (LayoutParams) tabBar.getLayoutParams();
        p1.width = landscape ? getPixelWith750(97) : getPixelWith750(649);
        p1.height = landscape ? -1 : getPixelWith750(97);
        // The same params object persists across orientations, so landscape must clear the bottom
        // rule with 0 rather than just skip it.
        if (landscape)
            p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        else
            p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (landscape)
            tabBar.setVertical();
        else
            tabBar.setHorizontal();
        p1 = (LayoutParams) divider.getLayoutParams();
        if (landscape)
        {
            p1.width = getPixelWith750(1);
            p1.height = -1;
            p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            p1.leftMargin = getPixelWith750(96);
            p1.bottomMargin = 0;
        }
        else
        {
            p1.height = getPixelWith750(1);
            p1.width = getPixelWith750(649);
            p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p1.bottomMargin = getPixelWith750(96);
            p1.leftMargin = 0;
        }
        p1 = (LayoutParams) actionPanel.getLayoutParams();
        p1.bottomMargin = getPixelWith750(landscape ? 100 : 199);
        requestLayout();
    }

	@Override
	protected final void initData(Context context)
	{
        // The ViewStack needs dragLayout, so buildViews must run before initData.
        controller = new ViewStack(dragLayout);

        menuItems = new ArrayList();
        // Ids are matched elsewhere: 4101 (客服) is checked in show() and selected by showService().
        menuItems.add(new TabItem(4097, "首页", "ic_home_normal", "ic_home_selected", getPixelWith750(38), getPixelWith750(36)));
        menuItems.add(new TabItem(4103, "代金券", "ic_coupon_normal", "ic_coupon_selected", getPixelWith750(38), getPixelWith750(36)));
        menuItems.add(new TabItem(4102, "开服", "ic_kaifu_normal", "ic_kaifu_selected", getPixelWith750(36), getPixelWith750(36)));
        menuItems.add(new TabItem(4098, "礼包", "ic_gift_normal", "ic_gift_selected", getPixelWith750(36), getPixelWith750(35)));
        // The trade tab is the one item built without explicit icon sizes.
        menuItems.add(new TabItem(4100, "交易", "ic_trade_normal", "ic_trade_selected"));
        menuItems.add(new TabItem(4101, "客服", "ic_service_normal", "ic_service_selected", getPixelWith750(36), getPixelWith750(40)));

        tabBar.setItems(menuItems);
        tabBar.selectPosition(0);
	}

    public final void showHome()
    {
        // Each page is built on first use and kept in its field; pushing it makes it the
        // ViewStack's current view.
        if (homeView == null)
            homeView = new com.c3733.sdk.core.ui.floatview.view.FloatMenuView(getContext(), this);
        controller.push(homeView);
    }

    public final void showCoupons()
    {
        if (couponView == null)
            couponView = new CouponListView(getContext(), null);
        controller.push(couponView);
    }

    public final void showServers()
    {
        if (serverView == null)
            serverView = new ServerOpenPanel(getContext());
        controller.push(serverView);
    }

    public final void showGifts()
    {
        if (giftView == null)
            giftView = new GiftView(getContext());
        controller.push(giftView);
    }

    public final void showTrade()
    {
        if (tradeView == null)
            tradeView = new TradeRecordPanel(getContext());
        controller.push(tradeView);
    }

    /**
     * loadKefuPage runs only when the view is created. MenuAnimationListener destroys this view at the
     * end of every close, so each reopen reloads it.
     */
    public final void showService()
    {
        if (serviceView == null)
        {
            serviceView = new CustomerServiceView(getContext(), this);
            serviceView.loadKefuPage();
        }
        controller.push(serviceView);
        // Selecting 4101 keeps the highlight on the service tab whichever caller opened the page.
        tabBar.selectById(4101);
    }

    public final void show()
    {
        // A left swipe can leave the container faded, and the close resets only its x, so the
        // alpha is restored here.
        container.setAlpha(1);
        boolean first;
        // The first show opens the home page. Later shows keep the existing stack and dialog.
        if (dialog == null)
        {
            dialog = new DialogHelper(getContext(), false, this);
            dialog.setAnimationStyle(0);
            first = true;
        }
        else
            first = false;
        dialog.show(this);
        if (first)
            showHome();
        else
        {
            // id of the currently selected tab, or -1 if none is selected
            int selectedId = -1;
            // Finds the highlighted tab; each tab bar child is cast to BadgeItemView.
            int childCount = tabBar.getChildCount();
            for (int idx = 0; idx < childCount; idx++)
            {
                BadgeItemView item = (BadgeItemView) tabBar.getChildAt(idx);
                if (item.isSelected())
                {
                    selectedId = item.getId();
                    break;
                }
            }
            // The service page is destroyed on each close, so a reopen with its tab still selected
            // must rebuild and push it; the other page fields survive between closes.
            if (selectedId == 4101)
                showService();
            // The orientation may have changed while the menu was closed.
            relayout();
        }
        // Passing true makes the slide and the fade share one interpolator.
        AnimationSet anim = new AnimationSet(true);
        anim.addAnimation(SdkHelper.createTranslate(-container.getLayoutParams().width, 0, 0, 0, 300, false, 0, 1));
        anim.addAnimation(SdkHelper.fadeIn());
        container.startAnimation(anim);

        // A logged-out user sees a loading dialog, and ShowFloatCallback closes the menu if
        // fetching user info fails; a logged-in user only gets the home menu refreshed by
        // RefreshCallback.
        if (!UserSession.getInstance().loggedIn)
        {
            com.c3733.sdk.core.helper.DialogHelper.showDefault();
            SdkRequests.getUserInfo(new ShowFloatCallback(this));
        }
        else
            SdkRequests.getUserInfo(new RefreshCallback(this));

        // The hide-button path swaps in hideDismissListener, so every show restores the caller's
        // listener.
        dialog.setOnDismissListener(dismissListener);
    }

    public final void hide()
    {
        slideOut();
    }

    @Override
	protected final void onAttachedToWindow()
    {
        // Registered only while attached, matching the unregister in onDetachedFromWindow.
        LightBroadcastManager.getInstance().registerReceiver(hideReceiver, new IntentFilter("c_f_c"));
		super.onAttachedToWindow();
	}

	@Override
	protected final void onConfigurationChanged(
			Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        relayout();
    }

	@Override
	protected final void onDetachedFromWindow()
    {
        LightBroadcastManager.getInstance().unregisterReceiver(hideReceiver);
        super.onDetachedFromWindow();
	}

    /**
     * Dropping the dialog makes the next show() take the first-show path and open the home page
     * again.
     */
    public final void release()
    {
        if (homeView != null)
            homeView.resetPanels();
        homeView = null;
        // Coupon, server and trade views are kept; only the home, gift and service pages are
        // cleared.
        giftView = null;
        if (serviceView != null)
            serviceView.destroy();
        serviceView = null;
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    final void slideOut()
    {
        // Ignored while a slide-out is running or before the first show().
        if (animating || dialog == null)
            return;
        AnimationSet anim = new AnimationSet(true);
        anim.addAnimation(SdkHelper.createSlideOutLeft(container.getLayoutParams().width));
        anim.addAnimation(SdkHelper.fadeOut());
        // The listener, not this method, dismisses the dialog once the slide ends.
        anim.setAnimationListener(new MenuAnimationListener(this));
        container.startAnimation(anim);
    }

	@Override
	public final void onClick(View v)
    {
        if (isRapidClick())
            return;

        if (v == recordButton)
        {
            // Recording is launched only on API 24 and above; either way the menu closes.
            if (Build.VERSION.SDK_INT >= 24)
                ScreenRecordManager.getInstance().launchRecordActivity();
            else
                SdkHelper.showHint("当前手机系统版本不支持录屏");
            slideOut();
        }
        else if (v == this || v == collapseButton)
            slideOut();
        else if (v == hideButton)
        {
            // With the tip enabled, the user answers in HideIconDialog and HideFloatListener does
            // the hiding; otherwise hiding happens at once.
            if (SdkSettings.isShowHideFloatTip())
            {
                HideIconDialog dialog = new HideIconDialog(getContext());
                dialog.setListener(new HideFloatListener(this));
                dialog.show();
            }
            else
            {
                // The coming dismiss in MenuAnimationListener then runs hideDismissListener;
                // show() puts the normal listener back.
                this.dialog.setOnDismissListener(hideDismissListener);
                slideOut();
                LightBroadcastManager.getInstance().sendBroadcast(
                        new Intent("action.3733sdk.hide_float"));
            }
        }
	}

    @Override
	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event)
    {
		// Only the key-down of Back is handled; its up and every other key return false to the
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            View v = this.controller.currentView();
            // The current page gets the first chance at Back, and the menu closes only if that
            // page returns false.
            if (v != null && v.onKeyDown(keyCode, event))
                return true;
            slideOut();
			return true;
		}
		else
			return false;
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
    {
        // The first focus change is ignored; later focus gains are forwarded to the host, which
        // requires the context to be an Activity.
        if (!firstFocus && hasFocus)
        {
            Activity activity = (Activity) getContext();
            activity.onWindowFocusChanged(true);
        }
        firstFocus = false;
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Used for the dismiss that follows hiding the float icon, set both here in onClick and by
	 * HideFloatListener.
	 */
	DialogInterface.OnDismissListener hideDismissListener = new HideDismissListener(this);

    private BroadcastReceiver hideReceiver = new CloseMenuReceiver(this);
}
