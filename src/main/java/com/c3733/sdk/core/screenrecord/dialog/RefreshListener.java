/*
 * On pull to refresh, resets the dialog to page one and reloads it; the callback clears old items
 * for page one.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class RefreshListener implements OnRefreshListener2 {
  private VideoListDialog dialog;

  RefreshListener(VideoListDialog d) {
    dialog = d;
  }

  @Override public final void onRefresh() {
    dialog.page = 1;
    dialog.loadPage();
  }
}
