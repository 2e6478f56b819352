/*
 * Shows a speed panel in a dialog and passes the user's choices to SpeedController. buildViews
 * builds a card with a 0–20 SeekBar between minus and plus buttons, a label over the bar, an
 * on/off icon and a tip. show opens the card through a lazily created DialogHelper and broadcasts
 * that the tool float should hide. The plus and minus buttons take the new speed from
 * SpeedController and mirror it into the bar and label, while SpeedSeekListener sends dragged
 * values only while speedEnabled is true. Tapping outside the card or pressing back shows the tool
 * float again and dismisses the dialog.
 */
package com.c3733.sdk.core.ui.floatview.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.c3733.sdk.core.manager.AccountManager;
import com.c3733.sdk.core.account.SpeedController;
import com.c3733.sdk.core.ui.floatview.FloatManager;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.DialogHelper;
import com.c3733.sdk.utils.LightBroadcastManager;

@SuppressLint("ResourceAsColor")
public final class SpeedControlView extends BaseRelativeView implements DialogInterface.OnDismissListener {
    private RelativeLayout rootLayout;
    private SeekBar speedSeekBar;
    private ImageView toggleButton;
    private TextView slowDownButton;
    private TextView speedUpButton;
    /**
     * Package-private because SpeedSeekListener updates this label and reads speedEnabled.
     */
    TextView speedLabel;
    private DialogHelper popupDialog;
    /**
     * True means speed changes are applied, and in this state the toggle icon shows
     * icon_speed_stop.
     */
    boolean speedEnabled = true;

    public SpeedControlView(Context context) {
        super(context);
        AccountManager.getInstance().attach(getContext());
    }

    @Override
    protected final void bindListeners() {
        setOnClickListener(this);
        slowDownButton.setOnClickListener(this);
        speedUpButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
    }

