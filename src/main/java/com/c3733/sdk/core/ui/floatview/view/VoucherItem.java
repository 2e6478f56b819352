/*
 * Menu item that shows the user's game vouchers as a total amount and a count, styled as a small
 * badge.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.util.TypedValue;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.model.PaymentStats;
import com.c3733.sdk.core.helper.DrawableFactory;

import java.math.BigDecimal;

final class VoucherItem extends SdkHelper {

	private FloatMenuView menu;

	VoucherItem(FloatMenuView menu, int mode, String name, String key) {
		// the item type is always 7, whatever mode is passed in
		super(7, name, key);
		this.menu = menu;
	}

	@Override
	public boolean matchViews(TextView titleView, TextView valueView) {
		titleView.setText("游戏代金券");

		PaymentStats coupon = ActivityHolder.getInstance().getCoupon();
		if(coupon != null) {
			double sum = coupon.sum;
			double sSum = coupon.sSum;
			// Adding BigDecimals built from the decimal strings avoids binary rounding, so 0.1
			// plus 0.2 gives 0.3 rather than 0.30000000000000004.
			double total = new BigDecimal(Double.toString(sum)).add(new BigDecimal(Double.toString(sSum))).doubleValue();

			// A whole total drops its decimals, so 15.0 shows as ¥15, while 12.5 stays ¥12.5.
			valueView.setText("¥"
					+(total % 1 == 0 ? String.valueOf((int)total) : String.valueOf(total))+" 共"+coupon.totalCount()+"张");
		}else valueView.setText("¥0 共0张");

		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menu.getPixelWith750(22));
		int rp = menu.getPixelWith750(5);
		// Horizontal padding is twice the vertical padding; an rp of 5 gives 10.
		valueView.setPadding(rp << 1, rp, rp << 1, rp);
		valueView.setTextColor(0xffffffff);
		valueView.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xffef5665, menu.getPixelWith750(3)));
		return true;
	}
}
