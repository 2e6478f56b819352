/*
 * Builds the personal center screen: a title bar with a back arrow, a list of account rows filled
 * from UserSession, and two list footers for recharging platform coins and switching account.
 * buildViews creates the views that bindListeners and initData use, so it has to run before them.
 * refreshItems rebuilds every row at init, each time the view is attached and after a dialog is
 * dismissed. Clicks go to the FloatMenuView controller, which shows ChargeView or the main view or
 * exits the game. release drops all held references.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.c3733.sdk.core.adapter.MainListAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.RefreshItem;
import com.c3733.sdk.core.widget.dialog.BaseDialog;
import com.c3733.sdk.core.widget.dialog.DismissCallback;

/**
 * 个人中心
 */
@SuppressLint("ResourceAsColor")
public final class PersonalCenterView extends BaseRelativeView implements DismissCallback {

    private TextView title;
    private ImageView backButton;
    private ListView listView;
    private TextView rechargeButton;
    private TextView switchAccountButton;

    private MainListAdapter adapter;
    /**
     * The same list object is given to MainListAdapter, so refreshItems must refill it in place
     * rather than replace it.
     */
    private List items;
    
    FloatMenuView controller;
    
    /**
     * The dialog that is open now, if any: onKeyDown closes it instead of passing the key on, and
     * onDismissed sets it back to null.
     */
    BaseDialog dialog;

