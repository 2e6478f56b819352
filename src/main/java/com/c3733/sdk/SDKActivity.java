package com.c3733.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.c3733.sdk.core.BaseActivity;

/**
 * The one real Activity: hosts the core.BaseActivity subclass named by the extra "proxy_type" and
 * passes its lifecycle on.
 */
public class SDKActivity extends Activity {
    public static final String PROXY_TYPE = "proxy_type";

    private BaseActivity proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            proxy = (BaseActivity) Class.forName(getIntent().getStringExtra(PROXY_TYPE)).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        proxy.dispatchCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (proxy != null) proxy.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (proxy != null) proxy.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (proxy != null && proxy.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (proxy != null) proxy.onWindowFocusChanged(hasFocus);
    }
}
