/*
 * Builds the user header of the floating menu and fills it from the UserSession singleton.
 * buildViews creates a RelativeLayout whose first child is a gradient DecorationView behind a
 * real-name badge, an avatar and name row, a platform-coin line, switch-account buttons and a
 * coupon panel, with a debug button placed below the whole header. bindListeners routes every
 * clickable child to onClick, which compares the clicked view by identity and hands off to the
 * FloatMenuView controller, a dialog or another page. initData sets up the coupon text and then
 * calls refreshInfo, which can be called again whenever the session changes. bindListeners,
 * initData and refreshInfo all dereference views created in buildViews, so buildViews must run
 * first.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.DebugActivity;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.account.ImageLoader;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.account.RealNameDialog;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.AvatarView;
import com.c3733.sdk.core.widget.ShadowFrameLayout;

/**
 * 用户信息栏目视图
 */
@SuppressLint("ResourceAsColor")
public final class UserInfoView extends BaseLinearView {
    /**
     * Package-private so LogoutCallback can reach exitGame through it; also the target of all
     * navigation from onClick.
     */
    FloatMenuView controller;
    private RelativeLayout contentLayout;
    private View decorView; // 装饰背景
    private TextView certStatusView; // 实名认证入口
    private AvatarView avatarView; // 用户头像
    private TextView userNameView; // 用户名
    private TextView coinView; // 平台币(充值入口)
    private TextView rechargeButton; // 充值入口按钮
    private FrameLayout couponLayout; // 代金券入口栏目
    private TextView couponText; // 代金券入口文本
    private TextView debugButton; // 调试面板入口
    private TextView switchMainButton; // 切换主账户按钮
    private TextView switchSubButton; // 切换小号按钮

    public UserInfoView(final Context context, final FloatMenuView controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected void bindListeners() {
        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);

        coinView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        switchMainButton.setOnClickListener(this);
        switchSubButton.setOnClickListener(this);

        debugButton.setOnClickListener(this);
        certStatusView.setOnClickListener(this);
    }

