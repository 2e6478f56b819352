/*
 * Builds and runs a modal dialog that either creates a new sub-account or renames an existing one,
 * chosen by whether a ViewFactory account is passed in. The constructor body writes to titleText
 * and nameInput right after super(context), so it relies on createView having run inside that
 * call. On confirm, the entered name goes through SdkRequests with a callback that holds this
 * dialog. Those callbacks later dismiss the dialog and read the package-private listener to
 * refresh login options. Cancel, the back key and each callback all end in dismiss().
 */
package com.c3733.sdk.core.ui.account.subaccount;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.BaseDialogView;

@SuppressLint("ResourceAsColor")
public final class NicknameDialog extends BaseDialogView implements DialogInterface.OnKeyListener,
        View.OnClickListener {
    /**
     * Package-private so NicknameAddCallback and NicknameUpdateCallback can call
     * updateLoginOptionInfo on it; it may be null, which both callbacks check.
     */
    AccountPanelCallback listener;
    private TextView titleText, cancelButton, confirmButton;
    private EditText nameInput;
    /**
     * Null means add mode; non-null supplies the nickname pre-filled in the input and the id sent
     * when renaming.
     */
    private ViewFactory account;

    public NicknameDialog(Context context, AccountPanelCallback listener, ViewFactory account) {
        super(context);
        this.listener = listener;
        this.account = account;
        // createView already set the add-mode title, so add mode writes the same text again, while
        // rename mode replaces it and pre-fills the current nickname.
        if (account == null) {
            titleText.setText("添加小号");
        } else {
            titleText.setText("修改昵称");
            nameInput.setText(account.nickname);
        }
    }

    @Override
    public View createView(Context context) {
        // Not cancelable, so the dialog does not close on its own; the back key is handled in
        // onKey instead.
        setCancelable(false);
        setDialogWidth(toPixel(640));

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, toPixel(10)));

        titleText = ViewFactory.createTextView2(context, "添加小号", Color.WHITE, toPixel(42));
        titleText.setBackgroundDrawable(DrawableFactory.roundedCornerShape(0xffff6905,
                toPixel(10), 0.0F, toPixel(10), 0.0F));
        layout.addView(titleText, FILL_PARENT, toPixel(109));

        TextView noticeText = ViewFactory.createTextView2(context, "小号名称不能超过8个字符", Color.BLACK,
                toPixel(30));
        noticeText.setPadding(toPixel(23), toPixel(42), 0, toPixel(31));
        layout.addView(noticeText, WRAP_CONTENT, WRAP_CONTENT);

        nameInput = ViewFactory.createEditText(context, "请输入小号名", 0xffd6d5d6, 0xffd6d5d6,
                AppInfo.scaleSize(10));
        // Caps input at 8 characters, as the notice says; the filter is set before the
        // constructor's setText, so a longer pre-filled nickname is cut to 8 as well.
        nameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FILL_PARENT, toPixel(90));
        params.leftMargin = params.rightMargin = toPixel(23);
        layout.addView(nameInput, params);

        View lineView = new View(context);
        lineView.setBackgroundColor(0xffe5e5e5);
        params = new LinearLayout.LayoutParams(FILL_PARENT, toPixel(1));
        params.topMargin = toPixel(60);
        layout.addView(lineView, params);

        // Two 320-wide buttons are pinned to the left and right of this row, with a 1-wide divider
        // centred between them, filling the 640 width given to setDialogWidth.
        RelativeLayout btnLayout = new RelativeLayout(context);
        layout.addView(btnLayout, FILL_PARENT, toPixel(100));

        cancelButton = ViewFactory.createTextView2(context, "取消", 0xff666666, toPixel(36));
        cancelButton.setBackgroundDrawable(DrawableFactory.stateDrawable(Color.WHITE, 0xffe5e5e5, toPixel(10)));
        btnLayout.addView(cancelButton, toPixel(320), FILL_PARENT);

        confirmButton = ViewFactory.createTextView2(context, "确定", 0xffff6905, toPixel(36));
        confirmButton.setBackgroundDrawable(DrawableFactory.stateDrawable(Color.WHITE, 0xffe5e5e5, toPixel(10)));
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(toPixel(320), FILL_PARENT);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayout.addView(confirmButton, rParams);

        // vertical divider between the two buttons
        lineView = new View(context);
        lineView.setBackgroundColor(0xffe5e5e5);
        rParams = new RelativeLayout.LayoutParams(toPixel(1), FILL_PARENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnLayout.addView(lineView, rParams);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setOnKeyListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for either button, before the dialog can close.
        DeviceUtil.hideKeyboard(getContext(), nameInput.getWindowToken());

        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            String name = nameInput.getText().toString();
            // Add mode shows the shared waiting indicator, which NicknameAddCallback dismisses,
            // then requests creation with the typed name.
            if (account == null) {
                DialogHelper.showWaiting(getContext());
                SdkRequests.createXiaohao(name, new NicknameAddCallback(this));
            } else if (TextUtils.isEmpty(name)) {
                showMessage("请输入昵称");
            } else {
                // context is cast to Activity here, so rename mode needs the dialog to be built
                // with an Activity context.
                DeviceUtil.hideKeyboard((Activity) context);
                DialogHelper.showWaiting(getContext());
                // The account id is sent as its decimal string.
                SdkRequests.changeXiaohaoNickname(String.valueOf(account.id), name,
                        new NicknameUpdateCallback(this));
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one back press closes the dialog once; returning true
        // consumes it, and the matching ACTION_UP falls through as false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            DeviceUtil.hideKeyboard(getContext(), nameInput.getWindowToken());
            dismiss();
            return true;
        }
        return false;
    }
}
