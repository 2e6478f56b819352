/*
 * Text span that applies an absolute text size like its parent class, then forces an orange color
 * onto the same paint.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

final class HighlightSpan extends AbsoluteSizeSpan {
    private UserInfoView owner;

    HighlightSpan(final UserInfoView owner, final int textSize) {
        super(textSize);
        this.owner = owner;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the parent sets the size, so the span both resizes and recolors its range.
        ds.setColor(0xFFFF6905);
    }
}
