/*
 * Reads a country entry (two names, code, mark) from JSON, keeping nulls when the object is null,
 * and builds two float-page addresses from the ServerConfig base URL.
 */
package com.c3733.sdk.core.api;

import org.json.JSONObject;

public class CountryInfo {
    public String zCountry;
    private String eCountry;
    public String code;
    private String mark;

    public CountryInfo(JSONObject data) {
        if (data != null) {
            zCountry = data.optString("z_country");
            eCountry = data.optString("e_country");
            code = data.optString("code");
            mark = data.optString("mark");
        }
    }

    /**
     * isNew=1 is fixed in the query part of this address.
     */
    public static String getPlatCoinUrl() {
        return ServerConfig.getInstance().getBaseUrl() + "float.php/float/box/platcoin.html?isNew=1";
    }

    public static String getGoldCoinUrl() {
        return ServerConfig.getInstance().getBaseUrl() + "float.php/float/box/goldcoin.html";
    }

}
