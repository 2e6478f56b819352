/*
 * Decides how a WebView navigation is handled. Each URL goes first to UrlInterceptor, which
 * forwards payment results to the callback. If the URL is not intercepted, tenpay links load with
 * the server base URL as Referer, other http(s) URLs load normally, and any other scheme stops the
 * page and goes to ClientInfo.openUrl. The static wxRedirected flag is shared across all calls.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.c3733.sdk.core.api.ServerConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WebUrlHandler  {

    /**
     * Set after the script redirect on Android 4.4.3 and 4.4.4, and cleared by any non-tenpay http
     * URL. While it is set, this method does not load further tenpay URLs again.
     */
    private static boolean wxRedirected = false;

    public static void handleUrlLoading(WebView view, String url, ReturnUrlCallback callback) {

        SdkLog.debug("shouldOverrideUrlLoading", url);
        Context context =view.getContext();
        UrlInterceptor helper = new UrlInterceptor(context);
        boolean intercepted = helper.intercept(url, true, new PayResultForwarder(callback));
        if (!intercepted) {
            if (url.startsWith("http")) {
                if (url.contains("wx.tenpay.com")) {    // 微信支付链接，需带 Referer 加载

                    String baseUrl = ServerConfig.getInstance().getBaseUrl();
                    // On these two releases, a Referer header is not passed. Instead, the URL is
                    // reached from a script page loaded with baseUrl as both its base URL and its
                    // history URL.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        if (!wxRedirected) {
                            String html = "<script>window.location.href=\"" + escapeJsString(url) + "\";</script>";
                            view.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", baseUrl);
                            wxRedirected = true;
                        }
                    } else {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", baseUrl);
                        view.loadUrl(url, headers);
                    }
                } else {
                    wxRedirected = false;
                    view.loadUrl(url);
                }
            } else {
                view.stopLoading();
                ClientInfo.openUrl(context, url, null);
            }
        }

    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
