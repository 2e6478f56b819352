package com.c3733.sdk.core.widget.dialog;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Keeps the dialog's dot highlights in step with the page shown.
 */
final class AnnouncementPageListener implements ViewPager.OnPageChangeListener {

	private AnnouncementDialog dialog;

	AnnouncementPageListener(AnnouncementDialog dialog) {
		this.dialog = dialog;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		for (int i = 0; i < dialog.dots.size(); i++) {
			dialog.updateDot(i == position, (ImageView) dialog.dots.get(i));
		}
	}
}
