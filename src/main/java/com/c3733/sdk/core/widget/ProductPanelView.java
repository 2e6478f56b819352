/*
 * Renders one sub-account row: a grey rounded card with a modify button on the left and an enter
 * button with a double-arrow icon on the right. Between them sit the nickname and an optional
 * recent-login tag. bind shows or hides the row, and the record's status decides what the buttons
 * offer. Status 1 enables entering and shows the modify button; status 2 and every other value
 * grey out the enter button with their own text and hide modify. The modify button opens a
 * nickname dialog. The enter button asks the server to check the account, and
 * ProductRequestCallback reads this view's callback and data fields to handle the reply.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.ui.account.subaccount.NicknameDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 小号控制
 */
@SuppressLint("ResourceAsColor")
public final class ProductPanelView extends BaseRelativeView {
    /** 容器 */
    private RelativeLayout container;
    /** 昵称 */
    private TextView nameText;
    /** 最近登录 */
    private TextView loginTag;
    /** 修改按钮 */
    private TextView modifyButton;
    /** 进入游戏按钮 */
    private TextView enterButton;
    /** 双箭头 */
    private Drawable arrowDrawable;
    /** 回调 */
    AccountPanelCallback callback;
    /** 数据 */
    ViewFactory data;

    public ProductPanelView(Context context, AccountPanelCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void bindListeners() {
        modifyButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    @Override
    protected void buildViews(Context context) {
        // 容器
        container = new RelativeLayout(context);
        container.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFF5F5F5, getPixelWith750(10)));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The card is stretched to full width with equal 30-unit side margins, so it is inset
        // evenly.
        lp.addRule(CENTER_HORIZONTAL);
        lp.leftMargin = getPixelWith750(30);
        lp.rightMargin = lp.leftMargin;
        addView(container, lp);

        // 修改
        modifyButton = ViewFactory.createTextView(context, "\u3010\u4fee\u6539\u3011", 0xFFFF6905, getPixelWith750(28));
        modifyButton.setPadding(getPixelWith750(20), getPixelWith750(30), getPixelWith750(10), getPixelWith750(30));
        modifyButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(Color.TRANSPARENT, 0xFFE5E5E5));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        container.addView(modifyButton, lp);
        // 进入游戏
        enterButton = ViewFactory.createTextView(context, "\u8fdb\u5165\u6e38\u620f", 0xFF31AAFF, getPixelWith750(28));
        enterButton.setPadding(getPixelWith750(20), getPixelWith750(30), getPixelWith750(20), getPixelWith750(30));
        enterButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(Color.TRANSPARENT, 0xFFE5E5E5));
        arrowDrawable = ResourceImages.getDrawable("ic_double_arrow_right");
        // A drawable passed to setCompoundDrawables needs explicit bounds or it has zero size;
        // here the bounds are 20 by 20 units.
        arrowDrawable.setBounds(0, 0, getPixelWith750(20), getPixelWith750(20));
        enterButton.setCompoundDrawablePadding(getPixelWith750(10));
        enterButton.setCompoundDrawables(null, null, arrowDrawable, null);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_RIGHT);
        container.addView(enterButton, lp);
        // 昵称和其他
        RelativeLayout nameLayout = new RelativeLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(RIGHT_OF, modifyButton.getId());
        lp.addRule(LEFT_OF, enterButton.getId());
        container.addView(nameLayout, lp);
        // 昵称
        nameText = ViewFactory.createTextView(context, "", Color.BLACK, getPixelWith750(28));
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // Long nicknames wrap to at most two lines and end with an ellipsis.
        nameText.setMaxLines(2);
        nameText.setPadding(0, 0, getPixelWith750(10), 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        nameLayout.addView(nameText, lp);
        // 最近登录
        loginTag = ViewFactory.createTextView(context, "\u6700\u8fd1\u767b\u5f55", 0xFFFF6905, getPixelWith750(22));
        // Stays hidden until bind receives a checked record.
        loginTag.setVisibility(GONE);
        loginTag.setBackgroundDrawable(ResourceImages.getDrawable("xiaohao_current_login"));
        loginTag.setPadding(getPixelWith750(20), getPixelWith750(5), getPixelWith750(10), getPixelWith750(5));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(RIGHT_OF, nameText.getId());
        nameLayout.addView(loginTag, lp);
    }

    public final void bind(ViewFactory data) {
        if (data == null) {
            // A null record hides the whole row rather than leaving stale content visible.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            loginTag.setVisibility(data.checked ? VISIBLE : GONE);
            // Only status 1 accepts clicks; the greyed states stay visible but do nothing.
            enterButton.setClickable(data.status == 1);
            switch (data.status) {
                case 1:
                    enterButton.setText("\u8fdb\u5165\u6e38\u620f");
                    enterButton.setTextColor(0xFF31AAFF);
                    // The arrow is restored here because the other cases remove it, and the same
                    // row may later be bound with status 1 again.
                    enterButton.setCompoundDrawables(null, null, arrowDrawable, null);
                    modifyButton.setVisibility(VISIBLE);
                    break;
                case 2:
                    enterButton.setText("\u51fa\u552e\u4e2d");
                    enterButton.setTextColor(Color.GRAY);
                    enterButton.setCompoundDrawables(null, null, null, null);
                    modifyButton.setVisibility(GONE);
                    break;
                default:
                    enterButton.setText("\u4e0d\u53ef\u7528");
                    enterButton.setTextColor(Color.GRAY);
                    enterButton.setCompoundDrawables(null, null, null, null);
                    modifyButton.setVisibility(GONE);
                    break;
            }

            // Both click handlers and the request callback read this field later.
            this.data = data;
            nameText.setText(data.nickname);
        }
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that arrive too soon after the previous one, so a double tap does not open
        // two dialogs or send two requests.
        if (isRapidClick()) return;
        if (v == modifyButton) {
            // 修改昵称
            new NicknameDialog(getContext(), callback, data).show();
        } else if(v == enterButton && callback != null) {
            // The waiting indicator stays up until ProductRequestCallback dismisses it on either
            // outcome. The account id is sent as a string.
            DialogHelper.showWaiting(getContext());
            SdkRequests.checkXiaohaoStatus(String.valueOf(data.id), new ProductRequestCallback(this));
        }
    }
}
