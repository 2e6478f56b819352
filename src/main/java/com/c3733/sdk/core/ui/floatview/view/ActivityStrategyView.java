/*
 * Builds a screen with a title bar and back arrow over a paged news list whose header holds a VIP
 * price table and two section titles. The constructor binds the list to a shared items list
 * through StrategyAdapter and requests page 1. StrategyCallback fills items and advances page,
 * LoadMoreListener requests the current page, and RefreshListener resets to page 1. Those helpers
 * use the package-private fields directly. Scroll position is saved on detach and restored on
 * attach.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.c3733.sdk.core.adapter.ConfigListAdapter;
import com.c3733.sdk.core.adapter.StrategyAdapter;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;
import com.c3733.sdk.core.widget.PlainListView;

/**
 * 活动攻略
 */
@SuppressLint("ResourceAsColor") public final class ActivityStrategyView extends BaseRelativeView implements View.OnClickListener {

    private ImageView backButton;
    LoadMoreListView strategyList;
    private LinearLayout headerLayout;
    private PlainListView vipList;

    /**
     * savedPosition and savedOffset hold the first visible list position, header rows included,
     * and that row's top in pixels; they are taken on detach and reapplied on attach.
     */
    private int savedPosition;
    private int savedOffset;

    private Context context;
    /**
     * Gets showMainView from the back arrow and is also passed to StrategyAdapter; it may be null.
     */
    private FloatMenuView listener;

    final private int pageSize = 20;
    /**
     * Next page to request; StrategyCallback increments it only after a non-empty page, so failed
     * or empty responses leave it as it is.
     */
    int page = 1;
    /**
     * Shared by reference with StrategyAdapter; StrategyCallback clears and appends to it in
     * place, so reassigning it would detach it from the adapter.
     */
    List items;
    StrategyAdapter adapter;

    public ActivityStrategyView(Context context, FloatMenuView listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        items = new ArrayList();
        adapter = new StrategyAdapter(context, this.listener, items);
        // strategyList is only assigned in buildViews, so that method must have run before this
        // line.
        strategyList.setAdapter(adapter);
        strategyList.setOnRefreshListener(new RefreshListener(this));
        strategyList.setOnLoadMoreListener(new LoadMoreListener(this));

        // 设置VIP价格表
        setupVipAdapter();

        // 开始加载活动攻略
        page = 1;
        // The page number also goes to StrategyCallback, and 1 tells it to clear the old items
        // before adding new ones.
        loadPage(page);
    }

    /**
     * page is the page number sent with a fixed page size of 20, and the response goes to a
     * StrategyCallback bound to that page.
     */
    void loadPage(final int page) {
        SdkRequests.getGameNews(page, pageSize, new StrategyCallback(this, page));
    }

    /**
     * Each call builds a fresh ConfigListAdapter and sets it on vipList, so a refresh replaces the
     * price table's adapter rather than updating it.
     */
    final void setupVipAdapter() {
        ConfigListAdapter vipAdapter = new ConfigListAdapter(context);
        vipList.setAdapter(vipAdapter);
    }

    @Override protected final void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Title bar on top, strategyList filling the rest below it, and a list header with the VIP
     * title, tip text, vipList and news title; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    @Override protected final void buildViews(Context context) {
        setBackgroundColor(-1);

        // 标题栏
        RelativeLayout layout = new RelativeLayout(context);
        // An id lets strategyList be placed BELOW this bar; the hashCode serves as that id.
        layout.setId(layout.hashCode());
        layout.setBackgroundColor(-1);
        {
            RelativeLayout.LayoutParams params;
            params = new RelativeLayout.LayoutParams(-1, getPixelWith750(107));
            addView(layout, params);

            {
                TextView titleView = ViewFactory.createTextView2(context, "活动攻略", -16777216, getPixelWith750(36));
                {
                    RelativeLayout.LayoutParams subParams;
                    subParams = new RelativeLayout.LayoutParams(-1, -1);
                    // The title fills the whole bar, so the back arrow added next is drawn over
                    // its left edge.
                    layout.addView(titleView, subParams);
                }
            }

            // 添加左侧"←"按钮（左键返回主页）
            backButton = ViewFactory.createImageView(context, "arrow_left_black");
            backButton.setPadding(getPixelWith750(28), getPixelWith750(34), getPixelWith750(28), getPixelWith750(34));
            {
                RelativeLayout.LayoutParams subParams;
                subParams = new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(107));
                layout.addView(backButton, subParams);
            }

            View view = new View(context);
            view.setBackgroundColor(-1710619);
            {
                RelativeLayout.LayoutParams subParams;
                subParams = new RelativeLayout.LayoutParams(-1, getPixelWith750(1));
                // Pinned to the bar's bottom, this 1-unit line is its bottom border.
                subParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.addView(view, subParams);
            }
        }