    public PersonalCenterView(Context context, FloatMenuView controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected final void bindListeners() {
        rechargeButton.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);
        title.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Row clicks go to a MenuItemClickListener that gets this view.
        listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    protected final void buildViews(Context context) {
        setBackgroundColor(0xffffffff);

        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setOnClickListener(this);
        // The hash code serves as the id so that the list can be placed BELOW the title bar.
        titleLayout.setId(titleLayout.hashCode());
        titleLayout.setBackgroundColor(0xffffffff);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in the layout params across this method.
        this.addView(titleLayout, new RelativeLayout.LayoutParams(-1, getPixelWith750(107)));

        // 标题
        title = ViewFactory.createTextView2(context, "个人中心", 0xff000000, getPixelWith750(36));
        titleLayout.addView(title, new RelativeLayout.LayoutParams(-1, -1));

        // 标题栏返回按钮
        backButton = ViewFactory.createImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(28), getPixelWith750(34), getPixelWith750(28), getPixelWith750(34));
        titleLayout.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(107)));

        // 标题栏与主View水平线
        View xline = new View(context);
        xline.setBackgroundColor(0xffE5E5E5);
        RelativeLayout.LayoutParams xlineParam = new RelativeLayout.LayoutParams(-1, getPixelWith750(1));
        xlineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleLayout.addView(xline, xlineParam);

        listView = new ListView(context);
        // Rows show no press colour normally and a translucent orange while pressed.
        listView.setSelector(DrawableFactory.pressableDrawable(0x00000000, 0x55FF6905));
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setBackgroundColor(0xffffffff);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -1);
        listParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        this.addView(listView, listParams);

        // 充值按钮
        LinearLayout footerLayout1 = new LinearLayout(context);
        footerLayout1.setClickable(true);
        footerLayout1.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout1.setPadding(getPixelWith750(28), getPixelWith750(67), getPixelWith750(28), getPixelWith750(15));
        rechargeButton = ViewFactory.createTextView2(context, "充值平台币", 0xffff6905, getPixelWith750(32));
        // 文字颜色：按下、未按下
        rechargeButton.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] { 0xffffffff,
                0xffff6905 }));
        rechargeButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xffff6905, 0xffff6905));
        footerLayout1.addView(rechargeButton, new LinearLayout.LayoutParams(-1, getPixelWith750(90)));
        // A ListView footer needs AbsListView layout params; the wrapped height covers the padded
        // button.
        footerLayout1.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // The buttons are added as footers so they scroll with the rows instead of staying fixed.
        listView.addFooterView(footerLayout1);

        // 切换账号按钮
        LinearLayout footerLayout2 = new LinearLayout(context);
        footerLayout2.setClickable(true);
        footerLayout2.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout2.setPadding(getPixelWith750(28), getPixelWith750(15), getPixelWith750(28), getPixelWith750(30));
        switchAccountButton = ViewFactory.createTextView2(context, "切换账号", 0xff666666, getPixelWith750(32));
        // As for the recharge button, the pressed state is listed before the empty default set
        // because ColorStateList takes the first match, so the text turns white while pressed.
        switchAccountButton.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] { 0xffffffff,
                0xff666666 }));
        switchAccountButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xffE5E5E5, 0xffE5E5E5));
        footerLayout2.addView(switchAccountButton, new LinearLayout.LayoutParams(-1, getPixelWith750(90)));
        footerLayout2.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        listView.addFooterView(footerLayout2);
    }

    public final void logout() {
        // Needs controller, which release sets to null.
        controller.exitGame();
    }

    @Override
    protected final void initData(Context context) {
        // A raw list, filled by refreshItems through the shared adapter.
        items = new ArrayList();
        adapter = new MainListAdapter(getContext(), this, items);
        listView.setAdapter(adapter);
        refreshItems();
    }

    public final void refreshItems() {
        UserSession user = UserSession.getInstance();

        // Clears the list first, so repeated calls rebuild the rows rather than append duplicates.
        items.clear();
        items.add(new RefreshItem(1, "account_org", "账号", user.username, null));
        items.add(new RefreshItem(2, "user_org", "昵称", user.nickname, "arrow_right_dg"));
        // The RefreshItem entries with no arguments split the numbered rows into three runs.
        items.add(new RefreshItem());
        String certstr = "未认证";
        // authStatus 1 shows under review and 2 shows verified; any other value keeps unverified.
        switch (user.authStatus) {
        case 1:
            certstr = "审核中";
            break;
        case 2:
            certstr = "已认证";
            break;
        }
        // The boolean argument is true unless the status is 2, like the phone row's, which is true
        // when no mobile number is set, so both mark an incomplete step.
        items.add(new RefreshItem(3, "certificate_org", "实名认证", certstr, "arrow_right_dg", user.authStatus != 2, getPixelWith750(39),
                getPixelWith750(36)));
        items.add(new RefreshItem(4, "phone_org", "手机号", SdkHelper.isBlank(user.mobile) ? "未绑定" : user.mobile, "arrow_right_dg", SdkHelper.isBlank(user.mobile), getPixelWith750(24), getPixelWith750(36)));
        items.add(new RefreshItem(5, "pwd_org", "修改密码", null, "arrow_right_dg", false, getPixelWith750(29), getPixelWith750(36)));
        items.add(new RefreshItem());
        // The balance gets two trailing spaces and a refresh icon instead of the arrow.
        items.add(new RefreshItem(6, "rmb_org", "平台币余额", user.ptb + "  ", "refresh_org", false, getPixelWith750(34), getPixelWith750(36)));
        items.add(new RefreshItem(7, "detail_org", "消费记录", null, "arrow_right_dg", false, getPixelWith750(32), getPixelWith750(36)));

        // Without this call the ListView keeps showing the old rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDismissed() {
        this.refreshItems();
        // With dialog null again, onKeyDown passes keys back to the superclass.
        dialog = null;
    }
    
    public final void release() {
        title = null;
        listView = null;
        rechargeButton = null;
        switchAccountButton = null;
        adapter = null;
        // The adapter shares this list, so it is emptied before the reference is dropped; after
        // release the fields are null, so release must come after the view's last use.
        items.clear();
        items = null;
        controller = null;
        dialog = null;
    }

    @Override
    protected final void onAttachedToWindow() {
        // Refreshing each time the view is attached shows session changes made while it was away.
        refreshItems();
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == rechargeButton) {// 充值平台币
            // Each tap creates a new ChargeView and passes it to the controller to show.
            controller.showCenteredView(new ChargeView(getContext(), controller));
        } else if (v == switchAccountButton) {// 切换账号
            // The dialog's answer goes to a FloatCallbackAdapter that gets this view.
            new ConfirmDialog(getContext()).show("确认退出登录", "退出登录后部分游戏需要点击游戏内的按钮才能呼出登录窗口", "退出", "取消", new FloatCallbackAdapter(this));
        } else if (v == backButton) {
            controller.showMainView();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a dialog is open, any key closes it and is consumed.
        if (dialog != null) {
            dialog.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
