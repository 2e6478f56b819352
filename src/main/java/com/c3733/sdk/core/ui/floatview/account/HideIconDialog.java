/*
 * Builds a card with a looping icon animation, a "don't show again" check and two buttons. The
 * first show() wraps this view in a DialogHelper and starts a 750 ms Runnable that reposts itself
 * to step through the icon frames. Both buttons dismiss the dialog, and only the hide button first
 * reports the check state through onCheckChanged. Because this view is the dialog's dismiss
 * listener, any dismissal then reaches onClosed when a listener is set.
 */
package com.c3733.sdk.core.ui.floatview.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.widget.HtmlTextView;
import com.c3733.sdk.core.widget.dialog.DialogHelper;

@SuppressLint("ResourceAsColor")
public final class HideIconDialog extends BaseRelativeView implements OnDismissListener, Runnable {

	private HideIconListener listener;
	private DialogHelper dialog;
	private TextView titleView;
	private ImageView iconView;
	private HtmlTextView checkBox;
	private Button cancelButton;
	private Button hideButton;
    /**
     * The frame order _1, _2, _3, _2 makes the animation run forward and back instead of jumping
     * from _3 to _1.
     */
    private String[] iconNames;
    /**
     * Index into iconNames; it grows by one each tick and is taken modulo the array length.
     */
    private int frameIndex;
    private RelativeLayout rootLayout;

	public HideIconDialog(Context context) {
		super(context);
	}

	@Override
	protected final void bindListeners() {
		cancelButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
	}

	@Override
	protected final void buildViews(Context context) {
		rootLayout = new RelativeLayout(context);
		// A single padding value, used as the card's top padding and as every child margin.
		int padding = getPixelWith750(20);
		rootLayout.setPadding(0, padding, 0, 0);
		Drawable drawable = DrawableFactory.roundedDrawable(Color.WHITE, getPixelWith750(5));
		rootLayout.setBackgroundDrawable(drawable);
		// The card is getPixelWith750(560) wide, and iconView's 520 plus its 20 left and 20 right
		// margins gives the same 560.
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(getPixelWith750(560), LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(rootLayout, lps);
		
		titleView = new TextView(context);
		// Fixed ids let later children be placed BELOW the title, the icon and the check view.
		titleView.setId(703697);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
		titleView.setTextColor(0xFFFF6905);
		titleView.setText("翻一翻隐藏/显示小图标");
		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lps.leftMargin = padding;
		rootLayout.addView(titleView, lps);
		
		iconView = new ImageView(context);
		iconView.setId(703698);
		iconView.setBackgroundColor(0x88000000);
		iconView.setScaleType(ScaleType.FIT_XY);
		lps = new RelativeLayout.LayoutParams(getPixelWith750(520), getPixelWith750(200));
		lps.addRule(RelativeLayout.BELOW, titleView.getId());
		lps.topMargin = padding;
		lps.leftMargin = padding;
		lps.rightMargin = padding;
		rootLayout.addView(iconView, lps);

		checkBox = new HtmlTextView(context);
		checkBox.setId(703699);
		checkBox.setText("不再显示");
		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.BELOW, iconView.getId());
		lps.topMargin = padding;
		lps.leftMargin = padding;
		rootLayout.addView(checkBox, lps);
		
		// An 80-high button row under the check view, with the same top margin as the dividers
		// drawn over it.
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(80));
		lps.addRule(RelativeLayout.BELOW, checkBox.getId());
		lps.topMargin = padding;
		rootLayout.addView(buttonLayout, lps);
		
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
		cancelButton.setTextColor(0xFF767575);
		Drawable drawable2 = DrawableFactory.pressableDrawable(Color.TRANSPARENT, 0xFFE5E5E5);
		cancelButton.setBackgroundDrawable(drawable2);
		// Each button has zero width and weight 1, so the two split the row equally.
		LinearLayout.LayoutParams lps2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lps2.weight = 1;
		buttonLayout.addView(cancelButton, lps2);
		
		hideButton = new Button(context);
		hideButton.setText("隐藏");
		hideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
		hideButton.setTextColor(0xFFFF6905);
		Drawable drawable3 = DrawableFactory.pressableDrawable(Color.TRANSPARENT, 0xFFE5E5E5);
		hideButton.setBackgroundDrawable(drawable3);
		lps2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lps2.weight = 1;
		buttonLayout.addView(hideButton, lps2);
		
		// Horizontal divider at the top of the button row. It is added after the row, so it draws
		// on top of it.
		View linePoint = new View(context);
		linePoint.setBackgroundColor(0xFFE5E5E5);
		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
		lps.addRule(RelativeLayout.BELOW, checkBox.getId());
		lps.topMargin = padding;
		rootLayout.addView(linePoint, lps);
		
		// A vertical divider 80 high, centred horizontally, so it falls between the two equal
		// buttons.
		View linePoint2 = new View(context);
		linePoint2.setBackgroundColor(0xFFE5E5E5);
		lps = new RelativeLayout.LayoutParams(getPixelWith750(1), getPixelWith750(80));
		lps.addRule(RelativeLayout.BELOW, checkBox.getId());
		lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lps.topMargin = padding;
		rootLayout.addView(linePoint2, lps);
	}

	public final void setListener(HideIconListener listener) {
		this.listener = listener;
	}

	public final void show() {
		// The DialogHelper, the dismiss listener and the animation loop are set up only on the first
		// show, so showing again does not queue a second loop.
		if (dialog == null) {
			dialog = new DialogHelper(getContext());
			dialog.setOnDismissListener(this);
			postDelayed(this, 750);
		}
		
		dialog.show(this);
	}

	@Override
	protected final void initData(Context context) {
        iconNames = new String[] { "_1", "_2", "_3", "_2" };
        // Uses iconView, so buildViews must have run before initData.
        iconView.setImageBitmap(ResourceImages.getBitmap(iconNames[0]));
		// The check starts unselected.
		checkBox.setSelected(false);
	}

	@Override
	public final void onClick(View v) {
		// Only the hide button reports the check state; cancel goes straight to dismiss.
		if (v == hideButton && listener != null) {
			listener.onCheckChanged(checkBox.isSelected());
		}
			
		// dialog is set by the first show(), which is what puts these buttons on screen.
		// Dismissing it calls onDismiss below.
		dialog.dismiss();
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		if (listener != null)
			listener.onClosed();
	}
	
	@Override
	public final void run() {
		// The pre-increment skips frame 0 on the first tick. The indexes run 1, 2, 3, 0, 1..., so
		// after the first _1 the frames are _2, _3, _2, _1, _2...
		iconView.setImageBitmap(ResourceImages.getBitmap(iconNames[++frameIndex % iconNames.length]));
		// Reposts itself every 750 ms to keep the animation looping; show() posts it only once.
		postDelayed(this, 750);
	}
}
