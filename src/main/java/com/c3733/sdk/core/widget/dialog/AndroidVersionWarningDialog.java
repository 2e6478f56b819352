/*
 * Shows a modal warning card, built as a RelativeLayout that becomes the content of an
 * AlertDialog, offering to open this app's system settings. buildViews lays out a title, a close
 * icon, a divider, the message and a row of three equal-width buttons, and bindListeners routes
 * all four controls to this view's onClick. show() creates the dialog on its first call and only
 * re-shows it after that. onClick dismisses that dialog, so it relies on show() having run first.
 * The settings button first opens this app's details page and the no-remind button first clears a
 * flag in SdkSettings; every click then dismisses.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class AndroidVersionWarningDialog extends BaseRelativeView {

    /**
     * Kept as an Activity, not just a Context, because onClick needs its package name and its
     * startActivity to open the settings page.
     */
    private Activity activity;
    private Button openSettingsButton, noRemindButton, laterButton;
    private ImageView closeButton;
    private TextView titleView, messageView;
    /**
     * Null until the first show(); onClick dereferences it, which holds because the buttons are
     * only on screen once show() has set this view as the dialog content.
     */
    private Dialog dialog;
    /**
     * Lets onWindowFocusChanged skip the first focus event; it becomes false after the first
     * event, whether focus was gained or lost.
     */
    private boolean firstFocus = true;

    /* ------------------------- constructor ------------------------- */

    public AndroidVersionWarningDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /* ------------------------- initializing methods ------------------------- */

    @Override
    protected final void buildViews(Context context) {
        setPadding(0, 0, 0, getPixelWith750(28));
        setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFFFFFFF, getPixelWith750(5)));

        titleView = ViewFactory.createTextView2(context, "提示", 0xFF333333, getPixelWith750(32));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getPixelWith750(33);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(titleView, layoutParams);
        
        closeButton = ViewFactory.createImageView(context, "close");
        // The icon's touch area is 66 by 66 units; 17 units of padding on every side leave 32 by
        // 32 for the image itself (66 − 2 × 17 = 32).
        closeButton.setPadding(getPixelWith750(17), getPixelWith750(17), getPixelWith750(17), getPixelWith750(17));
        layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(66), getPixelWith750(66));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeButton, layoutParams);
        
        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
        // The divider sits at a fixed 98-unit offset from the top rather than under a BELOW rule,
        // so moving or resizing the title means adjusting this number too.
        layoutParams.topMargin = getPixelWith750(98);
        addView(lineView, layoutParams);
        
        messageView = ViewFactory.createTextView2(context, "当前游戏未适配高版本安卓系统，若不能正常使用请尝试到设置里打开 [全屏显示] ", 0xFF333333, getPixelWith750(30));
        // The message is not anchored below the divider: its 160-unit top padding alone pushes the
        // text past the divider at 98, and the 120-unit bottom padding is the gap above the button
        // row.
        messageView.setPadding(getPixelWith750(20), getPixelWith750(160), getPixelWith750(20), getPixelWith750(120));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(messageView, layoutParams);
        
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setPadding(getPixelWith750(24),0,getPixelWith750(24),0);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(80));
        layoutParams.addRule(RelativeLayout.BELOW, messageView.getId());
        addView(buttonLayout, layoutParams);
        
        noRemindButton = new Button(context);
        noRemindButton.setPadding(0,0,0,0);
        noRemindButton.setTextColor(0xFF767575);
        noRemindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        noRemindButton.setText("不再提示");
        noRemindButton.setGravity(Gravity.CENTER);
        noRemindButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xFFE5E5E5, 0xFFE5E5E5));
        // Width 0 with weight 1 gives each of the three buttons an equal share of the row; this
        // 20-unit right margin and the third button's left margin make the gaps.
        LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lLayoutParams.weight = 1;
        lLayoutParams.rightMargin = getPixelWith750(20);
        buttonLayout.addView(noRemindButton, lLayoutParams);
        
        laterButton = new Button(context);
        laterButton.setPadding(0,0,0,0);
        laterButton.setTextColor(0xFF767575);
        laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        laterButton.setText("下次再说");
        laterButton.setGravity(Gravity.CENTER);
        laterButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xFFE5E5E5, 0xFFE5E5E5));
        lLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lLayoutParams.weight = 1;
        buttonLayout.addView(laterButton, lLayoutParams);
        
        openSettingsButton = new Button(context);
        openSettingsButton.setPadding(0,0,0,0);
        openSettingsButton.setTextColor(0xFFFFFFFF);
        openSettingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        openSettingsButton.setText("去打开");
        openSettingsButton.setGravity(Gravity.CENTER);
        openSettingsButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xFFFF6905, 0xFFFF4900));
        lLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lLayoutParams.weight = 1;
        lLayoutParams.leftMargin = getPixelWith750(20);
        buttonLayout.addView(openSettingsButton, lLayoutParams);
    }

    @Override
    protected final void bindListeners() {
        openSettingsButton.setOnClickListener(this);
        noRemindButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected final void initData(Context context) {
    }
    
    /**
     * The cast requires an Activity context; it switches the host to a fullscreen theme without a
     * title bar.
     */
    @Override
    protected final void onPreInit(Context context) {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
    
    /* ------------------------- showing methods ------------------------- */

    public final void show() {
        if(dialog == null){
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setCancelable(false);
            // setContentView runs after show() because an AlertDialog installs its own layout when
            // it is first shown, which would replace content set earlier.
            dialog.show();
            // 600 units wide with height following the content; the dialog is not cancelable, so
            // only this view's controls close it.
            dialog.setContentView(this, new LayoutParams(getPixelWith750(600), LayoutParams.WRAP_CONTENT));
            // Keeps the status bar hidden while the dialog window is showing.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            // Later calls reuse the existing window and content, so view state persists between
            // showings.
            dialog.show();
        }
    }
    
    /* ------------------------- listening methods ------------------------- */

    @Override
    public void onClick(View v) {
        if(v == openSettingsButton){
            // Open this app's system settings page
            Intent intent = new Intent();
            // NEW_TASK lets the settings screen start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package" URI holding this app's package name points the app-details settings
            // action at this app.
            intent.setData(Uri.fromParts("package",activity.getPackageName(),null));
            activity.startActivity(intent);
        }else if(v == noRemindButton){
            // Persists the choice in SdkSettings; the later button and the close icon leave the
            // setting unchanged.
            SdkSettings.setShowToOpenFullscreen(false);
        }
        // Every control ends here: settings, no-remind, later and close all dismiss the dialog.
        dialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only focus regained after the first event is forwarded to the host activity; for events
        // true, false, true only the final true is forwarded, and losses never are.
        if(!firstFocus && hasFocus){
            ((Activity) getContext()).onWindowFocusChanged(hasFocus);
        }
        firstFocus = false;
        super.onWindowFocusChanged(hasFocus);
    }
}
