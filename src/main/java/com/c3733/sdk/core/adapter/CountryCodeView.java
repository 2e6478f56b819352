/*
 * Draws one row of the country-code list: the country name on the left and its dial code pinned to
 * the right edge. buildViews creates both text views with default name and code text. setCountry
 * replaces that text with a CountryInfo's values on each bind. The click and listener hooks are
 * empty, so the row itself handles no clicks.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

final class CountryCodeView extends BaseRelativeView {

    private CountryAdapter adapter;
    private TextView titleView;
    private TextView codeView;

    @Override
    protected void bindListeners() {

    }

    public CountryCodeView(CountryAdapter adapter, Context context) {

        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void buildViews(Context context) {

        setPadding(getPixelWith750(20));

        titleView = ViewFactory.createTextView2(context, "中国", 0xff333333, getPixelWith750(26));
        // -2 is WRAP_CONTENT width and -1 is MATCH_PARENT height, so the name fills the row's
        // height.
        addView(titleView, -2, -1);

        codeView = ViewFactory.createTextView2(context, "+86", 0xff666666, getPixelWith750(24));
        RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(-2, -1);
        // ALIGN_PARENT_RIGHT keeps the code at the opposite end from the name, however long the
        // name is.
        codeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(codeView, codeParams);
    }

    public void setCountry(CountryInfo item) {

        titleView.setText(item.zCountry);
        // The dial code is shown with a leading plus, so a code of 44 reads "+44".
        codeView.setText("+" + item.code);
    }

    @Override
    protected void initData(Context context) {

    }
}
