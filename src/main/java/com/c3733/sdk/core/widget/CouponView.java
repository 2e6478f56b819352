/*
 * Renders one coupon card and, for coupons still in the bag, lets the user claim it. buildViews
 * lays out a fixed-width amount column on the left, a title and date column beside it, a tag icon
 * at the top left and a claim button at the bottom right. bind(CouponInfo, from) fills these from
 * the coupon, picks date text and amount colour by the from code, and wires click listeners only
 * for an unclaimed bag coupon. onClick then either shows a toast or opens the game box with a
 * coupon-refresh action, depending on SdkSettings.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.CouponInfo;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.TimeUtil;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

import java.util.Locale;

@SuppressLint("ResourceAsColor")
public final class CouponView extends BaseRelativeView {
	private TextView titleView, dateView, amountView, limitView;
	private ImageView tagIcon;
	/**
	 * Coupon from the last non-null bind; onClick does nothing while it is null.
	 */
	private CouponInfo couponInfo;
	private TextView actionButton;
	
	public CouponView(Context context) {
		super(context);
	}

	@Override
	protected void initData(Context context) {
		
	}

	@Override
	protected void buildViews(Context context) {
		setBackgroundDrawable(ResourceImages.getDrawable("bg_coupon"));
		
		LinearLayout costLayout = new LinearLayout(context);
		costLayout.setOrientation(LinearLayout.VERTICAL);
		costLayout.setGravity(Gravity.CENTER);
		costLayout.setPadding(getPixelWith750(14), 0, 0, getPixelWith750(10));
		// The amount column is 173 scaled units wide; the title column below uses the same value
		// as its left margin, so the two sit side by side without overlap.
		addView(costLayout, getPixelWith750(173), LayoutParams.MATCH_PARENT);
		
		amountView = ViewFactory.createTextView2(context, "", 0xffef5665, getPixelWith750(50));
		amountView.setMaxLines(1);
		costLayout.addView(amountView);
		
		limitView = ViewFactory.createTextView2(context, "", 0xff666666, getPixelWith750(22));
		limitView.setPadding(0, getPixelWith750(10), 0, 0);
		limitView.setMaxLines(1);
		costLayout.addView(limitView);

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.setPadding(getPixelWith750(18), 0, getPixelWith750(45), getPixelWith750(10));
		RelativeLayout.LayoutParams rlp11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp11.leftMargin = getPixelWith750(173);
		addView(titleLayout, rlp11);
		
		titleView = ViewFactory.createTextView2(context, "", 0xff000000, getPixelWith750(28));
		titleView.setLines(2);
		titleView.setGravity(Gravity.TOP | Gravity.LEFT);
		titleLayout.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		dateView = ViewFactory.createTextView2(context, "", 0xff888888, getPixelWith750(20));
		dateView.setPadding(0, getPixelWith750(10), getPixelWith750(40), 0);
		dateView.setGravity(Gravity.LEFT);
		titleLayout.addView(dateView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		tagIcon = ViewFactory.createImageView(context, "ic_coupon_tag");
		// Added after both columns with no position rules, so the tag sits in the top-left corner
		// and draws above them.
		addView(tagIcon, getPixelWith750(85), getPixelWith750(85));

		actionButton = ViewFactory.createTextView2(context, "领取", 0xffff6905, getPixelWith750(22));
		// Colour states are matched in order: selected gets the orange, and the empty state set
		// catches every other case and gives grey.
		actionButton.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {0xffff6905, 0xffbfbfbf}));
		StateListDrawable bgd = new StateListDrawable();
		// The background follows the same order as the text colours: an orange stroked rounded
		// rectangle when selected, a grey one otherwise.
		bgd.addState(new int[] {android.R.attr.state_selected}, DrawableFactory.strokedRoundedDrawable(0, getPixelWith750(20), AppInfo.dpToPx(1.0F), 0xffff6905));
		bgd.addState(new int[] {}, DrawableFactory.strokedRoundedDrawable(0, getPixelWith750(20), AppInfo.dpToPx(1.0F), 0xffbfbfbf));
		actionButton.setBackgroundDrawable(bgd);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(getPixelWith750(110), getPixelWith750(40));
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp3.bottomMargin = getPixelWith750(46);
		rlp3.rightMargin = getPixelWith750(39);
		addView(actionButton, rlp3);
	}

	@Override
	protected void bindListeners() {
		
	}

	/**
	 * A null coupon hides the card and leaves all earlier text and listeners in place.
	 */
	public void bind(CouponInfo cd, int from) { // 券袋==-1, 待使用==0, 失效券==1, 已使用==2
		if (cd == null) {
			setVisibility(GONE);
			return;
		}
		couponInfo = cd;
		
		// When money is empty, amountView keeps whatever text it had before.
		if (!TextUtils.isEmpty(cd.money)) {
			if (!TextUtils.isEmpty(cd.unit)) { // 折扣券
				SpannableString ss = new SpannableString(cd.money + cd.unit);
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(getPixelWith750(30));
				// Only the unit suffix is shrunk: with money "8.5" and a one-character unit, the
				// span covers index 3 to 4.
				ss.setSpan(span, cd.money.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				amountView.setText(ss);
			} else { // 普通券
				// Here the smaller size goes on the leading currency sign only, range 0 to 1.
				SpannableString ss = new SpannableString("¥" + cd.money);
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(getPixelWith750(30));
				ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				amountView.setText(ss);
			}
		}
		// reachMoney goes through %s, so a null value is printed as the word null.
		limitView.setText(String.format(Locale.CHINA, "满%s元可用", cd.reachMoney));
		titleView.setText(cd.title);
		// The from code picks the date wording and amount colour; a code outside -1 to 2 leaves
		// both as they were.
		if (from == -1) {
			dateView.setText(String.format(Locale.CHINA, "有效期%d天", cd.period));
			amountView.setTextColor(0xffef5665);
		} else if (from == 0) {
			dateView.setText(String.format(Locale.CHINA, "有效期至：%s", 
					TimeUtil.formatTimestamp(cd.expireTime, TimeUtil.dateFormat)));
			amountView.setTextColor(0xffef5665);
		} else if (from == 2) {
			dateView.setText(String.format(Locale.CHINA, "有效期至：%s  已使用", 
					TimeUtil.formatTimestamp(cd.expireTime, TimeUtil.dateFormat)));
			amountView.setTextColor(0xff333333);
		} else if (from == 1) {
			dateView.setText(String.format(Locale.CHINA, "%s  已过期", 
					TimeUtil.formatTimestamp(cd.expireTime, TimeUtil.dateFormat)));
			amountView.setTextColor(0xff333333);
		}
		// Only type 2 shows the icon. INVISIBLE keeps the icon's space, and other values leave
		// visibility as it was.
		switch (cd.type) {
		case 0:
			tagIcon.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tagIcon.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tagIcon.setVisibility(View.VISIBLE);
			break;
		}
		// Only bag coupons show the claim button; for other codes the button is hidden, but the
		// card's own click listener stays as the last bind left it.
		if (from == -1) { // 券袋
			actionButton.setVisibility(View.VISIBLE);
			if (cd.takeStatus) { // 已领取
				// Unselected switches the button to the grey text and stroke for an already
				// claimed coupon.
				actionButton.setSelected(false);
				actionButton.setText("已领取");
				// Both listeners are cleared so neither the button nor the card reacts once the
				// coupon is claimed.
				actionButton.setOnClickListener(null);
				setOnClickListener(null);
			} else {
				actionButton.setSelected(true);
				actionButton.setText("领取");
				actionButton.setOnClickListener(CouponView.this);
				// For an unclaimed coupon both the button and the whole card lead to onClick.
				setOnClickListener(this);
			}
		} else {
			actionButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (couponInfo == null) {
			return ;
		}
		// When the box is restricted the user only gets a toast; otherwise the game box opens with
		// the game id as a string and a refresh-coupon action.
		if (SdkSettings.isBoxRestricted()) {
			SdkHelper.showToast("请到游戏盒内领取");
		} else {
			ChannelHelper.openGameBox(getContext(), "" + SdkSettings.getInstance().gameId, -1, 
					SdkHelper.getRefreshCouponAction(getContext()));
		}
	}

}
