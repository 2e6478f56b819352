/*
 * Runnable that sizes the tab underline to the first tab's current width and moves it under the
 * selected page, for CouponTabView's delayed update.
 */
package com.c3733.sdk.core.coupon.list;

final class IndicatorUpdater implements Runnable {

    private CouponTabView tabView;

    IndicatorUpdater(CouponTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        // Before the tab is laid out getWidth is 0, so running too early leaves the underline
        // hidden.
        tabView.indicator.getLayoutParams().width = tabView.tabViews[0].getWidth();
        tabView.indicator.requestLayout();
        // With 250 px tabs and current item 2, the underline moves to 500 px.
        tabView.indicator.setTranslationX(tabView.pager.getCurrentItem() * tabView.tabViews[0].getWidth());
    }

}
