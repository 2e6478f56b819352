/*
 * Makes the trailing link text in the video list dialog's description clickable: a tap calls
 * ChannelHelper.openAccountTrade, and the text is drawn in orange without an underline.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.c3733.sdk.core.helper.ChannelHelper;

final class TradeLinkSpan extends ClickableSpan {

  private VideoListDialog dialog;

  TradeLinkSpan(VideoListDialog d) {
    dialog = d;
  }

  @Override public final void onClick(View widget) {
    ChannelHelper.openAccountTrade();
  }

  @Override public final void updateDrawState(@NonNull TextPaint ds) {
    ds.setColor(0xffff6905);
    ds.setUnderlineText(false);
  }
}