    @Override
    protected final void buildViews(Context context) {
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, getPixelWith750(5)));
        // A clickable card consumes taps inside it, so only taps on the surrounding area reach
        // this view's own click listener, which closes the panel.
        rootLayout.setClickable(true);
        int padding = getPixelWith750(30);
        rootLayout.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(getPixelWith720(680), -2);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rootLayout, rootParams);

        RelativeLayout layout = new RelativeLayout(context);
        // Given an id so the toggle icon can be placed BELOW this row.
        layout.setId(layout.hashCode());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rootLayout.addView(layout, layoutParams);

        speedSeekBar = new SeekBar(context);
        Drawable backgroundDrawable = DrawableFactory.roundedDrawable(0xFFBFBFBF, 0);
        Drawable progressDrawable = DrawableFactory.roundedDrawable(0xFFFF6905, 0);
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Layer 0 is the grey track and layer 1 the orange fill, and tagging them with
        // android.R.id.background and progress lets the SeekBar find the layer to level. The
        // ClipDrawable shows the fill from the left in proportion to progress; for example, 5 of
        // 20 fills a quarter of the width.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, clipDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        speedSeekBar.setProgressDrawable(layerDrawable);
        // The range is 0 to 20, starting at 1 to match the initial "x1" label; 0 is shown as x0.5.
        speedSeekBar.setMax(20);
        speedSeekBar.setProgress(1);
        RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(-1, getPixelWith750(80));
        seekParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 110-unit side margins equal the button width, so the bar lies between the minus and
        // plus buttons.
        seekParams.leftMargin = getPixelWith750(110);
        seekParams.rightMargin = getPixelWith750(110);
        layout.addView(speedSeekBar, seekParams);

        speedLabel = ViewFactory.createTextView(context, "x1", Color.WHITE, getPixelWith750(26));
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(speedLabel, labelParams);

        slowDownButton = new TextView(context);
        slowDownButton.setGravity(Gravity.CENTER);
        slowDownButton.setText("-\n减速");
        ColorStateList slowTextColors = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, new int[0]},
                new int[]{Color.WHITE, 0xFFFF6905});
        slowDownButton.setTextColor(slowTextColors);
        slowDownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        StateListDrawable slowDrawable = new StateListDrawable();
        slowDrawable.addState(new int[]{android.R.attr.state_pressed},
                DrawableFactory.roundedDrawable(0xFFFF6905, getPixelWith750(5)));
        slowDrawable.addState(new int[0],
                DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(5), getPixelWith750(1), 0xFFFF6905));
        slowDownButton.setBackgroundDrawable(slowDrawable);
        RelativeLayout.LayoutParams slowParams = new RelativeLayout.LayoutParams(getPixelWith750(110), getPixelWith750(90));
        layout.addView(slowDownButton, slowParams);

        speedUpButton = new TextView(context);
        speedUpButton.setGravity(Gravity.CENTER);
        speedUpButton.setText("+\n加速");
        ColorStateList upTextColors = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, new int[0]},
                new int[]{Color.WHITE, 0xFFFF6905});
        speedUpButton.setTextColor(upTextColors);
        speedUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        StateListDrawable upDrawable = new StateListDrawable();
        upDrawable.addState(new int[]{android.R.attr.state_pressed},
                DrawableFactory.roundedDrawable(0xFFFF6905, getPixelWith750(5)));
        upDrawable.addState(new int[0],
                DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(5), getPixelWith750(1), 0xFFFF6905));
        speedUpButton.setBackgroundDrawable(upDrawable);
        RelativeLayout.LayoutParams upParams = new RelativeLayout.LayoutParams(getPixelWith750(110), getPixelWith750(90));
        upParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(speedUpButton, upParams);

        toggleButton = new ImageView(context);
        toggleButton.setId(toggleButton.hashCode());
        toggleButton.setScaleType(ImageView.ScaleType.FIT_XY);
        toggleButton.setImageBitmap(ResourceImages.getBitmap("icon_speed_stop"));
        // The padding is the card padding divided by 2.5 and truncated to int; for example, 30
        // gives 12.
        toggleButton.setPadding((int) (padding / 2.5), (int) (padding / 2.5), (int) (padding / 2.5), (int) (padding / 2.5));
        RelativeLayout.LayoutParams togglePos = new RelativeLayout.LayoutParams(getPixelWith750(80), getPixelWith750(80));
        togglePos.addRule(RelativeLayout.BELOW, layout.getId());
        togglePos.topMargin = padding;
        rootLayout.addView(toggleButton, togglePos);

        TextView tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(18));
        tipView.setTextColor(0xFFFF6905);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipView.setPadding(getPixelWith750(50), 0, 0, getPixelWith750(20));
        tipView.setText("本加速建议对单机和卡牌游戏使用，其它游戏会有违反游戏规则风险，请玩家自行承当结果。");
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(-1, -2);
        // The tip is aligned to the icon's bottom and placed right of it, which needs the id set
        // on the icon.
        tipParams.addRule(RelativeLayout.ALIGN_BOTTOM, toggleButton.getId());
        tipParams.addRule(RelativeLayout.RIGHT_OF, toggleButton.getId());
        tipParams.leftMargin = dpToPx(10.0F);
        rootLayout.addView(tipView, tipParams);
    }

    public final void show() {
        // The dialog and its listeners are set up once and reused for every later show.
        if (popupDialog == null) {
            popupDialog = new DialogHelper(getContext());
            popupDialog.setOnDismissListener(this);
            popupDialog.setDimAmount(0.0F);
            popupDialog.setOnKeyListener(new DismissKeyListener(this));
        }
        popupDialog.show(this);
        // hide the tool float while this panel is shown
        Intent intent = new Intent("action.3733sdk.tool.state");
        intent.putExtra("show_tool_float", false);
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }

    @Override
    protected final void initData(Context context) { }

    @Override
    public final void onClick(View view) {
        // This view itself is only hit outside the card, and this path does the same as the
        // back-key handling in DismissKeyListener.
        if (view == this) {
            FloatManager.showToolFloat();
            popupDialog.dismiss();
        } else if (view == slowDownButton) {
            int speed = SpeedController.getInstance().decreaseSpeed();
            // setProgress also fires SpeedSeekListener with fromUser false, so the label is
            // updated without the speed being sent again. Speed 0 shows x0.5 and any other value n
            // shows xn; for example, 3 gives x3.
            speedSeekBar.setProgress(speed);
            speedLabel.setText(speed == 0 ? "x0.5" : "x" + speed);
        } else if (view == speedUpButton) {
            int speed = SpeedController.getInstance().increaseSpeed();
            speedSeekBar.setProgress(speed);
            speedLabel.setText(speed == 0 ? "x0.5" : "x" + speed);
        } else if (view == toggleButton) {
            speedEnabled = !speedEnabled;
            toggleButton.setImageBitmap(speedEnabled
                    ? ResourceImages.getBitmap("icon_speed_stop")
                    : ResourceImages.getBitmap("icon_speed_start"));
            SpeedController.getInstance().setEnabled(speedEnabled);
            // Bar moves made while disabled are not sent by SpeedSeekListener, so re-enabling
            // sends the bar's current value. For example, dragging to 4 while off and then turning
            // on sets speed 4.
            if (speedEnabled) {
                int speed = speedSeekBar.getProgress();
                SpeedController.getInstance().setSpeed(speed);
            }
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Dismissing by any path, including the back key and a tap outside the card, clears the
        // AccountManager listener.
        AccountManager.getInstance().setListener(null);
    }
}
