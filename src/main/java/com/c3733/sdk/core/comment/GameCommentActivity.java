package com.c3733.sdk.core.comment;

import android.os.Bundle;
import android.view.View;

import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.comment.view.CommentView2;

/**
 * Hosts the game comment screen; the back arrow closes it.
 */
public class GameCommentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommentView2 view = new CommentView2(getActivity());
        setContentView(view);
        view.setArrowClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
