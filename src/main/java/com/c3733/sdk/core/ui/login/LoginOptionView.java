/*
 * Offers two ways in: entering the game directly with the main account, or moving to the
 * sub-account login page. The choice goes back through the AccountPanelCallback given to the
 * constructor. When SdkSettings.isSmat() is true, the direct option first shows a
 * MainAccountSwitchDialog, which is created once and reused. The view loads no data, so initData
 * is empty.
 */
package com.c3733.sdk.core.ui.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.ui.account.subaccount.MainAccountSwitchDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 可以选的登录方式
 */
public final class LoginOptionView extends BaseRelativeView {

    private TextView accountLoginButton;
    private LinearLayout guestLoginButton;
    private TextView titleText;
    private AccountPanelCallback listener;
    private MainAccountSwitchDialog loginDialog;

    public LoginOptionView(Context context, AccountPanelCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void buildViews(Context context) {
        setPadding(getPixelWith750(20));
        // 创建提示标签
        titleText = ViewFactory.createTextView2(context, "注：使用Acme主体账号直接登录，则游戏角色信息不可交易/回收！", 0xffff6905, getPixelWith750(24));
        addView(titleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // 容器
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the column holding both options within this view.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, params);

        // 直接登录按钮
        guestLoginButton = new LinearLayout(context);
        guestLoginButton.setGravity(Gravity.CENTER);
        guestLoginButton.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(0xffffffff, getPixelWith750(10), getPixelWith750(2), 0xffe5e5e5));
        container.addView(guestLoginButton, getPixelWith750(580), getPixelWith750(80));
        TextView sub = ViewFactory.createTextView2(context, "（不建议）直接登录游戏 ", 0xff666666, getPixelWith750(30));
        Drawable drawable = ResourceImages.getDrawable("ic_double_arrow_right");
        drawable.setBounds(0, 0, getPixelWith750(20), getPixelWith750(20));
        // Tints the arrow the same grey as the label beside it.
        DrawableFactory.tintDrawable(drawable, 0xff666666);
        sub.setCompoundDrawablePadding(getPixelWith750(20));
        sub.setCompoundDrawables(null, null, drawable, null);
        guestLoginButton.addView(sub, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // 跳到小号，就是不用主体登录
        accountLoginButton = ViewFactory.createTextView2(context, "使用小号登录", 0xff31aaff, getPixelWith750(30));
        drawable = ResourceImages.getDrawable("ic_double_arrow_right");
        drawable.setBounds(0, 0, getPixelWith750(20), getPixelWith750(20));
        accountLoginButton.setCompoundDrawablePadding(getPixelWith750(20));
        accountLoginButton.setCompoundDrawables(null, null, drawable, null);
        // Top padding, not a margin, puts this link 40 units below the direct-login frame while
        // keeping it part of the clickable area.
        accountLoginButton.setPadding(0, getPixelWith750(40), 0, 0);
        container.addView(accountLoginButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected final void bindListeners() {
        guestLoginButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == guestLoginButton) {
            // When isSmat is true, the dialog, built with the same callback, handles the next
            // step. Otherwise the callback is told straight away that the game was entered.
            if (SdkSettings.isSmat()) {
                if (loginDialog == null) {
                    loginDialog = new MainAccountSwitchDialog(getContext(), listener);
                }
                loginDialog.show();
            } else {
                listener.onEnterGameSuccess();
            }
        } else if (v == accountLoginButton) {
            listener.switchPage(0); // 第0个就是使用小号登录
        }
    }

    @Override
    protected final void initData(Context context) {
    }

}