        // 活动攻略列表
        strategyList = new LoadMoreListView(context);
        strategyList.setId(strategyList.hashCode());
        strategyList.setDividerHeight(0);
        // A transparent selector hides the row press highlight; with clipToPadding off, rows may
        // draw into the list's padding.
        strategyList.setSelector(new ColorDrawable(0));
        strategyList.setClipToPadding(false);
        {
            RelativeLayout.LayoutParams params;
            params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.BELOW, layout.getId());
            addView(strategyList, params);
        }

        // 活动攻略列表的头部区域
        {
            headerLayout = new LinearLayout(context);
            headerLayout.setId(headerLayout.hashCode());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            {
                // ListView headers need AbsListView.LayoutParams or the list fails with a
                // ClassCastException; as a header, this block scrolls with the news rows.
                AbsListView.LayoutParams params;
                params = new AbsListView.LayoutParams(-1, -2);
                headerLayout.setLayoutParams(params);
                strategyList.addHeaderView(headerLayout);
            }

            // 标题：VIP价格表
            TextView titleView;
            {
                titleView = ViewFactory.createTextView2(context, "VIP价格表", -16777216, getPixelWith750(32));
                {
                    LinearLayout.LayoutParams params;
                    params = new LinearLayout.LayoutParams(-2, -2);
                    params.setMargins(getPixelWith750(28), getPixelWith750(20), 0, 0);
                    titleView.getPaint().setFakeBoldText(true);
                    headerLayout.addView(titleView, params);
                }
            }
            // 提示文字
            TextView tipsView;
            {
                tipsView = ViewFactory.createTextView2(context, "部分游戏月卡、基金、理财、礼包不算VIP经验和充值、详细咨询客服！", 0xFF666666, getPixelWith750(24));
                tipsView.setGravity(Gravity.LEFT);
                {
                    LinearLayout.LayoutParams params;
                    params = new LinearLayout.LayoutParams(-1, -2);
                    params.setMargins(getPixelWith750(28), getPixelWith750(20), getPixelWith750(28), 0);
                    headerLayout.addView(tipsView, params);
                }
            }
            // VIP价格表
            {
                vipList = new PlainListView(context);
                vipList.setCacheColorHint(0);
                vipList.setSelector(DrawableFactory.pressableDrawable(0, 0xFFE5E5E5));
                // Alpha 0 hides vipList's dividers while keeping their space.
                vipList.getDivider().setAlpha(0);
                {
                    LinearLayout.LayoutParams params;
                    params = new LinearLayout.LayoutParams(-1, -1);
                    params.setMargins(0, getPixelWith750(30), 0, 0);
                    headerLayout.addView(vipList, params);
                }
            }
            // 标题：活动攻略
            {
                titleView = ViewFactory.createTextView2(context, "活动攻略", -16777216, getPixelWith750(32));
                {
                    LinearLayout.LayoutParams params;
                    params = new LinearLayout.LayoutParams(-2, -2);
                    params.setMargins(getPixelWith750(28), getPixelWith750(20), getPixelWith750(28), 0);
                    titleView.getPaint().setFakeBoldText(true);
                    headerLayout.addView(titleView, params);
                }
            }
        }
    }

    @Override protected final void initData(Context context) {
    }

    @Override protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (strategyList != null) {
            // Restores the saved row at its saved offset: position 3 with offset -40 shows row 3
            // with 40 px scrolled above the list top.
            strategyList.setSelectionFromTop(savedPosition, savedOffset);
        }
    }

    @Override public final void onClick(View v) {
        // bindListeners sets this listener on the back arrow; listener may be null, hence the
        // check.
        if (v == backButton && listener != null) {
            listener.showMainView();
        }
    }

    @Override protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (strategyList != null) {
            savedPosition = strategyList.getFirstVisiblePosition();
            View v = strategyList.getChildAt(0);
            // An empty list has no child 0, so the offset falls back to 0.
            savedOffset = (v == null) ? 0 : v.getTop();
        }
    }
}
