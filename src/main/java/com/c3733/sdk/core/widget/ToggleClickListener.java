package com.c3733.sdk.core.widget;

import android.view.View;

/**
 * Each tap flips the checkbox text between selected and not.
 */
final class ToggleClickListener implements View.OnClickListener {

    private HtmlTextView textView;

    ToggleClickListener(HtmlTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        textView.setSelected(!textView.isSelected());
    }
}
