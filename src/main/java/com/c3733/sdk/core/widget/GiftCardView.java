/*
 * Builds one gift row with an optional section title above a content area. The content area holds
 * the gift name, a description, a remaining-percent bar with a claimed count, and an action button
 * on the right. buildViews creates every child view and has to run before bindListeners and bind,
 * since both use those fields. initData creates the two button backgrounds that bind assigns. bind
 * fills the row from a CardInfo and uses the previous row's CardInfo to decide whether the title
 * shows. onClick then acts on the stored CardInfo: it asks the CardAdapter for a code, copies an
 * existing code, or opens a chat for qqGroup.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.CardAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.model.CardInfo;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 礼包View
 */
@SuppressLint("ResourceAsColor")
public final class GiftCardView extends BaseLinearView {

	/**
	 * Holds the last CardInfo passed to bind with a non-null value; onClick reads it, so taps
	 * before the first such bind do nothing.
	 */
	private CardInfo giftInfo;
	/**
	 * Receives loadCardPass when a gift without a code is tapped; if it is null, those taps are
	 * ignored.
	 */
	private CardAdapter clickListener;

	private Drawable enabledBackground;	//背景
	private Drawable disabledBackground;	//禁用背景

	private TextView titleView;		//标题View
	private RelativeLayout contentLayout;
	/**
	 * Shares the right-hand slot with joinGroupButton; bind switches it between the claim,
	 * sold-out and copy states.
	 */
	private TextView receiveButton;	//领按钮
	/**
	 * Added after receiveButton with the same size and rules, so when visible it is drawn over the
	 * claim button and takes taps in that area.
	 */
	private TextView joinGroupButton;	//加入群按钮
	private TextView nameView;	//礼包名
	private TextView descView;
	private ProgressBar progressBar;
	private TextView remainText;
	private TextView claimedText;

	public GiftCardView(Context context, CardAdapter listener) {
		super(context);
		clickListener = listener;
	}

	@Override
	protected void bindListeners() {
		receiveButton.setOnClickListener(this);
		joinGroupButton.setOnClickListener(this);
	}

	@Override
	protected void buildViews(Context context) {
		setOrientation(VERTICAL);
		titleView = ViewFactory.createTextView(context, "普通礼包", Color.WHITE, scaleTo750(32));
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setPadding(scaleTo750(20), 0, scaleTo750(30), 0);
		titleView.setBackgroundDrawable(DrawableFactory.roundedCornerShape(0xffff6905, 0f, 0f, scaleTo750(30), scaleTo750(30)));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, scaleTo750(60));
		addView(titleView, lp);

		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(scaleTo750(30), scaleTo750(30), scaleTo750(30), scaleTo750(30));
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(contentLayout, lp);

		receiveButton = ViewFactory.createTextView(context, "领取", 0xffe8ecf3, scaleTo750(28));
		receiveButton.setTextColor(0xffff6905);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(scaleTo750(100), scaleTo750(50));
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		contentLayout.addView(receiveButton, rp);

