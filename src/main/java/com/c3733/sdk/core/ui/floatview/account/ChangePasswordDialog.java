/*
 * Builds a three-row password change form inside a confirm dialog and submits it.
 * createContentView stacks the old, new and repeated new password rows, and each row has an eye
 * icon that onClick uses to switch it between masked and plain text. isValid checks the inputs in
 * order. If all checks pass, it shows a loading indicator and sends SdkRequests.changePassword
 * with a ChangePasswordCallback, which closes that indicator and finishes the flow. The listener
 * field is package-private because that callback calls logout on it after a successful change.
 */
package com.c3733.sdk.core.ui.floatview.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.ui.floatview.view.PersonalCenterView;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.ConfirmDialog;

@SuppressLint("ResourceAsColor")
public final class ChangePasswordDialog extends ConfirmDialog implements View.OnClickListener {
    private RelativeLayout contentLayout;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private ImageView oldPasswordToggle;
    private ImageView newPasswordToggle;
    private ImageView confirmPasswordToggle;
    /**
     * Each flag starts false, meaning masked, and is flipped by the matching eye icon in onClick.
     */
    private boolean oldPasswordVisible;
    private boolean newPasswordVisible;
    private boolean confirmPasswordVisible;
    PersonalCenterView listener;

    /**
     * The toggle fields are dereferenced right after super(context), and createContentView is the
     * only place that assigns them, so they must already exist when the superclass constructor
     * returns. Because they have no field initializers, values set during that constructor are
     * kept.
     */
    public ChangePasswordDialog(Context context, PersonalCenterView listener) {
        super(context);
        this.listener = listener;
        oldPasswordToggle.setOnClickListener(this);
        newPasswordToggle.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);
    }

    @Override
    public final View createContentView(Context context) {
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundDrawable(
                DrawableFactory.strokedRoundedDrawable(Color.WHITE, AppInfo.scale(10), AppInfo.scale(1), 0xFFD6D6D6));
        oldPasswordInput = ViewFactory.createPasswordEditText(context, "请输入原密码", 0, 0);
        // -1 is MATCH_PARENT. Each row is scale(90) tall, and the dividers below are placed by
        // that height.
        RelativeLayout.LayoutParams oldInputParams = new RelativeLayout.LayoutParams(-1, AppInfo.scale(90));
        contentLayout.addView(oldPasswordInput, oldInputParams);
        oldPasswordToggle = ViewFactory.createImageView(context, "eye_gray");
        // A 90-unit square icon with 25 units of padding on every side leaves 40 units for the
        // image, while the whole square stays tappable.
        oldPasswordToggle.setPadding(AppInfo.scale(25), AppInfo.scale(25), AppInfo.scale(25), AppInfo.scale(25));
        RelativeLayout.LayoutParams oldToggleParams = new RelativeLayout.LayoutParams(AppInfo.scale(90), AppInfo.scale(90));
        oldToggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligning to the input's top relies on the input having a view id, and the same holds for
        // the BELOW rules of the next rows.
        oldToggleParams.addRule(RelativeLayout.ALIGN_TOP, oldPasswordInput.getId());
        contentLayout.addView(oldPasswordToggle, oldToggleParams);
        View oldDivider = new View(context);
        oldDivider.setBackgroundColor(0xFFD6D6D6);
        RelativeLayout.LayoutParams oldDividerParams = new RelativeLayout.LayoutParams(-1, AppInfo.scale(1));
        // 89 = 90 - 1, so this 1-unit line fills the last unit of the first 90-unit row.
        oldDividerParams.topMargin = AppInfo.scale(89);
        contentLayout.addView(oldDivider, oldDividerParams);
        newPasswordInput = ViewFactory.createPasswordEditText(context, "请输入新密码", 0, 0);
        RelativeLayout.LayoutParams newInputParams = new RelativeLayout.LayoutParams(-1, AppInfo.scale(90));
        newInputParams.addRule(RelativeLayout.BELOW, oldPasswordInput.getId());
        contentLayout.addView(newPasswordInput, newInputParams);
        newPasswordToggle = ViewFactory.createImageView(context, "eye_gray");
        newPasswordToggle.setPadding(AppInfo.scale(25), AppInfo.scale(25), AppInfo.scale(25), AppInfo.scale(25));
        RelativeLayout.LayoutParams newToggleParams = new RelativeLayout.LayoutParams(AppInfo.scale(90), AppInfo.scale(90));
        newToggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        newToggleParams.addRule(RelativeLayout.ALIGN_TOP, newPasswordInput.getId());
        contentLayout.addView(newPasswordToggle, newToggleParams);
        View newDivider = new View(context);
        newDivider.setBackgroundColor(0xFFD6D6D6);
        RelativeLayout.LayoutParams newDividerParams = new RelativeLayout.LayoutParams(-1, AppInfo.scale(1));
        // 179 = 2 × 90 - 1, the last unit of the second row; the third row has no divider below
        // it.
        newDividerParams.topMargin = AppInfo.scale(179);
        contentLayout.addView(newDivider, newDividerParams);
        confirmPasswordInput = ViewFactory.createPasswordEditText(context, "再次输入新密码", 0, 0);
        RelativeLayout.LayoutParams confirmInputParams = new RelativeLayout.LayoutParams(-1, AppInfo.scale(90));
        confirmInputParams.addRule(RelativeLayout.BELOW, newPasswordInput.getId());
        contentLayout.addView(confirmPasswordInput, confirmInputParams);
        confirmPasswordToggle = ViewFactory.createImageView(context, "eye_gray");
        confirmPasswordToggle.setPadding(AppInfo.scale(25), AppInfo.scale(25), AppInfo.scale(25), AppInfo.scale(25));
        RelativeLayout.LayoutParams confirmToggleParams = new RelativeLayout.LayoutParams(AppInfo.scale(90), AppInfo.scale(90));
        confirmToggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmToggleParams.addRule(RelativeLayout.ALIGN_TOP, confirmPasswordInput.getId());
        contentLayout.addView(confirmPasswordToggle, confirmToggleParams);
        return contentLayout;
    }

    @Override
    public final String getTitle() {
        return "修改密码";
    }

    @Override
    public final boolean isValid() {
        String oldPassword = textOf(oldPasswordInput);
        String newPassword = textOf(newPasswordInput);
        String confirmPassword = textOf(confirmPasswordInput);
        // Checks run in order and only the first failure is shown. For example, with all fields
        // filled, new "abc" and confirmation "abd" pass the blank checks, reach the mismatch
        // toast, and no request is sent.
        if (SdkHelper.isBlank(oldPassword)) {
            showToast("请输入原密码");
        } else if (SdkHelper.isBlank(newPassword)) {
            showToast("请输入新密码");
        } else if (SdkHelper.isBlank(confirmPassword)) {
            showToast("请确认新密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("两次输入的密码不一致");
        } else {
            // The loading indicator shown here is dismissed by ChangePasswordCallback on both
            // failure and success.
            DialogHelper.showDefault();
            SdkRequests.changePassword(oldPassword, newPassword, new ChangePasswordCallback(this));
        }
        // Returns false on every path, including after a request is sent; within this code the
        // dialog closes only in ChangePasswordCallback after a successful response.
        return false;
    }

    @Override
    public final void onClick(View view) {
        // Each branch flips its row's flag and shows eye_org when plain or eye_gray when masked.
        // It then swaps the transformation: null shows the characters and
        // PasswordTransformationMethod masks them.
        if (view == oldPasswordToggle) {
            oldPasswordVisible = !oldPasswordVisible;
            oldPasswordToggle.setImageBitmap(oldPasswordVisible
                    ? ResourceImages.getBitmap("eye_org")
                    : ResourceImages.getBitmap("eye_gray"));
            oldPasswordInput.setTransformationMethod(oldPasswordVisible
                    ? null : PasswordTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            oldPasswordInput.setSelection(oldPasswordInput.getText().length());
        } else if (view == newPasswordToggle) {
            newPasswordVisible = !newPasswordVisible;
            newPasswordToggle.setImageBitmap(newPasswordVisible
                    ? ResourceImages.getBitmap("eye_org")
                    : ResourceImages.getBitmap("eye_gray"));
            newPasswordInput.setTransformationMethod(newPasswordVisible
                    ? null : PasswordTransformationMethod.getInstance());
            newPasswordInput.setSelection(newPasswordInput.getText().length());
        } else if (view == confirmPasswordToggle) {
            confirmPasswordVisible = !confirmPasswordVisible;
            confirmPasswordToggle.setImageBitmap(confirmPasswordVisible
                    ? ResourceImages.getBitmap("eye_org")
                    : ResourceImages.getBitmap("eye_gray"));
            confirmPasswordInput.setTransformationMethod(confirmPasswordVisible
                    ? null : PasswordTransformationMethod.getInstance());
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
        }
    }
}
