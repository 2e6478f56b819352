/*
 * Builds a read-only detail card for one order and fills it from a ChannelHelper. The card is a
 * white rounded panel. The order time sits at the top, with a centred amount label and a bold
 * amount below it, then a divider. Under the divider are four rows (pay method, order number,
 * status, recharge target), each a right-aligned label with its value placed to its right.
 * buildViews must have run before bindOrder or setPayStatus, because both write to the TextView
 * fields it assigns. The status text comes only from setPayStatus, never from bindOrder.
 */
package com.c3733.sdk.core.ui.pay.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;

@SuppressLint("ResourceAsColor")
public final class OrderDetailView extends BaseRelativeView {
	/**
	 * Root of the card; it is the only view added straight to this view, and every other TextView
	 * is laid out inside it.
	 */
	private RelativeLayout contentLayout;
	private TextView amountLabel, amountView;
	private TextView payMethodLabel, payMethodView;
	private TextView orderNoLabel, orderNoView;
	private TextView statusLabel, statusView;
	private TextView rechargeToLabel, rechargeToView;
	private TextView timeView;

	public OrderDetailView(Context context) {
		super(context);
	}

	@Override
	protected void bindListeners() {
	}

	/**
	 * Maps codes 1, 2 and 3 to unpaid, paid and failed text. Any other code leaves the status text
	 * as it was, which starts out empty.
	 */
	public void setPayStatus(int status) {
		switch (status) {
		case 1:
			statusView.setText("未支付");
			break;
		case 2:
			statusView.setText("支付成功");
			break;
		case 3:
			statusView.setText("支付失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void buildViews(Context context) {
		// One value serves both as this view's bottom padding and as the card's padding on all
		// four sides.
		int offset = getPixelWith750(20);
		setPadding(0, 0, 0, offset);
		// 内容布局
		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(offset, offset, offset, offset);
		contentLayout
		.setBackgroundDrawable(DrawableFactory
				.roundedDrawable(Color.WHITE, getPixelWith750(10)));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the full width and is as
		// tall as its rows.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
		addView(contentLayout, lp);
		// 订单时间
		timeView = new TextView(context);
		// Views that other views position against need an id, because RelativeLayout rules refer
		// to siblings by id; value views that nothing refers to are left without one.
		timeView.setId(0x106);
		timeView.setTextColor(0xff767575);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(28));
		lp = new RelativeLayout.LayoutParams(-2, -2);
		contentLayout.addView(timeView, lp);
		// 支付金额 标签
		amountLabel = new TextView(context);
		amountLabel.setId(0x101);
		amountLabel.setText("支付金额：");
		amountLabel.setTextColor(0xff9a9a9a);
		amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.BELOW, timeView.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = getPixelWith750(20);
		contentLayout.addView(amountLabel, lp);
		// 金额
		amountView = new TextView(context);
		amountView.setId(0x107);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(36));
		// Fake bold thickens the stroke through the Paint, so the default typeface can be kept.
		amountView.getPaint().setFakeBoldText(true);
		amountView.setTextColor(Color.BLACK);
		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.BELOW, amountLabel.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = getPixelWith750(6);
		contentLayout.addView(amountView, lp);
		// 分割线
		View fragmentLine = new View(context);
		fragmentLine.setBackgroundColor(0xffe5e5e5);
		lp = new RelativeLayout.LayoutParams(-1, getPixelWith750(1));
		lp.addRule(RelativeLayout.BELOW, amountView.getId());
		lp.topMargin = getPixelWith750(20);
		contentLayout.addView(fragmentLine, lp);
		// 支付方式
		payMethodLabel = new TextView(context);
		payMethodLabel.setId(0x102);
		payMethodLabel.setText("支付方式：");
		payMethodLabel.setGravity(Gravity.RIGHT);
		payMethodLabel.setTextColor(0xff9a9a9a);
		payMethodLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		// Every row label has the same fixed width and right gravity, so the colons line up and
		// all values start in one column.
		lp = new RelativeLayout.LayoutParams(getPixelWith750(160), -2);
		// This label anchors below the amount rather than below the divider. Its 32-unit top
		// margin clears the divider's 20-unit margin plus 1-unit height, so it still sits under
		// the line.
		lp.addRule(RelativeLayout.BELOW, amountView.getId());
		lp.topMargin = getPixelWith750(32);
		contentLayout.addView(payMethodLabel, lp);
		// 支付方式内容
		payMethodView = new TextView(context);
		payMethodView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		payMethodView.setTextColor(Color.BLACK);
		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.RIGHT_OF, payMethodLabel.getId());
		// Baseline alignment keeps the black value text level with its grey label even if their
		// heights differ.
		lp.addRule(RelativeLayout.ALIGN_BASELINE, payMethodLabel.getId());
		contentLayout.addView(payMethodView, lp);
		// 订单编号 标签
		orderNoLabel = new TextView(context);
		orderNoLabel.setId(0x103);
		orderNoLabel.setText("订单号：");
		orderNoLabel.setGravity(Gravity.RIGHT);
		orderNoLabel.setTextColor(0xff9a9a9a);
		orderNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		lp = new RelativeLayout.LayoutParams(getPixelWith750(160), -2);
		lp.addRule(RelativeLayout.BELOW, payMethodLabel.getId());
		lp.topMargin = getPixelWith750(10);
		contentLayout.addView(orderNoLabel, lp);
		// 订单编号 内容
		orderNoView = new TextView(context);
		orderNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		orderNoView.setTextColor(Color.BLACK);
		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.RIGHT_OF, orderNoLabel.getId());
		lp.addRule(RelativeLayout.ALIGN_BASELINE, orderNoLabel.getId());
		contentLayout.addView(orderNoView, lp);
		// 支付情况 标签
		statusLabel = new TextView(context);
		statusLabel.setId(0x104);
		statusLabel.setText("支付情况：");
		statusLabel.setGravity(Gravity.RIGHT);
		statusLabel.setTextColor(0xff9a9a9a);
		statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		lp = new RelativeLayout.LayoutParams(getPixelWith750(160), -2);
		lp.addRule(RelativeLayout.BELOW, orderNoLabel.getId());
		lp.topMargin = getPixelWith750(10);
		contentLayout.addView(statusLabel, lp);
		// 支付情况 内容
		statusView = new TextView(context);
		statusView.setId(0x105);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		statusView.setTextColor(Color.BLACK);
		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.RIGHT_OF, statusLabel.getId());
		lp.addRule(RelativeLayout.ALIGN_BASELINE, statusLabel.getId());
		contentLayout.addView(statusView, lp);
		// 充值到 标签
		rechargeToLabel = new TextView(context);
		// The id is taken from the label's hash code so that rechargeToView's RIGHT_OF and
		// ALIGN_BASELINE rules have something to refer to.
		rechargeToLabel.setId(rechargeToLabel.hashCode());
		rechargeToLabel.setText("充值到：");
		rechargeToLabel.setGravity(Gravity.RIGHT);
		rechargeToLabel.setTextColor(0xff9a9a9a);
		rechargeToLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		lp = new RelativeLayout.LayoutParams(getPixelWith750(160), -2);
		lp.addRule(RelativeLayout.BELOW, statusLabel.getId());
		lp.topMargin = getPixelWith750(10);
		contentLayout.addView(rechargeToLabel, lp);
		// 充值到 内容
		rechargeToView = new TextView(context);
		rechargeToView.setId(0x105);
		rechargeToView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		rechargeToView.setTextColor(Color.BLACK);
		lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.RIGHT_OF, rechargeToLabel.getId());
		lp.addRule(RelativeLayout.ALIGN_BASELINE, rechargeToLabel.getId());
		contentLayout.addView(rechargeToView, lp);
	}

	@Override
	protected void initData(Context context) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * A null order returns at once and changes nothing. For example, amount 6 shows as "¥ 6元". A
	 * pay way that is blank or the literal text "null" in any case shows the unknown placeholder,
	 * and a blank game name shows the unknown-game text.
	 */
	public void bindOrder(ChannelHelper order) {
		if (order != null) {
			amountView.setText("¥ " + order.amount + "元");
			payMethodView
					.setText(SdkHelper.isBlank(order.payWay) || "null".equalsIgnoreCase(order.payWay) ? "未知" : order.payWay);
			orderNoView.setText(order.orderNo);
			// payTime is read as whole seconds and scaled to milliseconds, so "60" becomes 60000.
			// A null or non-numeric payTime throws NumberFormatException at this point. In that
			// case the amount, pay method and order number are already updated, while the time and
			// game name are not.
			long timestamp = Long.parseLong(order.payTime);
			timeView.setText(SdkHelper.formatDate(
					timestamp * 1000L, "yyyy-MM-dd HH:mm:ss"));
			rechargeToView.setText(SdkHelper.isBlank(order.gameName)
					? "未知游戏" : order.gameName);
		}
	}
}
