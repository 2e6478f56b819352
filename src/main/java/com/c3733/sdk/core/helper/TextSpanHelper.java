/*
 * Replaces each URLSpan in a TextView's text with a clickable span that is drawn in a chosen
 * colour, underlined if requested. A tap reports the link's URL to a TextCopyCallback instead of
 * opening it. applyLinkSpans creates one instance per link and sets its fields; onClick and
 * updateDrawState then act per span.
 */
package com.c3733.sdk.core.helper;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public final class TextSpanHelper extends ClickableSpan {

    private String url;
    private TextCopyCallback listener;
    /**
     * Default link colour as opaque ARGB; applyLinkSpans overwrites it for each span it creates.
     */
    private int color = 0xFF388CD3;
    private boolean underline = true;

    private TextSpanHelper(String url) {
        this.url = url;
    }

    public static void applyLinkSpans(TextView tv, int color, boolean underline, TextCopyCallback listener) {
        if (tv != null) {
            // LinkMovementMethod routes taps to ClickableSpan.onClick. Without it, links are drawn
            // but do not respond.
            tv.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text = tv.getText();
            // Text that is not Spannable carries no URLSpans, so it is left untouched.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable spannableStr = (Spannable) tv.getText();

                URLSpan[] spans = spannableStr.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);

                // clearSpans removes every span copied from the original, not only URLSpans, so
                // the new text carries only the link spans added below. Link ranges are read from
                // the original spannable.
                ssb.clearSpans();

                for (URLSpan span : spans) {
                    int start = spannableStr.getSpanStart(span);
                    end = spannableStr.getSpanEnd(span);
                    TextSpanHelper clickSpan = new TextSpanHelper(span.getURL());
                    clickSpan.listener = listener;
                    clickSpan.color = color;
                    clickSpan.underline = underline;
                    ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv.setText(ssb);
            }
        }
    }

    public static void applyLinkSpans(TextView tv, TextCopyCallback listener) {
        applyLinkSpans(tv, 0xFF388CD3, true, listener);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called. When underline is false, the paint's underline setting is left as
        // it was.
        ds.setColor(color);
        if (underline) {
            ds.setUnderlineText(true);
        }
    }
}
