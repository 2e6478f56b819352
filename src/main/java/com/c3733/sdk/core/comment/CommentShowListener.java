package com.c3733.sdk.core.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class CommentShowListener implements DialogInterface.OnShowListener {
    private CommentDialog dialog;

    CommentShowListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Focus comes first so the soft keyboard opens for the input field. The toggle shows the
        // keyboard if it is hidden.
        dialog.inputField.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
