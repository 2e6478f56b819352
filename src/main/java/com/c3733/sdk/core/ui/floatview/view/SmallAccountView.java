/*
 * Shows the player's sub-accounts in a pull-to-refresh list under a header with a back button,
 * plus controls to create a new sub-account and to open a help tip. The list is filled by
 * LoadAccountsCallback, which writes the package-visible accountList, adapter and currentAccount
 * fields. Creation goes through NewAccountClickListener and CreateAccountCallback, which reload
 * the list on success. Pull-to-refresh and the retry prompt both come back through
 * updateLoginOptionInfo to loadAccounts, and back is delegated to the BackCallback given at
 * construction.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.ProductAdapter;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.ui.account.subaccount.SubAccountTipDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;

//小号管理
@SuppressLint("ResourceAsColor")
public final class SmallAccountView extends BaseRelativeView implements AccountPanelCallback {

    private RelativeLayout headerLayout;

    private ImageView backButton;
    private TextView titleText;

    private TextView newAccountButton; //新增账号
    private ImageView helpButton;

    /**
     * Package-visible so LoadAccountsCallback can end the refresh state and replace the adapter's
     * items.
     */
    LoadMoreListView accountList;
    ProductAdapter adapter;

    private BackCallback listener;
    /**
     * Set by LoadAccountsCallback to the list item whose id matches the logged-in user, or null
     * when none matches.
     */
    ViewFactory currentAccount; //当前账号

    public SmallAccountView(Context context, BackCallback listener) {
        super(context);
        this.listener = listener;
        // Relies on accountList already existing when super(context) returns. The adapter receives
        // this view as its AccountPanelCallback.
        adapter = new ProductAdapter(context, this);
        accountList.setAdapter(adapter);

        // Starts the first load at once, so an empty list shows the waiting indicator.
        loadAccounts();
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        newAccountButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        accountList.setOnRefreshListener(new RefreshRequestListener(this));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void buildViews(Context context) {
        setBackgroundColor(Color.WHITE);
        headerLayout = new RelativeLayout(context);
        // Used as the id so normalLayout can sit BELOW the header.
        headerLayout.setId(headerLayout.hashCode());
        headerLayout.setBackgroundColor(Color.WHITE);
        addView(headerLayout, new LayoutParams(-1, getPixelWith750(107)));

        titleText = ViewFactory.createTextView2(context, "小号管理",
                0xFF000000, getPixelWith750(36));
        // The title fills the whole header. The back button is added after it, so it sits on top
        // at the left edge and receives the clicks there.
        headerLayout.addView(titleText, new LayoutParams(-1, -1));

        backButton = ViewFactory.createImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(28), getPixelWith750(34),
                getPixelWith750(28), getPixelWith750(34));
        headerLayout.addView(backButton, new LayoutParams(getPixelWith750(77), getPixelWith750(107)));

        View dLine = new View(context); //加个划线
        dLine.setBackgroundColor(0xFFE5E5E5);
        LayoutParams lp = new LayoutParams(-1, getPixelWith750(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headerLayout.addView(dLine, lp);

        RelativeLayout normalLayout = new RelativeLayout(context); //默认布局容器
        // The id lets accountList be placed BELOW this container.
        normalLayout.setId(normalLayout.hashCode());
        lp = new LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.BELOW, headerLayout.getId());
        addView(normalLayout, lp);

        newAccountButton = ViewFactory.createTextView2(context, "【新增小号】",
                0xFF1795FF, getPixelWith750(32));
        // helpButton's RIGHT_OF and ALIGN_TOP rules pass this hashCode, which works only because it
        // is also set as the view id.
        newAccountButton.setId(newAccountButton.hashCode());
        newAccountButton.getPaint().setFakeBoldText(true);
        lp = new LayoutParams(-2, -2);
        lp.topMargin = getPixelWith750(25);
        lp.rightMargin = getPixelWith750(28);
        lp.leftMargin = getPixelWith750(28);
        normalLayout.addView(newAccountButton, lp);

        helpButton = new ImageView(context);
        helpButton.setId(helpButton.hashCode());
        helpButton.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable icon = ResourceImages.getDrawable("ic_question");
        // Tints the drawable returned by ResourceImages before it is set on the help button.
        DrawableFactory.tintDrawable(icon, 0xFFFF6905);
        helpButton.setImageDrawable(icon);
        lp = new LayoutParams(getPixelWith750(35), getPixelWith750(35));
        lp.addRule(RelativeLayout.RIGHT_OF, newAccountButton.hashCode());
        lp.addRule(RelativeLayout.ALIGN_TOP, newAccountButton.hashCode());
        lp.topMargin = getPixelWith750(5);
        normalLayout.addView(helpButton, lp);

        accountList = new LoadMoreListView(context);
        // A transparent selector, no dividers and a zero cache color hint keep the list plain
        // white when scrolled or pressed.
        accountList.setSelector(new ColorDrawable(0));
        accountList.setDividerHeight(0);
        accountList.setCacheColorHint(0);
        accountList.setBackgroundColor(0xFFFFFFFF);
        lp = new LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.BELOW, normalLayout.getId());
        addView(accountList, lp);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void cancelLogin() {
    }

    @Override
    public boolean isDialogShowing() {
        return false;
    }

    @Override
    public void onEnterGameSuccess() {
    }

    @Override
    public void retryLogin() {
    }

    @Override
    public void switchPage(int tabId) {
    }

    @Override
    public void updateLoginOptionInfo() {
        loadAccounts();
    }

    public void loadAccounts() {
        // The waiting indicator appears only for an empty list. Refreshes of a filled list rely on
        // the list's own refresh state, which LoadAccountsCallback ends.
        if (adapter.getCount() == 0) {
            DialogHelper.showWaitingLater(getContext(), 300L);
        }
        // A new callback is made for each request; both of its outcomes close the indicator and
        // call onLoadComplete.
        SdkRequests.getXiaohaoList(new LoadAccountsCallback(this));
    }

    @Override
    public void onAccountSelected(ViewFactory account) {
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // Back is handed to the listener given at construction.
            listener.onBack();
        } else if (view == newAccountButton) { //新增小号
            // Creation starts only when the user confirms. NewAccountClickListener sends the
            // request and CreateAccountCallback closes this dialog.
            DialogHelper.showConfirmWithCancel(getContext(), null,
                    "是否确定新建小号？", true, new NewAccountClickListener(this), null);
        } else if (view == helpButton) {
            new SubAccountTipDialog(getContext()).show();
        }
    }
}
