/*
 * A TextView that works as a checkbox with HTML text. A 30-unit check mark on the left follows the
 * view's selected state, which starts as selected. setHtml parses the markup and styles its links
 * in linkColor. Taps on those links go to an AgreementLinkHandler, which opens the link.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.TextSpanHelper;

@SuppressLint("ResourceAsColor")
public final class HtmlTextView extends TextView {

    private int linkColor = 0xFF0078D7;

    public HtmlTextView(Context context) {
        super(context);
        setId(hashCode());
        setSelected(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF333333);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.scale(24));
        setCompoundDrawablePadding(AppInfo.scale(10));
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {android.R.attr.state_selected},
                ResourceImages.getDrawable("cb_checked"));
        stateListDrawable.addState(new int[0], ResourceImages.getDrawable("cb_normal"));
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon has no size.
        stateListDrawable.setBounds(0, 0, AppInfo.scale(30), AppInfo.scale(30));
        setCompoundDrawables(stateListDrawable, null, null, null);
        setOnClickListener(new ToggleClickListener(this));
    }

    public void setHtml(String html) {
        setText(Html.fromHtml(html));
        TextSpanHelper.applyLinkSpans(this, linkColor, false, new AgreementLinkHandler(this));
    }
}
