package com.c3733.sdk.core.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.c3733.sdk.core.helper.ResourceImages;

/**
 * Shows the selected send icon whenever any text is present, even whitespace only, although
 * sending trims the text.
 */
final class CommentTextWatcher implements TextWatcher {
    private CommentDialog dialog;

    CommentTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            dialog.sendButton.setImageDrawable(ResourceImages.getDrawable("ic_send_comment_selected"));
        } else {
            dialog.sendButton.setImageDrawable(ResourceImages.getDrawable("ic_send_comment_normal"));
        }
    }
}
