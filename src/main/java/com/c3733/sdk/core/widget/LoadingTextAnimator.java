package com.c3733.sdk.core.widget;

import android.widget.TextView;

/**
 * Adds one to three dots after the target's text, one more every 500 ms, until stopped; stop puts
 * the text back.
 */
public final class LoadingTextAnimator implements Runnable {

    private TextView target;
    private CharSequence baseText;
    private int dots;

    LoadingTextAnimator(TextView target) {
        this.target = target;
        this.baseText = target.getText();
    }

    @Override
    public final void run() {
        dots = dots % 3 + 1;
        StringBuilder text = new StringBuilder(baseText);
        for (int i = 0; i < dots; i++) {
            text.append('.');
        }
        target.setText(text);
        target.postDelayed(this, 500);
    }

    public final void stop() {
        target.removeCallbacks(this);
        target.setText(baseText);
    }
}
