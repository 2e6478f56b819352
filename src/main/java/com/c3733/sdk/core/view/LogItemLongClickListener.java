/*
 * On a long press of a log row, copies that entry's message to the clipboard and shows a
 * "Copied!!" toast.
 */
package com.c3733.sdk.core.view;

import android.view.View;
import android.widget.AdapterView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.InputValidator;

final class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private LogOverlayView owner;

    LogItemLongClickListener(LogOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes logItems directly, because the list's adapter is backed by that same
        // list.
        PayOrderCallback item = (PayOrderCallback) owner.logItems.get(position);
        InputValidator.copyText(owner.getContext(), item.message);
        SdkHelper.showToast("Copied!!");
        // Returning true consumes the long press, so no normal item click follows.
        return true;
    }
}