    @Override
    protected void buildViews(final Context context) {
        // -1 and -2 mean match_parent width and wrap_content height; the AbsListView params class
        // is the kind a list-based parent expects.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);

        contentLayout = new RelativeLayout(context);
        contentLayout.setPadding(0, 0, 0, 0);
        addView(contentLayout, new LinearLayout.LayoutParams(-1, -2));

        // Added first so RelativeLayout draws it beneath every later child; it fills the full
        // width at a fixed scaled height and paints a left-to-right orange gradient.
        decorView = new DecorationView(this, context);
        decorView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFF7350, 0xFFFE9E7D}));
        contentLayout.addView(decorView, new RelativeLayout.LayoutParams(-1, scaleTo750(370)));

        certStatusView = ViewFactory.createTextView2(context, "未实名认证", 0xFFFFFFFF, scaleTo750(20));
        // Gives the badge an id so infoLayout's BELOW rule can point at it; the other hashCode ids
        // serve the same purpose for relative rules.
        certStatusView.setId(certStatusView.hashCode());
        certStatusView.setCompoundDrawablePadding(scaleTo750(5));
        certStatusView.setPadding(scaleTo750(5), scaleTo750(5), scaleTo750(20), scaleTo750(5));
        certStatusView.setTextColor(ViewFactory.createSelectorColors(0xFFFF6905, 0xFF9A9A9A));

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the selected entry must
        // come before the empty-state entry, which matches everything.
        drawable.addState(new int[]{android.R.attr.state_selected}, DrawableFactory.roundedCornerShape(0xFFFFFFFF, 0, 0, scaleTo750(50), scaleTo750(50)));
        drawable.addState(new int[]{}, DrawableFactory.roundedCornerShape(0xFFF5F5F5, 0, 0, scaleTo750(50), scaleTo750(50)));
        certStatusView.setBackgroundDrawable(drawable);

        // No alignment rules, so the badge sits at the top-left of contentLayout, offset only by
        // its top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, scaleTo750(46));
        params.topMargin = scaleTo750(36);
        contentLayout.addView(certStatusView, params);

        LinearLayout switcherLayout = new LinearLayout(context);
        switcherLayout.setId(switcherLayout.hashCode());
        switcherLayout.setPadding(0, 0, scaleTo750(28), 0);
        switcherLayout.setOrientation(VERTICAL);
        // Anchored to the bottom-right corner, so the two switch buttons line up along the bottom
        // of the header.
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        switcherLayout.setGravity(Gravity.RIGHT);
        contentLayout.addView(switcherLayout, params);

        switchMainButton = ViewFactory.createTextView2(context, "切换主账号", 0xFFFF6905, scaleTo750(26));
        switchMainButton.setPadding(scaleTo750(15), scaleTo750(10), scaleTo750(15), scaleTo750(10));
        switchMainButton.setCompoundDrawablePadding(scaleTo750(5));
        switchMainButton.setBackgroundDrawable(DrawableFactory.stateDrawable(0x55FFFFFF, 0x88FFFFFF, scaleTo750(5)));
        // One Drawable instance and its bounds are shared as the left icon of both switch buttons.
        Drawable switchDrawable = ResourceImages.getDrawable("ic_switch");
        switchDrawable.setBounds(0, 0, scaleTo750(25), scaleTo750(20));
        switchMainButton.setCompoundDrawables(switchDrawable, null, null, null);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(-2, -2);
        switcherLayout.addView(switchMainButton, childParams);

        switchSubButton = ViewFactory.createTextView2(context, "切换小号", 0xFFFF6905, scaleTo750(26));
        switchSubButton.setPadding(scaleTo750(15), scaleTo750(10), scaleTo750(15), scaleTo750(10));
        switchSubButton.setCompoundDrawablePadding(scaleTo750(5));
        switchSubButton.setBackgroundDrawable(DrawableFactory.stateDrawable(0x55FFFFFF, 0x88FFFFFF, scaleTo750(5)));
        switchSubButton.setCompoundDrawables(switchDrawable, null, null, null);
        childParams = new LinearLayout.LayoutParams(-2, -2);
        // Separates the sub-account button from the main-account button and from the bottom edge
        // of the header.
        childParams.topMargin = scaleTo750(46);
        childParams.bottomMargin = scaleTo750(60);
        switcherLayout.addView(switchSubButton, childParams);

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setId(infoLayout.hashCode());
        infoLayout.setPadding(scaleTo750(28), 0, 0, 0);
        infoLayout.setOrientation(VERTICAL);
        // Fills the space below the badge and to the left of the switcher, so a long name is cut
        // off with an ellipsis instead of running under the buttons.
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.BELOW, certStatusView.getId());
        params.addRule(RelativeLayout.LEFT_OF, switcherLayout.getId());
        params.topMargin = scaleTo750(33);
        params.rightMargin = scaleTo750(20);
        infoLayout.setGravity(Gravity.LEFT);
        contentLayout.addView(infoLayout, params);

        // 头像、昵称 横向布局
        LinearLayout headLayout = new LinearLayout(context);
        headLayout.setId(headLayout.hashCode());
        headLayout.setOrientation(HORIZONTAL);
        headLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.addView(headLayout);
        // 用户头像
        avatarView = new AvatarView(context);
        avatarView.setId(avatarView.hashCode());
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setBackgroundColor(Color.WHITE);
        childParams = new LinearLayout.LayoutParams(scaleTo750(80), scaleTo750(80));
        childParams.setMargins(0, scaleTo750(20), scaleTo750(20), scaleTo750(20));
        headLayout.addView(avatarView, childParams);

        // 用户名
        userNameView = ViewFactory.createTextView2(context, "UserName", Color.WHITE, Gravity.LEFT, false, scaleTo750(36));
        userNameView.setSingleLine();
        userNameView.setEllipsize(TextUtils.TruncateAt.END);
        headLayout.addView(userNameView);

        // 平台币信息
        coinView = ViewFactory.createTextView2(context, "平台币:", Color.WHITE, scaleTo750(30));
        coinView.setBackgroundDrawable(DrawableFactory.roundedDrawable(0x33FFFFFF, scaleTo750(5)));
        Drawable coinDrawable = ResourceImages.getDrawable("ic_charge_ptb");
        coinDrawable.setBounds(0, 0, scaleTo750(44), scaleTo750(44));
        coinView.setCompoundDrawablePadding(scaleTo750(5));
        // The coin icon sits on the right side of the text; clicking the line opens the same
        // charge view as the recharge button.
        coinView.setCompoundDrawables(null, null, coinDrawable, null);
        coinView.setPadding(scaleTo750(15), scaleTo750(10), scaleTo750(15), scaleTo750(10));
        coinView.setSingleLine();
        coinView.setEllipsize(TextUtils.TruncateAt.END);
        childParams = new LinearLayout.LayoutParams(-2, -2);
        childParams.topMargin = scaleTo750(33);
        infoLayout.addView(coinView, childParams);

        // 充值入口按钮
        rechargeButton = ViewFactory.createTextView2(context, "充值平台币", Color.WHITE, Gravity.CENTER, false, scaleTo750(24));
        // Starts hidden; the coin line above offers the same charge action.
        rechargeButton.setVisibility(GONE);
        Drawable rechargeDrawable = ResourceImages.getDrawable("ic_trangle_right");
        rechargeDrawable.setBounds(0, 0, scaleTo750(14), scaleTo750(20));
        rechargeButton.setCompoundDrawablePadding(scaleTo750(10));
        rechargeButton.setCompoundDrawables(null, null, rechargeDrawable, null);
        rechargeButton.setPadding(scaleTo750(25), scaleTo750(10), scaleTo750(25), scaleTo750(10));
        rechargeButton.setBackgroundDrawable(DrawableFactory.stateDrawable(0XFFFF6A52, 0XFFFF553E, scaleTo750(100)));
        childParams = new LinearLayout.LayoutParams(-2, -2);
        childParams.topMargin = scaleTo750(25);
        infoLayout.addView(rechargeButton, childParams);

        // 代金券栏目
        couponLayout = new ShadowFrameLayout(context);
        // Starts hidden and sits below infoLayout across the full width; it is the click target,
        // not the inner text.
        couponLayout.setVisibility(GONE);
        couponLayout.setPadding(scaleTo750(20), scaleTo750(20), scaleTo750(20), scaleTo750(20));
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.BELOW, infoLayout.getId());
        params.topMargin = scaleTo750(18);
        contentLayout.addView(couponLayout, params);

        couponText = ViewFactory.createTextView2(context, "我的代金券", Color.BLACK, Gravity.CENTER_VERTICAL, false, scaleTo750(32));
        couponText.setBackgroundDrawable(DrawableFactory.stateDrawable(0xFFFFFFFF, 0xFFF5F5F5, scaleTo750(10)));
        couponText.setPadding(scaleTo750(20), scaleTo750(20), scaleTo750(20), scaleTo750(20));
        couponText.setCompoundDrawablePadding(scaleTo750(10));
        // -1 and -2 give the text match_parent width and wrap_content height inside the shadow
        // frame.
        couponLayout.addView(couponText, -1, -2);

        // Added to this LinearLayout rather than contentLayout, so it appears below the whole
        // header; refreshInfo shows it only for official sessions.
        debugButton = ViewFactory.createTextView2(context, "调试面板", 0xFFFF0000, Gravity.CENTER_VERTICAL, false, scaleTo750(30));
        debugButton.setVisibility(GONE);
        debugButton.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(Color.TRANSPARENT, scaleTo750(5), scaleTo750(2), Color.RED));
        debugButton.setPadding(scaleTo750(26), 0, scaleTo750(23), 0);
        Drawable debugDrawable = ResourceImages.getDrawable("arrow_right_orange");
        debugDrawable.setBounds(0, 0, scaleTo750(16), scaleTo750(30));
        debugButton.setCompoundDrawables(null, null, debugDrawable, null);
        childParams = new LinearLayout.LayoutParams(scaleTo750(595), scaleTo750(90));
        childParams.topMargin = scaleTo750(39);
        childParams.leftMargin = scaleTo750(27);
        addView(debugButton, childParams);
    }

    /**
     * Reads the current UserSession each call and rewrites the debug visibility, avatar, badge,
     * name and coin text, so repeated calls are harmless.
     */
    public void refreshInfo() {
        UserSession userSession = UserSession.getInstance();
        debugButton.setVisibility(userSession.isOfficial ? VISIBLE : GONE);
        // 加载头像
        if (SdkHelper.isBlank(userSession.avatar)) {
            avatarView.setImageBitmap(ResourceImages.getBitmap("float_icon"));
            avatarView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ImageLoader.getInstance().load(avatarView, userSession.avatar);
        }
        // 实名认证状态
        if (userSession.authStatus == 2) {
            Drawable authDrawable = ResourceImages.getDrawable("ic_certificated");
            authDrawable.setBounds(0, 0, scaleTo750(16), scaleTo750(20));
            certStatusView.setCompoundDrawables(authDrawable, null, null, null);
        } else {
            Drawable authDrawable = ResourceImages.getDrawable("ic_no_certificate");
            DrawableFactory.tintDrawable(authDrawable, 0xFF9A9A9A);
            authDrawable.setBounds(0, 0, scaleTo750(22), scaleTo750(20));
            certStatusView.setCompoundDrawables(authDrawable, null, null, null);
        }
        // Only 0, 1 and 2 set text; any other value keeps the previous text, which starts as the
        // not-verified label from buildViews.
        switch (userSession.authStatus) {
            case 0:
                certStatusView.setText("未实名认证");
                break;
            case 1:
                certStatusView.setText("审核中");
                break;
            case 2:
                certStatusView.setText("已实名认证");
                break;
        }
        // Selected switches the badge to its white background and selected text color, so it
        // tracks the certified state.
        certStatusView.setSelected(userSession.authStatus == 2);
        // 用户名、平台币信息
        userNameView.setText(userSession.nickname);
        // The balance is concatenated straight into the HTML string; a ptb of 120 displays as
        // 平台币：120个.
        coinView.setText(Html.fromHtml("平台币：" + userSession.ptb + "个"));
    }

    @Override
    protected void initData(final Context context) {
        // Span offsets come from the lengths of the same literals used to build the text, so any
        // change to a literal must be made in both places to keep the ranges aligned.
        SpannableString ss = new SpannableString("示例乐园-做更懂你的游戏平台\n" + "轻松领金币，简单拿奖励！今天您还有金币未领取哦！" + "点我领取金币吧 >>");
        // From just after the first line's newline to the end, the text is grey and smaller; the
        // title line keeps the default style set in buildViews.
        ss.setSpan(new ForegroundColorSpan(Color.GRAY), "示例乐园-做更懂你的游戏平台\n".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(scaleTo750(24)), "示例乐园-做更懂你的游戏平台\n".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers only the final call-to-action phrase; set last, so its orange is applied after
        // the grey span's color.
        ss.setSpan(new HighlightSpan(this, scaleTo750(24)), ("示例乐园-做更懂你的游戏平台\n" + "轻松领金币，简单拿奖励！今天您还有金币未领取哦！").length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adds scaleTo750(5) of extra spacing per line with the multiplier left at 1.
        couponText.setLineSpacing(scaleTo750(5), 1);
        couponText.setText(ss);

        refreshInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView || v == userNameView) {
            controller.showPersonalCenter();
        } else if (v == couponLayout) {
            ChannelHelper.openPage(getContext(), 11, "");
        } else if (v == switchMainButton) {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            // Confirming runs LogoutCallback, which calls controller.exitGame; cancelling leaves
            // the session as it is.
            dialog.show("确认退出登录", "退出登录后部分游戏需要点击游戏内的按钮才能呼出登录窗口", "退出", "取消", new LogoutCallback(this));
        } else if (v == switchSubButton) {
            controller.showSmallAccountView();
        } else if (v == rechargeButton || v == coinView) {
            // A new ChargeView is built on every click and shown centered by the controller.
            controller.showCenteredView(new ChargeView(getContext(), controller));
        } else if (v == debugButton) {
            ChannelHelper.startActivity(getContext(), DebugActivity.class);
        } else if (v == certStatusView) {
            UserSession userSession = UserSession.getInstance();
            // Status 1 and 2 only show a toast; 0 and any other value open the real-name dialog,
            // which the user can cancel.
            switch (userSession.authStatus) {
                case 1:
                    SdkHelper.showToast("审核中");
                    break;
                case 2:
                    SdkHelper.showToast("已实名认证");
                    break;
                default:
                    RealNameDialog dialog = new RealNameDialog(getContext());
                    dialog.showCancelable();
                    break;
            }
        }
    }
}
