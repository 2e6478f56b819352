/*
 * Holds one entry read from a JSON object (id, state, title, time, today flag and countdown
 * seconds) and offers static helpers for clamping, text checks, clipboard and network state. The
 * constructor is private, so parseList is the only way to build entries; it turns a JSON array
 * into a raw List of them.
 */
package com.c3733.sdk.core.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InputValidator {

    private String newsId;
    public String title;
    private boolean today;

    public String state;
    public long newsTime;

    private long countdownSeconds;

    /**
     * optString, optLong and optBoolean return an empty string, 0 or false for missing keys
     * instead of throwing.
     */
    private InputValidator(JSONObject json) {
        newsId = json.optString("id");
        state = json.optString("state");
        title = json.optString("title");
        newsTime = json.optLong("newstime");
        today = json.optBoolean("is_today");
        countdownSeconds = json.optLong("countdown_second");
    }

    // 下限固定为 0，min 未参与计算
    public static int clamp(int value, int min, int max) {
        // For example, clamp(-5, 3, 10) gives 0, clamp(2, 3, 10) gives 2 and clamp(12, 3, 10)
        // gives 10.
        if (value < 0) {
            return 0;
        }
        return (value > max) ? max : value;
    }

    public static List parseList(JSONArray array) {

        List list = new ArrayList<>();
        int size = array.length();
        if (size > 0) {
            // An element that is not an object throws and ends the loop. Items parsed before it
            // stay in the returned list.
            try {
                for (int i = 0; i < size; i++) {
                    JSONObject json = array.getJSONObject(i);
                    list.add(new InputValidator(json));
                }
            } catch (Exception e) {
                SdkLog.error(e);
            }
        }
        return list;
    }

    public static boolean isNotEmpty(String value) {
        return !SdkHelper.isBlank(value);
    }

    public static boolean isValidPhone(String value) {
        // Accepts exactly 11 characters, all digits. Spaces, a plus sign or a 10-digit value all
        // fail.
        return isNotEmpty(value) && TextUtils.isDigitsOnly(value) && value.length() == 11;
    }

    public static void copyText(Context context, String text) {

        // Above HONEYCOMB, the content ClipboardManager receives a plain-text ClipData. Older
        // versions use setText on the text ClipboardManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // 复制到剪贴板类
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符类型的ClipData
            ClipData mClipData = ClipData.newPlainText("simple text", text);
            // 将ClipData内容放到剪贴板上
            cm.setPrimaryClip(mClipData);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // True whenever an active network exists, connected or not.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
