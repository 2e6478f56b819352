/*
 * Builds a prompt for a player who entered with the main account rather than a sub account. The
 * prompt offers to continue into the game or to go back and pick a sub account. createView stacks
 * an orange title, the message, an HtmlTextView whose selected state stands for "don't remind
 * again", a rule, and a 100-tall bar holding two 320-wide buttons split by a centred line. The
 * select button calls AccountPanelCallback.switchPage(0). The continue button calls setSmat(false)
 * when the box is selected, then onEnterGameSuccess. Both buttons dismiss the dialog.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.HtmlTextView;
import com.c3733.sdk.core.widget.dialog.BaseDialogView;

@SuppressLint("ResourceAsColor")
public final class MainAccountSwitchDialog extends BaseDialogView implements View.OnClickListener {

    private LinearLayout rootLayout;
    private TextView continueButton;

    private TextView selectButton;

    private HtmlTextView checkBox;

    private AccountPanelCallback listener;

    public MainAccountSwitchDialog(Context context, AccountPanelCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createView(Context context) {
        // The dialog is 640 wide, so the two 320-wide buttons below split it exactly in half.
        setDialogWidth(toPixel(640));

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, toPixel(10)));

        TextView textView = ViewFactory.createTextView2(context, "提示", Color.WHITE, toPixel(42));
        // The orange title has two of its four radii set to 10, the same radius as rootLayout's
        // background.
        textView.setBackgroundDrawable(DrawableFactory.roundedCornerShape(0xFFFF6905, toPixel(10), 0, toPixel(10), 0));
        rootLayout.addView(textView, -1, toPixel(109));

        textView = ViewFactory
                .createTextView2(context, "当前正使用Acme主体账号登录游戏，主体账 号下所创建的所有游戏角色均不可出售。是否 要重新选择小号进入游戏？", Color.BLACK, toPixel(30));
        textView.setGravity(Gravity.LEFT);
        textView.setLineSpacing(toPixel(10), 1.0f);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(toPixel(23), toPixel(40), toPixel(23), toPixel(50));
        rootLayout.addView(textView, -1, -2);

        checkBox = new HtmlTextView(context);
        checkBox.setText("我已经知道了，不再提示");
        checkBox.setPadding(toPixel(23), 0, 0, toPixel(35));
        checkBox.setTextColor(0xFF666666);
        // The box starts unselected, so continuing without selecting it leaves the setting
        // unchanged.
        checkBox.setSelected(false);
        rootLayout.addView(checkBox, -2, -2);

        View hor = new View(context);
        hor.setBackgroundColor(0xFFE5E5E5);
        rootLayout.addView(hor, -1, toPixel(1));

        RelativeLayout horLayout = new RelativeLayout(context);
        // -1 is MATCH_PARENT; the bar is 100 tall and both buttons take its full height.
        rootLayout.addView(horLayout, -1, toPixel(100));

        continueButton = ViewFactory.createTextView2(context, "继续进入游戏",
                0xFF666666, toPixel(36));
        continueButton.setBackgroundDrawable(DrawableFactory.stateDrawable(
                Color.WHITE, 0xFFE5E5E5, toPixel(10)));
        horLayout.addView(continueButton, toPixel(320), -1);

        selectButton = ViewFactory.createTextView2(context, "选择小号进入",
                0xFFFF6905, toPixel(36));
        selectButton.setBackgroundDrawable(DrawableFactory.stateDrawable(
                Color.WHITE, 0xFFE5E5E5, toPixel(10)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                toPixel(320), -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        horLayout.addView(selectButton, params);

        View ver = new View(context);
        ver.setBackgroundColor(0xFFE5E5E5);
        params = new RelativeLayout.LayoutParams(toPixel(1), -1);
        // CENTER_IN_PARENT puts the 1-wide line at 320, the boundary between the two buttons.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        horLayout.addView(ver, params);

        continueButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        return rootLayout;
    }

    @Override
    public void onClick(View v) {
        // The select path never reads checkBox, so the setting changes only when the player
        // continues.
        if (v == selectButton) {
            if (listener != null) {
                listener.switchPage(0);
            }
            dismiss();
        }
        else if (v == continueButton) {
            if (listener != null) {
                // The checkbox is read only when a listener is present, and setSmat(false) is
                // called before onEnterGameSuccess. The dialog closes either way.
                if (checkBox.isSelected()) {
                    SdkSettings.setSmat(false);
                }
                listener.onEnterGameSuccess();
            }
            dismiss();
        }
    }
}
