package com.c3733.sdk.core;

import android.os.Bundle;

import com.c3733.sdk.core.widget.DebugPanelView;

/**
 * The debug panel (environment, logs) as a screen of its own.
 */
public class DebugActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(new DebugPanelView(getActivity()));
    }
}
