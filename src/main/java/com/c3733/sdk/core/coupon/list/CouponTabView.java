/*
 * Coupon screen with a title, a back button, a three-tab bar with a sliding underline and a
 * ViewPager of three CouponListView pages. Tapping a tab selects the matching pager page through
 * the index stored as the tab's tag. Pager scroll callbacks slide the underline. The underline's
 * width is copied from the first tab only after layout, by an IndicatorUpdater posted with a delay
 * at start-up and after each configuration change. Back shows the float menu's main view when one
 * was given, unless setBackClickListener replaces that handling.
 */
package com.c3733.sdk.core.coupon.list;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.CouponPagerAdapter;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class CouponTabView extends BaseLinearView implements ViewPager.OnPageChangeListener {

    private TextView title;
    private ImageView backButton;
    private RelativeLayout tabBar;
    private String[] tabNames;

    /**
     * Package-private so IndicatorUpdater can read the laid-out tab widths, the underline and the
     * current pager item.
     */
    TextView[] tabViews;
    View indicator;
    ViewPager pager;

    private CouponListView[] pages;
    private CouponPagerAdapter pageAdapter;

    /**
     * May be null, as when MyCouponActivity builds this view; back then does nothing unless a
     * listener is set from outside.
     */
    private FloatMenuView menuView;

    public CouponTabView(Context context, FloatMenuView menuView) {
        super(context);
        this.menuView = menuView;
    }

    @Override
    protected final void bindListeners() {
        // A view keeps one click listener, so a later setBackClickListener call replaces this one
        // for backButton.
        backButton.setOnClickListener(this);
        pager.setOnPageChangeListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected final void buildViews(Context context) {
        this.setBackgroundColor(0xfff5f5f5);
        this.setOrientation(VERTICAL);

        RelativeLayout header = new RelativeLayout(getContext());

        //标题
        title = ViewFactory.createTextView2(context, "我的代金券", Color.BLACK, scaleTo750(36));
        title.setBackgroundColor(Color.WHITE);
        header.addView(title, LayoutParams.MATCH_PARENT, scaleTo750(107));

        //返回
        backButton = ViewFactory.createImageView(context, "arrow_left_black");
        backButton.setPadding(scaleTo750(28), scaleTo750(34), scaleTo750(28), scaleTo750(34));
        header.addView(backButton, scaleTo750(77), scaleTo750(107));

        addView(header);

        View lineView = new View(context);
        lineView.setId(lineView.hashCode());
        lineView.setBackgroundColor(0xffe5e5e5);
        LayoutParams lineParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, scaleTo750(1));
        addView(lineView, lineParams);

        tabBar = new RelativeLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        LayoutParams item = new LayoutParams(LayoutParams.MATCH_PARENT, scaleTo750(97));
        addView(tabBar, item);

        tabNames = new String[]{"可使用", "已使用", "已过期"};

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        item = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabBar.addView(tabs, item);

        tabViews = new TextView[tabNames.length];
        TextView view;
        // Each tab stores its index as a tag that onClick reads back. Zero width with weight 1
        // makes all tabs equally wide, which is why IndicatorUpdater can use the first tab's width
        // for every position.
        for (int i=0; i<tabNames.length; i++) {
            view = new TextView(context);
            view.setTag(i);
            view.setTextColor(0xff000000);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTo750(28));
            view.setText(tabNames[i]);
            view.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tabViews[i] = view;
            tabs.addView(view, params);
        }

        indicator = new View(context);
        indicator.setBackgroundColor(0xffff6905);
        // Starts zero wide, so the underline is invisible until IndicatorUpdater sets its width.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(0, scaleTo750(5));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabBar.addView(indicator, indicatorParams);

        pager = new ViewPager(context);
        pager.setBackgroundColor(0xffe5e5e5);
        // A limit of 4 keeps pages up to four away from the current one, which covers all three.
        pager.setOffscreenPageLimit(tabNames.length + 1);//设置缓存页面
        ViewGroup.LayoutParams pp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(pager, pp);
    }

    public final void setBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * getWidth is 0 before layout, so the measurement is posted to run 100 ms later instead of
     * now.
     */
    private void updateIndicatorLater() {
        indicator.postDelayed(new IndicatorUpdater(this), 100);
    }

    @Override
    protected final void initData(Context context) {
        // 依次对应可使用、已使用、已过期
        pages = new CouponListView[3];
        pages[0] = new CouponListView(context, 0);
        pages[1] = new CouponListView(context, 2);
        pages[2] = new CouponListView(context, 1);
        pageAdapter = new CouponPagerAdapter(pages);
        pager.setAdapter(pageAdapter);

        updateIndicatorLater();
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            if (menuView != null) {
                menuView.showMainView();
            }
        } else {
            // Any view other than backButton that reaches here must carry an Integer tag. The tabs
            // are the views given this listener with such a tag.
            int index = (int) v.getTag();
            pager.setCurrentItem(index);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // width is the tab width set by IndicatorUpdater. With 250 px tabs, position 1 and offset
        // 0.4 put the underline at 250 + 100 = 350 px.
        int width = indicator.getLayoutParams().width;
        indicator.setTranslationX(width * position + width * positionOffset);
    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        // Rotation changes the tab widths, so they are measured again after the delay.
        updateIndicatorLater();
        super.onConfigurationChanged(newConfig);
    }

}
