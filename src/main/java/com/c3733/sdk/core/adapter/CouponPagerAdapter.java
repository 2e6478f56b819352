package com.c3733.sdk.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pager over ready-made views, one page per view in the order given or added.
 */
public final class CouponPagerAdapter extends PagerAdapter {

    private List<View> pages = new ArrayList<>();

    public CouponPagerAdapter(View... views) {
        pages.addAll(Arrays.asList(views));
    }

    public final void addPage(View view) {
        pages.add(view);
        notifyDataSetChanged();
    }

    public final View getPage(int position) {
        return pages.get(position);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
