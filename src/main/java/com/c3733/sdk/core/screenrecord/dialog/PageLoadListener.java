/*
 * Moves the dialog on to the next page and requests it when the list asks for more items.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import com.c3733.sdk.core.widget.OnLoadMoreListener;

final class PageLoadListener implements OnLoadMoreListener {
  private VideoListDialog dialog;

  PageLoadListener(VideoListDialog d) {
    dialog = d;
  }

  @Override public final void onLoadMore() {
    dialog.page++;
    dialog.loadPage();
  }
}
