/*
 * Shows one account inside a rounded grey card: its nickname, a current-login label, a switch
 * button and an edit icon. bindAccount stores the account and whether it is the current one. That
 * flag decides whether the label or the switch button is shown. Tapping the edit icon opens a
 * NicknameDialog for the stored account, using the navigator given to the constructor. Tapping the
 * switch button asks CoreApi to switch to that account, unless it is the current one.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.ui.account.subaccount.NicknameDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

public final class AccountSwitchView extends BaseRelativeView {

    private TextView accountNameView;
    private TextView currentLoginLabel;
    private ImageView editIcon;
    private TextView switchButton;
    /**
     * Used only when opening NicknameDialog; it is assigned in the constructor after super
     * returns.
     */
    private AccountPanelCallback navigator;
    /**
     * The bound account stays null until bindAccount gets a non-null value, and a later null call
     * keeps the old one.
     */
    private ViewFactory account;
    private boolean isCurrent;

    public AccountSwitchView(Context context, AccountPanelCallback navigator) {
        super(context);
        this.navigator = navigator;
    }

    @Override
    protected void buildViews(Context context) {
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFF5F5F5,
                getPixelWith750(10)));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = getPixelWith750(28);
        contentParams.topMargin = getPixelWith750(20);
        contentParams.rightMargin = getPixelWith750(28);
        contentLayout.setPadding(getPixelWith750(25), getPixelWith750(20), getPixelWith750(25),
                getPixelWith750(20));
        addView(contentLayout, contentParams);
        accountNameView = ViewFactory.createTextView2(context, "", 0xFF333333, getPixelWith750(30));
        // Gives the name an id, so the current-login label can sit RIGHT_OF it.
        accountNameView.setId(accountNameView.hashCode());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(accountNameView, textParams);
        currentLoginLabel = ViewFactory.createTextView2(context, "当前登录", 0xFFFF6905, getPixelWith750(22));
        currentLoginLabel.setBackgroundDrawable(ResourceImages.getDrawable("xiaohao_current_login"));
        currentLoginLabel.setPadding(getPixelWith750(30), getPixelWith750(8), getPixelWith750(15),
                getPixelWith750(8));
        textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, accountNameView.getId());
        textParams.leftMargin = getPixelWith750(20);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(currentLoginLabel, textParams);
        editIcon = ViewFactory.createImageView(context, "xiaohao_edit");
        // The edit icon's id anchors the switch button's LEFT_OF rule, which keeps the button 35
        // units to the left of the icon.
        editIcon.setId(editIcon.hashCode());
        editIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        textParams = new RelativeLayout.LayoutParams(getPixelWith750(32), getPixelWith750(36));
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(editIcon, textParams);
        switchButton = ViewFactory.createTextView2(context, "切换", Color.WHITE, getPixelWith750(24));
        switchButton.setId(switchButton.hashCode());
        textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchButton.setBackgroundDrawable(DrawableFactory.redRoundedDrawable(0xFFFF6905,
                getPixelWith750(10)));
        switchButton.setPadding(getPixelWith750(16), getPixelWith750(10), getPixelWith750(16),
                getPixelWith750(10));
        textParams.addRule(RelativeLayout.LEFT_OF, editIcon.getId());
        textParams.rightMargin = getPixelWith750(35);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(switchButton, textParams);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void bindListeners() {
        editIcon.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    public void bindAccount(ViewFactory account, boolean isCurrent) {
        // isCurrent is stored even for a null account, so it is the value the switch button checks
        // on its next tap.
        this.isCurrent = isCurrent;
        // A null account hides the whole card instead of clearing its texts.
        if (null == account) {
            setVisibility(GONE);
        } else {
            this.account = account;
            setVisibility(VISIBLE);
            // The label and the button show in opposite cases: the current account gets the label,
            // and any other account gets the switch button.
            currentLoginLabel.setVisibility(isCurrent ? VISIBLE : GONE);
            switchButton.setVisibility(isCurrent ? GONE : VISIBLE);
            accountNameView.setText(account.nickname);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == editIcon) {
            if (null != account) {
                // The dialog opens only after an account has been bound.
                new NicknameDialog(getContext(), navigator, account).show();
            }
        } else if (view == switchButton) {
            // The current account is never switched to itself, and its switch button is hidden as
            // well.
            if (!isCurrent) {
                CoreApi.getCoreApi().switchTo(account);
            }
        }
    }

}