		joinGroupButton = ViewFactory.createTextView(context, "加群", 0xffffffff, scaleTo750(28));
		joinGroupButton.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xffff6905, scaleTo750(5)));
		joinGroupButton.setVisibility(View.GONE);
		rp = new RelativeLayout.LayoutParams(scaleTo750(100), scaleTo750(50));
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		contentLayout.addView(joinGroupButton, rp);

		nameView = ViewFactory.createTextView2(context, "新手礼包", Color.BLACK, Gravity.CENTER_VERTICAL, true, scaleTo750(34));
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setCompoundDrawablePadding(scaleTo750(18));
		Drawable d = ResourceImages.getDrawable("ic_gift");
		d.setBounds(0, 0, scaleTo750(46), scaleTo750(46));
		nameView.setCompoundDrawables(d, null, null, null);
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This right margin of 144 is repeated for descView and rlBottom, keeping text clear of
		// the 100-wide buttons at the right edge.
		rp.rightMargin = scaleTo750(144);
		contentLayout.addView(nameView, rp);

		descView = ViewFactory.createTextView2(context, "tvDescribe", 0xff767575, Gravity.LEFT, false, scaleTo750(24));
		descView.setMaxLines(2);
		descView.setEllipsize(TextUtils.TruncateAt.END);
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The BELOW rule only takes effect if nameView carries a view id.
		rp.addRule(RelativeLayout.BELOW, nameView.getId());
		rp.topMargin = scaleTo750(30);
		rp.rightMargin = scaleTo750(144);
		contentLayout.addView(descView, rp);

		RelativeLayout rlBottom = new RelativeLayout(context);
		rlBottom.setId(rlBottom.hashCode());
		rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rp.rightMargin = scaleTo750(144);
		rp.topMargin = scaleTo750(20);
		rp.addRule(RelativeLayout.BELOW, descView.getId());
		contentLayout.addView(rlBottom, rp);

		remainText = ViewFactory.createTextView(context, "剩余:100%", 0xffff6905, scaleTo750(24));
		remainText.setIncludeFontPadding(false);
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlBottom.addView(remainText, rp);

		progressBar = ViewFactory.createProgressBar(context, 0xffe5e5e5, 0xffff6905, scaleTo750(4));
		rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleTo750(8));
		// MATCH_PARENT together with LEFT_OF stretches the bar from the left edge up to 20 short
		// of remainText.
		rp.addRule(RelativeLayout.LEFT_OF, remainText.getId());
		rp.topMargin = scaleTo750(9);
		rp.rightMargin = scaleTo750(20);
		rlBottom.addView(progressBar, rp);

		// Shares rlBottom with the bar; bind gives it a top padding of 40 so it sits under the
		// bar, and zero padding when the bar is hidden.
		claimedText = ViewFactory.createTextView(context, "已有1245人领取", 0xff9a9a9a, Gravity.LEFT, 10f);
		claimedText.setSingleLine();
		rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlBottom.addView(claimedText, rp);

		//分割线
		View v = new View(context);
		// One-unit divider at the bottom of every card.
		v.setBackgroundColor(0xffe5e5e5);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleTo750(1));
		addView(v, lp);
	}

	//绑定礼包数据
	public void bind(CardInfo now, CardInfo pre) {
		// A null now changes nothing, so the row keeps whatever was bound before.
		if (now != null) {
			// With no previous item, this is the first row: it gets a top padding of 20 and always
			// shows the title.
			if (pre == null) {//代表显示第一条记录
				setPadding(0, scaleTo750(20), 0, 0);
				titleView.setVisibility(View.VISIBLE);
			} else {
				setPaddingAll(0);
				// The title shows only where the "22" check differs between neighbours. For
				// example, pre "22" and now "5" gives true != false, so it is shown; both "22"
				// gives false != false, so it is hidden.
				boolean isShowTitle = "22".equals(pre.type) != "22".equals(now.type);
				titleView.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
			}
			titleView.setText("22".equals(now.type) ? "充值礼包" : "普通礼包");

			giftInfo = now;
			nameView.setText(now.name);
			remainText.setText("剩余:"+ now.remainPercent + "%");
			progressBar.setProgress(now.remainPercent);

			// Three exclusive states, checked in order: a non-blank qqGroup shows the join button;
			// otherwise a blank code shows the claim state; otherwise the copy state shows the
			// code.
			if (SdkHelper.isBlank(giftInfo.qqGroup)) {
				joinGroupButton.setVisibility(View.GONE);
				if (SdkHelper.isBlank(now.code)) {//显示领取按钮
					// A remainPercent of 0 or below disables the button, so it delivers no clicks
					// and shows the sold-out text on the outlined background.
					if (now.remainPercent <= 0) {
						receiveButton.setBackgroundDrawable(disabledBackground);
						receiveButton.setTextColor(Color.GRAY);
						receiveButton.setEnabled(false);
						receiveButton.setText("已领完");
					} else {
						// The text is white while pressed and orange otherwise.
						receiveButton.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{Color.WHITE, 0xffff6905}));
						receiveButton.setBackgroundDrawable(enabledBackground);
						receiveButton.setEnabled(true);
						receiveButton.setText("领取");
					}
					descView.setText(now.description);
					claimedText.setText("已有"+ now.receivedCount +"人领取");
					claimedText.setPadding(0, scaleTo750(40), 0, 0);
					progressBar.setVisibility(View.VISIBLE);
					remainText.setVisibility(View.VISIBLE);
				} else {//显示复制按钮
					receiveButton.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{Color.WHITE, 0xffff6905}));
					receiveButton.setBackgroundDrawable(enabledBackground);
					receiveButton.setEnabled(true);
					receiveButton.setText("复制");
					// descView now shows the code, so the description moves into claimedText and
					// the bar and percentage are hidden.
					descView.setText(Html.fromHtml("礼包码：<font color=#ff6905>"+ now.code +"</font>"));
					claimedText.setText(now.description);
					claimedText.setPadding(0, 0, 0, 0);
					progressBar.setVisibility(View.GONE);
					remainText.setVisibility(View.GONE);
				}
			} else {//显示加群按钮
				// receiveButton keeps whatever state it had, but it is covered by the join button.
				joinGroupButton.setVisibility(View.VISIBLE);
				descView.setText(Html.fromHtml("QQ群号："+ "<font color=#ff6905>"+ now.qqGroup +"</font>"));
				claimedText.setText(now.description);
				claimedText.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.GONE);
				remainText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData(Context context) {
		// bind assigns these shared backgrounds, so they must exist before the first bind.
		int rx = scaleTo750(5);
		enabledBackground = DrawableFactory.stateDrawable(0xffff6905, 0xffff6905, rx);
		disabledBackground = DrawableFactory.strokedRoundedDrawable(Color.WHITE, rx, scaleTo750(2), 0xffbfbfbf);
	}

	@Override
	final public void onClick(View view) {
		if (view == receiveButton) {
			if (giftInfo != null && clickListener != null) {
				// A blank code means the gift is unclaimed, so the adapter is asked to fetch one;
				// once bind shows a code, the same button copies it and shows the usage text.
				if (SdkHelper.isBlank(giftInfo.code))
					clickListener.loadCardPass(giftInfo);
				else {
					DeviceUtil.copyToClipboard(getContext(), giftInfo.code);
					DialogHelper.showAlert(getContext(), "礼包码已复制", "使用说明：" + giftInfo.usage);
				}
			}
		} else if (view == joinGroupButton) {
			// Checks qqGroup again because the button could still be tapped after a rebind.
			if (giftInfo != null && !SdkHelper.isBlank(giftInfo.qqGroup))
				ClientInfo.openQqChat(getContext(), giftInfo.qqGroup);
		}
	}
}
