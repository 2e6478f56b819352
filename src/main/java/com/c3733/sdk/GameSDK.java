package com.c3733.sdk;

import android.app.Activity;
import android.content.Context;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

/**
 * The game's entry point: holds the game's Activity and application Context and forwards each call
 * to the SDK core.
 */
public class GameSDK {
    private static GameSDK instance;

    private Context context;
    private Activity activity;
    private SDKInterface sdk;
    private OnInitListener initListener;

    public static GameSDK defaultSDK() {
        if (instance == null) {
            instance = new GameSDK();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Context getActivityContext() {
        return activity;
    }

    public void init(Activity activity, OnInitListener listener) {
        this.activity = activity;
        context = activity.getApplicationContext();
        initListener = listener;
        if (sdk == null) {
            sdk = new CoreApi(activity);
        }
        sdk.init();
    }

    /** The init result, handed on by SDKUtil. */
    public void onInitResult(boolean success, String msg) {
        if (success) {
            sdk.onInitComplete();
            if (initListener != null) initListener.initSuccess();
        } else {
            sdk.initFailure();
            if (initListener != null) initListener.initFailure(msg);
        }
    }

    public void login(Activity activity, OnLoginListener listener) {
        this.activity = activity;
        sdk.login(activity, listener);
    }

    public void logout() {
        sdk.logout();
    }

    public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
        sdk.pay(activity, params, listener);
    }

    public void exit(Activity activity, OnExitListener listener) {
        sdk.exit(activity, listener);
    }

    public void submitRoleInfo(RoleInfo role) {
        sdk.submitRoleInfo(role);
    }

    public Object extend(String api, Object... args) {
        return sdk == null ? null : sdk.extend(api, args);
    }
}
