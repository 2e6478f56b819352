/*
 * Builds a request whose parameters travel in the URL query string, sends it as a POST when the
 * device reports a network, and routes the server reply by its numeric code. The constructor fixes
 * the final URL once, so parameters must be complete before construction; execute() then starts
 * the transfer. Most replies are handed to the ResponseHandler as raw text. A few codes become
 * dialogs, posted either through the handler or to the main looper, whose runnables and listeners
 * later report back through the package-visible handler field.
 */
package com.c3733.sdk.core.api;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.SdkLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GameRequest extends BaseRequest {
    /**
     * Package-visible so RealNameRunnable, RealNamePostRunnable and the ReloginPrompt listeners
     * can dispatch this request's failure.
     */
    ResponseHandler handler;
    private Map params;

    public GameRequest(String siteURL, Map params, ResponseCallback callback) {
        super();
        this.url = siteURL;
        this.params = params;
        this.handler = new ResponseHandler(callback);
        setContentType("application/json");
        // A null map is replaced, and a map without "from" gets "3" added; the caller's own map
        // gains that entry because it is not copied.
        if (this.params == null) {
            this.params = new HashMap();
        }
        if (!this.params.containsKey("from")) {
            this.params.put("from", "3");
        }
        // Append the non-null parameters to the URL as a query string
        Set keySet = this.params.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?");
        boolean first = true;
        for (String key : (Set<String>) keySet) {
            // Every value must be a String or this cast throws ClassCastException, and keys with
            // null values are skipped. Example: with only from=3 the URL becomes siteURL +
            // "?from=3", and a value "a b" is encoded as "a+b"; pair order follows the map's
            // iteration order.
            String value = (String) this.params.get(key);
            if (value != null) {
                if (!first) {
                    stringBuilder.append("&");
                }
                first = false;
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(URLEncoder.encode(value));
            }
        }
        this.url += stringBuilder.toString();
    }

    @Override
    protected final String readStream(InputStream inputStream) throws IOException {
        return super.readStream(inputStream);
    }

    @Override
    protected final void onError(int code, String msg) {
        SdkLog.error("onError", "code:" + code + ",msg:" + msg);
        handler.dispatchFailure(code, msg);
    }

    public final void execute() {
        boolean networkAvailable = true;
        if (!InputValidator.isNetworkAvailable(GameSDK.defaultSDK().getContext())) {
            SdkLog.warn("network not avaliable!!");
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setMsg("");
            handler.dispatchSuccess(apiResponse);
            networkAvailable = false;
        }
        if (networkAvailable) {
            SdkLog.debug("get");
            setMethod("POST");
            start();
        }
    }

    @Override
    protected final void onResponse(String response) {
        final ApiResponse apiResponse = new ApiResponse(response);
        // Only codes -30, -9, -8, -3 and -2 are intercepted; any other code passes the raw
        // response string to dispatchResult.
        switch (apiResponse.getCode()) {
            case -30:
                this.handler.post(new RealNamePostRunnable(this, apiResponse));
                return;
            case -9:
                this.handler.post(new RealNameRunnable(this, apiResponse));
                return;
            case -8:
                new Handler(Looper.getMainLooper()).post(new ShowLoadingRunnable(this));
                return;
            case -3:
            case -2:
                DialogHelper.dismissLoading();
                new Handler(Looper.getMainLooper()).post(new ReloginPrompt(this, apiResponse.getCode()));
                return;
            default:
                this.handler.dispatchResult(response);
                return;
        }
    }

    @Override
    protected final HttpURLConnection openConnection(String siteURL) throws IOException {
        HttpURLConnection openConnection = super.openConnection(siteURL);
        openConnection.addRequestProperty("User-Agent", "");
        return openConnection;
    }
}
