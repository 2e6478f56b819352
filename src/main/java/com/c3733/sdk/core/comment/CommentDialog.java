package com.c3733.sdk.core.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.widget.dialog.DialogHelper;

/**
 * Input bar anchored to the bottom, for posting a comment or a reply. It is shown inside a
 * DialogHelper that is created on the first show.
 */
public final class CommentDialog extends BaseRelativeView {
    /**
     * The gap in pixels between the bottom of the container and the screen bottom, updated by
     * CommentLayoutListener.
     */
    int keyboardHeight = 0;
    ImageView sendButton;
    EditText inputField;
    RelativeLayout container;
    /**
     * Checked against the trimmed text only when sending. The field itself does not limit its
     * length.
     */
    private int maxLength = 4000;
    DialogHelper hostDialog;
    private Comment replyTo;
    private Comment replyTarget;

    /**
     * comment is the comment being answered and replyTarget is a reply within it. Both null posts
     * a top-level comment.
     */
    public CommentDialog(Context context, Comment comment, Comment replyTarget) {
        super(context);
        this.replyTo = comment;
        this.replyTarget = replyTarget;
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    protected final void bindListeners() {
        container.setOnClickListener(this);
        this.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void buildViews(Context context) {
        // --------root---------
        container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(layoutParams);
        this.addView(container);

        //--------send icon---------
        sendButton = new ImageView(getContext());
        // Gives the button an ID so the input field's LEFT_OF rule can point at it. It must be set
        // before that rule is built.
        sendButton.setId(sendButton.hashCode());
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(AppInfo.scaleSize(96), AppInfo.scaleSize
                (96));
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendButton.setPadding(AppInfo.scaleSize(30), AppInfo.scaleSize(30), AppInfo.scaleSize
                (30), AppInfo.scaleSize(30));
        sendButton.setScaleType(ImageView.ScaleType.FIT_XY);
        sendButton.setImageDrawable(ResourceImages.getDrawable("ic_send_comment_normal"));

        this.container.addView(sendButton, imgParam);

        //-------edittext--------
        inputField = new EditText(getContext());
        RelativeLayout.LayoutParams editParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        editParam.addRule(RelativeLayout.LEFT_OF, sendButton.getId());
        inputField.setPadding(AppInfo.scaleSize(30), AppInfo.scaleSize(30), 0, AppInfo.scaleSize
                (30));
        inputField.setMinLines(3);
        inputField.setBackgroundColor(Color.TRANSPARENT);
        inputField.setGravity(Gravity.TOP);
        // The text size is in pixels, so it scales through AppInfo.scaleSize like the paddings.
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.scaleSize(30));
        inputField.setTextColor(Color.BLACK);
        inputField.setHintTextColor(Color.GRAY);
        this.container.addView(inputField, editParam);
        inputField.requestFocus();

        inputField.addTextChangedListener(new CommentTextWatcher(this));
        inputField.addOnLayoutChangeListener(new CommentLayoutListener(this));
    }

    public final void show() {
        // The DialogHelper is created once and reused on later show calls.
        if (hostDialog == null) {
            hostDialog = new DialogHelper(getContext(), true, null);
            hostDialog.setAnimationStyle(0);
            hostDialog.setOnShowListener(new CommentShowListener(this));
        }
        // replyTarget takes precedence over replyTo for the hint.
        if (replyTarget != null) {
            inputField.setHint("回复 @" + replyTarget.user.nickname);
        } else if (replyTo != null) {
            inputField.setHint("回复 @" + replyTo.user.nickname);
        } else {
            inputField.setHint("留下你的精彩评论吧~~");
        }
        hostDialog.show(this);
    }

    @Override
    public final void onClick(View v) {
        // Taps on the container do nothing, so touching the input area never reaches the dismiss
        // branch.
        if (v == container) {

        } else if (v == sendButton) {
            // Checks run on the trimmed text. "  abcd " has 4 characters and is rejected as too
            // short, and more than 4000 characters is rejected as too long.
            String input = inputField.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                SdkHelper.showToast("请输入文字");
            } else if (input.length() < 5) {
                SdkHelper.showToast("亲，评论内容不可少于5个字哦~");
            } else if (input.length() > maxLength) {
                SdkHelper.showToast("超过最大字数限制" + maxLength);
            } else {
                // CommentSubmitCallback dismisses this waiting indicator on both success and
                // failure.
                com.c3733.sdk.core.helper.DialogHelper.showWaiting(getContext());
                SdkRequests.submitComment(
                        SdkSettings.getInstance().gameId,
                        replyTo != null ? replyTo.commentId : null,
                        replyTarget != null ? replyTarget.commentId : null,
                        input,
                        false,
                        true,
                        new CommentSubmitCallback(this));
            }
        } else {
            // click background
            hostDialog.dismiss();
        }
    }
}
