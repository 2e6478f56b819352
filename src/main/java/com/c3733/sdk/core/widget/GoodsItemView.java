/*
 * Builds one goods list card: a header row with listing time and price, a divider, then an icon
 * beside a title, platform tag icons, a zone line and a description. buildViews lays out the views
 * once. bindItem fills them from an AppLinks item and can run again on the same view, rebuilding
 * the tags each time. Tapping the card body opens a channel through ChannelHelper with the
 * configured channel id, and it does not depend on the bound item.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.ImageLoader;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.api.DeviceInfo;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 商品列表项视图.
 */
@SuppressLint("ResourceAsColor")
public final class GoodsItemView extends BaseLinearView {

    /**
     * The card body, which carries both the pressed background and the click listener.
     */
    private LinearLayout contentLayout;
    private TextView timeView;
    private TextView priceView;
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout tagContainer;
    private TextView zoneView;
    private TextView subtitleView;

    public GoodsItemView(Context context) {
        super(context);
    }

    @Override
    protected void buildViews(Context context) {
        setOrientation(VERTICAL);
        setPadding(scaleTo750(26), scaleTo750(21), scaleTo750(26), scaleTo750(5));
        contentLayout = new LinearLayout(context);
        StateListDrawable contentDrawable = new StateListDrawable();
        // The pressed state is added before the empty state set because a StateListDrawable uses
        // the first entry that matches, and the empty set matches every state; in the reverse
        // order the pressed look would never show.
        contentDrawable.addState(new int[] {android.R.attr.state_pressed},
                DrawableFactory.strokedRoundedDrawable(0xFFF5F5F5, scaleTo750(10),
                        scaleTo750(1), 0xFFE5E5E5));
        contentDrawable.addState(new int[0], DrawableFactory.strokedRoundedDrawable(Color.WHITE,
                scaleTo750(10), scaleTo750(1), 0xFFE5E5E5));
        contentLayout.setBackgroundDrawable(contentDrawable);
        contentLayout.setOrientation(VERTICAL);
        addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout timeLayout = new RelativeLayout(context);
        timeLayout.setPadding(scaleTo750(18), 0, scaleTo750(18), 0);
        // The header row is 84 units tall, with the time on the left and the price pinned to the
        // right.
        contentLayout.addView(timeLayout, LayoutParams.MATCH_PARENT, scaleTo750(84));
        timeView = ViewFactory.createTextView2(context, "", 0xFF888888, scaleTo750(28));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        timeLayout.addView(timeView, textParams);
        priceView = ViewFactory.createTextView2(context, "", Color.RED, scaleTo750(32));
        textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeLayout.addView(priceView, textParams);
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        contentLayout.addView(line, LayoutParams.MATCH_PARENT, scaleTo750(1));
        LinearLayout contentLayout1 = new LinearLayout(context);
        contentLayout1.setOrientation(HORIZONTAL);
        contentLayout1.setPadding(
                scaleTo750(20), scaleTo750(20), scaleTo750(20), scaleTo750(20));
        contentLayout.addView(contentLayout1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is a fixed 140-unit square, and the text block beside it is also 140 units
        // high, so its bottom-aligned lines end level with the icon.
        contentLayout1.addView(iconView, scaleTo750(140), scaleTo750(140));
        RelativeLayout contentLayout2 = new RelativeLayout(context);
        contentLayout2.setPadding(scaleTo750(28), 0, 0, 0);
        contentLayout1.addView(contentLayout2, LayoutParams.MATCH_PARENT, scaleTo750(140));
        titleView = ViewFactory.createTextView2(context, "", Color.BLACK, scaleTo750(34));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Capping the title at 260 units with end ellipsis leaves room for the tag icons to its
        // right.
        titleView.setMaxWidth(scaleTo750(260));
        contentLayout2.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagContainer = new LinearLayout(context);
        tagContainer.setOrientation(HORIZONTAL);
        RelativeLayout.LayoutParams tagsParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagsParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        contentLayout2.addView(tagContainer, tagsParams);
        LinearLayout subtitleLayout = new LinearLayout(context);
        subtitleLayout.setOrientation(VERTICAL);
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The zone and description stack at the bottom of the text block, under the title.
        subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout2.addView(subtitleLayout, subtitleParams);
        zoneView = ViewFactory.createTextView2(context, "", 0xFFFF6905, scaleTo750(24));
        zoneView.setPadding(0, 0, 0, scaleTo750(10));
        subtitleLayout.addView(zoneView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleView = ViewFactory.createTextView2(context, "", 0xFF888888, scaleTo750(24));
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleLayout.addView(subtitleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData(Context context) {}

    @Override
    protected void bindListeners() {
        // Setting a click listener also makes the body clickable, which the pressed background
        // needs in order to appear.
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The bound item is not used here, so all cards open the same channel with the same
        // arguments.
        ChannelHelper.openChannel(getContext(), SdkSettings.getInstance().channelId,
                4, null);
    }

    public void bindItem(AppLinks item) {
        // A null item returns and leaves the previous contents in place.
        if (null == item) {
            return;
        }

        timeView.setText("上架时间：");
        // item.showTime is in seconds. The long literal makes the product a long, so an int seconds
        // value like 1,700,000,000 can't overflow (×1000 is far past 2,147,483,647).
        timeView.append(SdkHelper.formatDate(item.showTime * 1000L, "MM/dd HH:mm:ss"));
        // The price is shown as given after a ￥ sign; for example, a price of 30 shows ￥30.
        priceView.setText("￥" + item.price);
        titleView.setText(item.title);
        // The icon uses the first image url when the list has any, otherwise the game's url. With
        // neither, the icon keeps whatever it showed before.
        if (null != item.images && !item.images.isEmpty()) {
            // List entries are cast to String, so a first entry of another type throws
            // ClassCastException.
            ImageLoader.getInstance().load(iconView, (String) item.images.get(0));
        } else if (null != item.game) {
            ImageLoader.getInstance().load(iconView, item.game.url);
        }
        zoneView.setText("区服：" + item.gameArea);
        subtitleView.setText(item.desc);
        // Old tag icons are removed first so that rebinding doesn't pile up tags from earlier
        // items.
        tagContainer.removeAllViews();
        if (null != item.platforms && !item.platforms.isEmpty()) {
            for (Object o : item.platforms) {
                // Each platform entry must be a DeviceInfo, or the cast throws.
                DeviceInfo tag = (DeviceInfo) o;
                ImageView tagIconView = new ImageView(getContext());
                tagIconView.setScaleType(ImageView.ScaleType.FIT_XY);
                tagIconView.setPadding(scaleTo750(15), 0, 0, 0);
                // Each tag is 51×36 units, and its 15-unit left padding spaces the icons from each
                // other and from the title.
                tagContainer.addView(tagIconView, scaleTo750(51), scaleTo750(36));
                ImageLoader.getInstance().load(tagIconView, tag.icon);
            }
        }
    }
}
