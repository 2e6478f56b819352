package com.c3733.sdk.core.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.ui.pay.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the open pay pages (SDKActivity hosting PaymentActivity), so that none outlives the
 * game: unregister, on exit, closes those still open.
 */
public final class PayPageMonitor implements Application.ActivityLifecycleCallbacks {
    private static final PayPageMonitor instance = new PayPageMonitor();

    private final List<Activity> payPages = new ArrayList<>();
    private Application application;

    public static PayPageMonitor getInstance() {
        return instance;
    }

    public void register() {
        if (application != null) return;
        application = (Application) GameSDK.defaultSDK().getContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unregister() {
        if (application == null) return;
        application.unregisterActivityLifecycleCallbacks(this);
        application = null;
        for (Activity page : new ArrayList<>(payPages)) {
            page.finish();
        }
        payPages.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof SDKActivity
                && PaymentActivity.class.getName().equals(activity.getIntent().getStringExtra(SDKActivity.PROXY_TYPE))) {
            payPages.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        payPages.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
