/*
 * Shows a full-screen white splash with a centered logo inside a dialog, and starts a 3-second
 * timeout when shown. The listener and dialog fields are package-private, so classes in this
 * package, such as the timeout task posted by show, can reach them. setListener returns this, so
 * it can be chained with show.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.DialogHelper;

/**
 * 启动视图
 */
@SuppressLint("ResourceAsColor")
public final class SplashView {
    /** 容器 */
    private RelativeLayout container;

    /** 弹窗 */
    DialogHelper dialog;

    /** 监听 */
    SplashListener listener;

    /** logo */
    private ImageView logoView;

    public SplashView(Context context) {
        // dialog
        dialog = new DialogHelper(context, false);

        // 容器
        container = new RelativeLayout(context);
        container.setBackgroundColor(Color.WHITE);

        // logo
        logoView = ViewFactory.createImageView(context, "splash_logo");
        Resources resource = Resources.getSystem();
        // Orientation is judged from the system display metrics by comparing width to height, not
        // from the current configuration.
        boolean isPortrait = resource.getDisplayMetrics().widthPixels < resource.getDisplayMetrics().heightPixels;
        // Portrait uses a 554 by 161 dip logo; landscape uses a larger 775 by 225 dip one.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppInfo.dip(isPortrait ? 554 : 775), AppInfo.dip(isPortrait ? 161 : 225));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (isPortrait) {
            lp.topMargin = -1 * AppInfo.dip(100);
        }
        container.addView(logoView, lp);
    }

    /**
     * 设置监听
     * @param listener 监听
     * @return this
     */
    public final SplashView setListener(SplashListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 显示
     */
    public final void show() {
        dialog.show(container);
        // The timeout task is posted through the container, so it runs on the UI thread 3000 ms
        // after the dialog is shown.
        container.postDelayed(new SplashTimeoutTask(this), 3000);
    }
}
