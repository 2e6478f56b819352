package com.c3733.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * A screen hosted by com.c3733.sdk.SDKActivity, which creates it from the Intent extra "proxy_type"
 * and passes its lifecycle on through the dispatch methods.
 */
public abstract class BaseActivity {
    private Activity activity;

    public final void dispatchCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        onCreate(savedInstanceState);
    }

    public final void dispatchDestroy() {
        onDestroy();
    }

    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public void setPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void finish() {
        activity.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onDestroy() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
