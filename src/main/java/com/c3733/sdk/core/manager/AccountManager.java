package com.c3733.sdk.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * Passes the SDK's logout ("action.logout") on to the one listener of the panel in front.
 */
public final class AccountManager extends BroadcastReceiver {
    private static final AccountManager instance = new AccountManager();

    private Context context;
    private LogoutListener listener;

    public interface LogoutListener {
        void onLogout(Context context);
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public void attach(Context context) {
        if (this.context == null) {
            LightBroadcastManager.getInstance().registerReceiver(this, new IntentFilter("action.logout"));
        }
        this.context = context;
    }

    public void setListener(LogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (listener != null) listener.onLogout(context);
    }
}
