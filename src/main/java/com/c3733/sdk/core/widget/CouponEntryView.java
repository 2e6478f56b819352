/*
 * Builds a fixed coupon entry banner with three labels: a bold title, a stretching subtitle and a
 * price line ending in a right arrow. The banner sits on a rounded left-to-right gradient
 * background. The texts are hard-coded, initData loads nothing, and a click on the whole view is
 * routed to its own onClick.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class CouponEntryView extends BaseLinearView {

	public CouponEntryView(Context context) {
		super(context);
	}

	@Override
	protected void initData(Context context) {
		
	}

	@Override
	protected void buildViews(Context context) {
		// Reuses the object's hash code as the view id, so the id is set without a resource.
		setId(hashCode());
		float roundRadiusPixels = scaleTo750(16);
		// Two-stop gradient that runs horizontally from the first colour to the second;
		// setCornerRadius rounds all four corners by the same radius.
		GradientDrawable gdd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0xffffdd87, 0xffffeec8});
		gdd.setCornerRadius(roundRadiusPixels);
		setBackgroundDrawable(gdd);
		setPaddingAll(scaleTo750(24));
		
		addView(ViewFactory.createTextView2(context, "6元通用券", 0xff202020,
				Gravity.CENTER_VERTICAL, true, scaleTo750(32)));

		TextView textView2 = ViewFactory.createTextView2(context, 
				"6元券天天拿", 0xff666666, Gravity.LEFT, true, scaleTo750(24));
		// Width 0 with weight 1 lets this label take all leftover width in a horizontal row, which
		// pushes the third label to the far end.
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		llp2.weight = 1;
		llp2.setMargins(scaleTo750(15), 0, 0, 0);
		addView(textView2, llp2);
		
		TextView textView3 = ViewFactory.createTextView2(context, 
				"低至1.6元/天", 0xff7a6e50, scaleTo750(24));
		Drawable rightArrowDrawable = ResourceImages.getDrawable("arrow_right");
		// setCompoundDrawables draws with the bounds as given, so without explicit bounds the
		// arrow would have zero size and not appear.
		rightArrowDrawable.setBounds(0, 0, scaleTo750(16), scaleTo750(16));
		textView3.setCompoundDrawablePadding(scaleTo750(5));
		textView3.setCompoundDrawables(null, null, rightArrowDrawable, null);
		addView(textView3);
	}

	@Override
	protected void bindListeners() {
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

}
