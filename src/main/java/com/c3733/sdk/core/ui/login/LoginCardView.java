/*
 * Base card for the login screens. onPreInit lays out a top bar, holding the logo and a hidden
 * single-line message, with a content area below it. Subclasses add their own views through the
 * two addView overloads, which are redirected into that content area. For that reason the card's
 * own bar and content area are added with super.addView. The logo's click and long-click listeners
 * read and write the package-visible tap counters at the end of the class.
 */
package com.c3733.sdk.core.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 各帐号登录界面的样式
 */
@SuppressLint("ResourceAsColor")
public abstract class LoginCardView extends BaseRelativeView {

    private TextView messageView;
    private ImageView logoView;
    private RelativeLayout contentContainer;
    protected LoginLayout host;

    public LoginCardView(LoginLayout host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected final void onPreInit(Context context) {
        setPadding(getPixelWith750(30), getPixelWith750(29), getPixelWith750(30), getPixelWith750(0));
        setBackgroundDrawable(DrawableFactory.roundedDrawable(0xccffffff, getPixelWith750(5)));

        // 卡片顶部提示层
        LinearLayout topcard = new LinearLayout(context);
        // A fixed id so that the content area can be placed below the top bar with a BELOW rule.
        topcard.setId(0x1111);
        topcard.setPadding(0, 0, 0, 0);
        topcard.setOrientation(LinearLayout.HORIZONTAL);
        topcard.setGravity(Gravity.CENTER);
        // Calls super.addView to bypass the overrides below, which would otherwise put the bar
        // into the content area.
        super.addView(topcard, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(50)));

        // logo，点击和长按可打开调试功能
        logoView = new ImageView(context);
        logoView.setImageBitmap(ResourceImages.getBitmap("logo"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getPixelWith750(177), getPixelWith750(50));
        topcard.addView(logoView, params);
        logoView.setOnClickListener(new LogoClickListener(this));
        logoView.setOnLongClickListener(new LogoLongClickListener(this));

        messageView = ViewFactory.createTextView2(context, "", 0xff000000, getPixelWith750(32));
        messageView.setSingleLine();
        // Hidden until show() is called. setMessage only changes the text and never the
        // visibility.
        messageView.setVisibility(View.GONE);
        messageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        messageView.setPadding(0, 0, 0, 0);

        params = new LinearLayout.LayoutParams(getPixelWith750(220), getPixelWith750(50));
        topcard.addView(messageView, params);

        // 卡片内容
        contentContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.BELOW, topcard.getId());
        containerParams.topMargin = getPixelWith750(38);
        super.addView(contentContainer, containerParams);
    }

    /**
     * Helper for subclasses: reports a message as a toast and shakes this whole card.
     */
    protected final void toastAndShake(String msg) {
        SdkHelper.showToast(msg);
        SdkHelper.shake(this);
    }

    /**
     * 设置顶部提示文字
     *
     * @param message 显示错误消息
     */
    public final void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * 添加内容到卡片
     */
    @Override
    public void addView(View v) {
        // Redirects into the content area rather than adding to the card itself.
        contentContainer.addView(v);
    }

    /**
     * 添加内容到卡片
     */
    @Override
    public void addView(View v, ViewGroup.LayoutParams params) {
        contentContainer.addView(v, params);
    }

    public final void show() {
        messageView.setVisibility(VISIBLE);
    }

    public final void hide() {
        messageView.setVisibility(GONE);
    }

    /**
     * Time of the last logo tap, taken from SystemClock.elapsedRealtime, and the length of the
     * current run of quick taps. Only LogoClickListener updates these.
     */
    long lastClickTime2;
    int clickCount;
}
