/*
 * Builds the country-code picker list from a JSON array bundled as a resource file. The
 * constructor reads and parses it once into CountryInfo objects. Each row is a CountryCodeView,
 * created at a fixed height, reused on scroll and given the country for its position. getItem
 * returns that CountryInfo, so a selection handler can read the chosen country straight from the
 * adapter.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class CountryAdapter extends BaseAdapter {

    private Context context;
    private List countries;

    /**
     * Returning null offers no autofill options for this adapter.
     */
    @Override
    public CharSequence[] getAutofillOptions() {

        return null;
    }

    public CountryAdapter(Context context) {

        this.context = context;
        loadCountries();
    }

    private void loadCountries() {

        String responseJson = ResourceImages.readText("/com/c3733/sdk/core/resource/file/country.json");
        // A missing or empty file leaves countries null, which getCount reports as zero rows.
        if (TextUtils.isEmpty(responseJson)) {

            SdkLog.warn("country list is empty");

        } else {

            SdkLog.debug(responseJson);
            countries = new ArrayList();

            // If parsing stops partway, the countries added before the bad entry stay in the list
            // and are shown.
            try {

                JSONArray array = new JSONArray(responseJson);
                int length = array.length();
                for (int i = 0; i < length; i++) {

                    countries.add(new CountryInfo(array.getJSONObject(i)));
                }

            } catch (Exception ex) {

                SdkLog.error(ex);
            }
        }
    }

    @Override
    public int getCount() {

        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {

        // Valid only for positions below getCount; when no countries were loaded the list is null.
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CountryCodeView codeView;

        if (convertView == null) {

            codeView = new CountryCodeView(this, context);
            // -1 is MATCH_PARENT for the width; the height is 90 units scaled by AppInfo.toPixel.
            codeView.setLayoutParams(new AbsListView.LayoutParams(-1, AppInfo.toPixel(90)));

        } else {

            codeView = (CountryCodeView) convertView;
        }

        codeView.setCountry((CountryInfo) countries.get(position));

        return codeView;
    }
}
