/*
 * Builds an information panel about sub accounts and shows it in an AlertDialog created on the
 * first show call. It stacks an orange title and three numbered paragraphs, plus a fourth
 * paragraph only when SdkSettings reports main login enabled. A rule and a single button follow,
 * and the button just closes the dialog. The bottom padding of 56 always goes to whichever
 * paragraph ends up last, so the gap above the rule stays the same in both layouts.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

/** 关于小号的文字提示 */
@SuppressLint("ResourceAsColor")
public final class SubAccountTipDialog extends BaseLinearView {

    private Dialog dialog;

    private TextView confirmButton;

    public SubAccountTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void buildViews(Context context) {
        setOrientation(VERTICAL);

        // The title is 109 tall, drawn white on orange.
        TextView textView = ViewFactory.createTextView2(context, "关于小号", Color.WHITE, scaleTo750(42));
        textView.setBackgroundDrawable(DrawableFactory.roundedCornerShape(0xFFFF6905, scaleTo750(10), 0, scaleTo750(10), 0));
        addView(textView, -1, scaleTo750(109));

        textView = ViewFactory.createTextView2(context, "1、您可以在一个游戏里创建最多10个小号。", Color.BLACK, scaleTo750(30));
        textView.setBackgroundColor(Color.WHITE);
        // The first paragraph has 42 of top padding. Each later one has 27, giving a larger gap
        // under the title than between items.
        textView.setPadding(scaleTo750(20), scaleTo750(42), scaleTo750(18), 0);
        textView.setLineSpacing(scaleTo750(5), 1.0f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, -1, -2);

        textView = ViewFactory.createTextView2(context, "2、各小号相互独立。等同于一个平台账号在每个游戏里可以创建多个子账号。", Color.BLACK, scaleTo750(30));
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(scaleTo750(20), scaleTo750(27), scaleTo750(18), 0);
        textView.setLineSpacing(scaleTo750(5), 1.0f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, -1, -2);

        textView = ViewFactory.createTextView2(context, "3、在Acme交易中心，可以将小号 出售，同时不影响其他小号正常游戏。", Color.BLACK, scaleTo750(30));
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(scaleTo750(20), scaleTo750(27), scaleTo750(18), 0);
        textView.setLineSpacing(scaleTo750(5), 1.0f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, -1, -2);

        // The fourth paragraph appears only when isMainLoginEnabled is true, and it carries the 56
        // bottom padding.
        if (SdkSettings.getInstance().isMainLoginEnabled()) {
            textView = ViewFactory.createTextView2(context, "4、小号账号为新建角色，若进入原游戏角色，请选择“不使用小号,进入游戏”，但该角色不可交易！", Color.BLACK, scaleTo750(30));
            textView.setBackgroundColor(Color.WHITE);
            textView.setPadding(scaleTo750(20), scaleTo750(27), scaleTo750(18), scaleTo750(56));
            textView.setLineSpacing(scaleTo750(5), 1.0f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, -1, -2);
        }
        else {
            // Without the fourth paragraph, textView still holds the third one, which becomes the
            // last item and takes the 56 bottom padding.
            textView.setPadding(scaleTo750(20), scaleTo750(27), scaleTo750(18), scaleTo750(56));
        }

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, -1, scaleTo750(1));

        confirmButton = ViewFactory.createTextView2(context, "我知道了", 0xFF666666, scaleTo750(36));
        // The button's rounded background uses the other two radius slots from the ones the title
        // uses, so each end of the panel gets its own rounded pair.
        confirmButton.setBackgroundDrawable(DrawableFactory.roundedCornerShape(Color.WHITE, 0, scaleTo750(10), 0, scaleTo750(10)));
        addView(confirmButton, -1, scaleTo750(100));
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only confirmButton is registered, and it can only be tapped while the dialog shows, so
        // dialog is non-null here.
        dialog.dismiss();
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            // Cancelable, so the back key also closes the dialog.
            dialog.setCancelable(true);
            dialog.show();
            // As in DeleteAccountDialog, the content is set after the first show so AlertDialog's
            // own layout does not replace it. The width is 640 units and the height wraps.
            dialog.setContentView(this, new LinearLayout.LayoutParams(scaleTo750(640), -2));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            dialog.show();
        }
    }


}
