/*
 * Receives the URL of a link tapped in a TextView prepared by TextSpanHelper.applyLinkSpans.
 */
package com.c3733.sdk.core.helper;

public interface TextCopyCallback {
    void onLinkClick(String url);
}
