/*
 * Keeps a HotActivityDialog's currentUrl and indicator dots matched to the page the user lands on,
 * writing directly to the dialog's package-private fields. Scroll callbacks are ignored.
 */
package com.c3733.sdk.core.widget.dialog;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.c3733.sdk.core.api.ActivityInfo;

final class HotActivityPageListener implements ViewPager.OnPageChangeListener {

	private HotActivityDialog dialog;
	
	HotActivityPageListener(HotActivityDialog dialog) {
		this.dialog = dialog;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Example: selecting page 1 of 3 sets currentUrl to entry 1's url, colors dot 1 orange and
	 * turns dots 0 and 2 white.
	 */
	public void onPageSelected(int position) {
		dialog.currentUrl = ((ActivityInfo) dialog.activities.get(position)).url;
		for (int i = 0; i < dialog.dots.size(); i++) {
			dialog.updateDot(i == position, (ImageView) dialog.dots.get(i));
		}
	}
}
