/*
 * Sends the delete request for its item view's video when the confirm dialog is accepted;
 * cancelling does nothing.
 */
package com.c3733.sdk.core.screenrecord.adapter;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class DeleteConfirmListener implements ConfirmListener {

  final VideoItemView view;

  DeleteConfirmListener(VideoItemView v) {
    view = v;
  }

  @Override public final void onConfirm() {
    SdkRequests.deleteVideo(view.item.id, new DeleteCallback(this));
  }

  @Override public final void onCancel() {
  }
}
