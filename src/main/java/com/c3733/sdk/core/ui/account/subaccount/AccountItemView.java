/*
 * Builds one row of the saved-account list: an avatar, the nickname, a second line that shows the
 * account's gameId, a close icon at the right and a bottom divider. buildViews places these
 * children in a relative layout, with every size scaled by getPixelWith750. bind fills the row
 * from an Account and colours the nickname by comparing it with the owning popup's
 * selectedAccount. A tap on the close icon opens a DeleteAccountDialog whose ConfirmListener is a
 * DeleteAccountHandler given this row.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.c3733.sdk.core.account.ImageLoader;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.widget.AvatarView;

@SuppressLint("ResourceAsColor")
public final class AccountItemView extends BaseRelativeView {

    /**
     * bind reads selectedAccount from this popup to decide the highlight.
     */
    AccountSelectPopup popup;

    /**
     * Set by bind and package-visible; this row is handed to DeleteAccountHandler when the close
     * icon is tapped.
     */
    Account account;

    private AvatarView avatarView;
    private View divider;

    private TextView nameView;

    private TextView lastLoginView;

    private ImageView closeButton;

    public AccountItemView(AccountSelectPopup popup, Context context) {
        super(context);
        this.popup = popup;
    }

    @Override
    protected void buildViews(Context context) {
        avatarView = new AvatarView(context);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The avatar is a 50×50 square inset 20 from the top and left, so it spans 20..70
        // horizontally.
        LayoutParams params = new LayoutParams(getPixelWith750(50), getPixelWith750(50));
        params.topMargin = getPixelWith750(20);
        params.leftMargin = getPixelWith750(20);
        addView(avatarView, params);

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        nameView.setTextColor(0xFF767575);
        nameView.setSingleLine();
        // The left padding of 90 clears the avatar, which ends at 70. The right padding of 100
        // clears the 90-wide close icon at the right edge.
        nameView.setPadding(getPixelWith750(90), 0, getPixelWith750(100), 0);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT; this text sits in the top 50 units of the row.
        params = new LayoutParams(-1, getPixelWith750(50));
        addView(nameView, params);

        lastLoginView = new TextView(context);
        lastLoginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(20));
        lastLoginView.setTextColor(0xFF9A9A9A);
        lastLoginView.setSingleLine();
        lastLoginView.setPadding(getPixelWith750(90), 0, getPixelWith750(100), 0);
        lastLoginView.setGravity(Gravity.TOP);
        lastLoginView.setEllipsize(TextUtils.TruncateAt.END);
        // -2 is WRAP_CONTENT; the top margin of 50 puts this line directly under the 50-tall name
        // view.
        params = new LayoutParams(-2, getPixelWith750(40));
        params.topMargin = getPixelWith750(50);
        addView(lastLoginView, params);

        closeButton = new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // Padding inside the 90×90 view leaves an icon area of 90−36−34 = 20 each way, while the
        // whole 90 square stays tappable.
        closeButton.setPadding(getPixelWith750(36), getPixelWith750(36), getPixelWith750(34),
                getPixelWith750(34));
        closeButton.setImageBitmap(ResourceImages.getBitmap("close"));
        addView(closeButton, new LayoutParams(getPixelWith750(90), getPixelWith750(90)));
        // The params are read back after addView so that ALIGN_PARENT_RIGHT can be added to the
        // instance the view actually holds.
        params = (LayoutParams) closeButton.getLayoutParams();
        params.addRule(ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(params);

        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // A 1-unit line pinned to the bottom, inset 40 on the left and 34 on the right.
        params = new LayoutParams(-1, getPixelWith750(1));
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.leftMargin = getPixelWith750(40);
        params.rightMargin = getPixelWith750(34);
        addView(divider, params);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    public void bind(Account account) {
        this.account = account;
        nameView.setText(account.nickname);

        // A blank avatarUrl falls back to the bundled "float_icon" bitmap; otherwise ImageLoader
        // fills avatarView from the URL.
        if (SdkHelper.isBlank(account.avatarUrl)) {
            avatarView.setImageBitmap(ResourceImages.getBitmap("float_icon"));
        }
        else {
            ImageLoader.getInstance().load(avatarView, account.avatarUrl);
        }

        // The nickname turns orange only when popup.selectedAccount is non-blank and equals
        // account.nickname. The else branch resets the grey, so a row bound again to another
        // account drops an earlier highlight.
        if (!SdkHelper.isBlank(popup.selectedAccount) && (popup.selectedAccount.equals(null) || popup.selectedAccount
                .equals(account.nickname))) {
            nameView.setTextColor(0xFFFF6905);
        }
        else {
            nameView.setTextColor(0xFF767575);
        }

        lastLoginView.setText("最近登录：" + account.gameId);
    }

    /**
     * INVISIBLE keeps the 1-unit space, so row height does not change when the divider is hidden.
     */
    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only closeButton is registered with this listener, so every click here is a request to
        // delete this row's account.
        new DeleteAccountDialog(getContext()).setListener(new
                DeleteAccountHandler(this)).show();
    }
}
