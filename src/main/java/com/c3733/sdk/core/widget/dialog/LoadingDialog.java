/*
 * Shows a small translucent box with a spinning image and a line of text as the content of an
 * AlertDialog. show() creates the dialog once, then re-shows it, and starts a fresh endless
 * rotation each time. The dismiss listener clears that animation however the dialog closes. The
 * cancelable flag can be set before or after the first show(): it is stored and applied when the
 * dialog is created, and is passed on directly once the dialog exists.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseRelativeView;

@SuppressLint("ResourceAsColor")
public final class LoadingDialog extends BaseRelativeView implements DialogInterface.OnDismissListener {

    private ImageView loadingImage;
    private TextView loadingText;
    private Dialog dialog;
    /**
     * Defaults to false, so back presses do not close the box unless a caller opts in.
     */
    private boolean cancelable = false;
    
    /* ------------------------- constructor ------------------------- */
    
    public LoadingDialog(Context context) {
        // Sets the fullscreen theme already in the constructor; the cast fails for a context that
        // is not an Activity.
        super(context);
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
    
    /* ------------------------- setting methods ------------------------- */
    
    public final void setText(String text){
        loadingText.setText(text);
    }
    
    public final void setCancelable(boolean cancelable){
        this.cancelable = cancelable;
        // Before the first show() the value is only stored, and the creation code below applies
        // it.
        if(dialog!=null){
            dialog.setCancelable(cancelable);
        }
    }
    
    /* ------------------------- showing methods ------------------------- */
    
    public final void show(){
        if(dialog == null){
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setCancelable(cancelable);
            // This object receives the dismiss callback, which stops the spinner.
            dialog.setOnDismissListener(this);
            dialog.show();
            dialog.setContentView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            dialog.show();
        }
        // Spin the loading image endlessly around its center
        Animation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear timing from 0 to 359 degrees over 1000 ms gives one steady turn per second;
        // ending at 359 means the restart at 0 does not show the same angle twice.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // Each show() starts a new animation, replacing whatever was running on the image.
        loadingImage.startAnimation(rotateAnimation);
    }

    public final boolean isShowing() {
        // False before the first show() as well as after a dismissal.
        return dialog != null && dialog.isShowing();
    }

    public final void dismiss() {
        // Does nothing before the first show().
        if(dialog != null){
            dialog.dismiss();
        }
    }
    
    /* ------------------------- initializing methods ------------------------- */
    
    @Override
    protected final void buildViews(Context context) {
        // The 0x88 alpha makes the black background partly see-through.
        setBackgroundDrawable(DrawableFactory.roundedDrawable(0x88000000, dpToPx(5)));
        setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        
        loadingImage = new ImageView(context);
        loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
        loadingImage.setImageBitmap(ResourceImages.getBitmap("waiting"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(loadingImage, params);
        
        loadingText = new TextView(context);
        loadingText.setTextSize(14);
        loadingText.setTextColor(0xffffffff);
        loadingText.setSingleLine();
        loadingText.setText("请稍后...");
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 40 dp top margin puts the text below the 30 dp image with 10 dp to spare.
        params.topMargin = dpToPx(40);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(loadingText, params);
    }

    @Override
    protected final void bindListeners() {
    }
    
    @Override
    protected final void initData(Context context) {
    }
    
    /* ------------------------- listening methods ------------------------- */

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for dismiss() and for cancelling alike, so a hidden box does not keep animating.
        loadingImage.clearAnimation();
    }
    
}
