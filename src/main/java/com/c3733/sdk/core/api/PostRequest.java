/*
 * Sends a string body by POST, optionally encoded with SdkHelper.encodeText and then gzipped,
 * attaches the session cookie, and decodes and routes the reply. send() checks connectivity, sets
 * POST and calls start(). The overrides shape the connection headers, the outgoing body and the
 * reply decoding, while onResponse and onError route the outcome. Retry and failure counters live
 * in static SdkRequests fields, so all requests share them.
 */
package com.c3733.sdk.core.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.message.MessageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequest extends BaseRequest {
    private static final String TAG = PostRequest.class.getSimpleName();
    private boolean compressed;
    private boolean encrypted;
    /**
     * Package-visible so runnables and listeners built from this request can dispatch its failure.
     */
    ResponseHandler handler;
    private String params;
    private boolean reuseSession = true;

    /**
     * Copies every setting, including the same ResponseHandler instance, so the copy reports to
     * the same handler; with a null source only the content type is set and handler stays null.
     */
    public PostRequest(PostRequest postRequest) {
        super();
        if (postRequest != null) {
            this.url = postRequest.url;
            this.params = postRequest.params;
            this.handler = postRequest.handler;
            this.encrypted = postRequest.encrypted;
            this.compressed = postRequest.compressed;
            this.reuseSession = postRequest.reuseSession;
        }
        setContentType("application/json");
    }

    public PostRequest(String siteURL, String params, boolean encrypted, boolean compressed, boolean reuseSession, ResponseCallback callback) {
        super();
        this.url = siteURL;
        this.params = params;
        this.encrypted = encrypted;
        this.compressed = compressed;
        this.reuseSession = reuseSession;
        this.handler = new ResponseHandler(callback);
        setContentType("application/json");
    }

    public final String getParams() {
        return this.params;
    }

    @Override
    protected final HttpURLConnection openConnection(String siteURL) throws IOException {
        HttpURLConnection openConnection = super.openConnection(siteURL);
        // A blank session id sends no Cookie header; otherwise the id goes out under both cookie
        // names shown.
        if (!SdkHelper.isBlank(CoreApi.getSDKParam().sessionId)) {
            openConnection.addRequestProperty("Cookie", "PHPSESSID=" + CoreApi.getSDKParam().sessionId + ";HUOSHUID=" + CoreApi.getSDKParam().sessionId);
        }
        return openConnection;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    protected final void onError(int code, String msg) {
        SdkLog.error(TAG, "onError(): code -> " + code + ", msg -> " + msg);
        this.handler.dispatchFailure(code, msg);
        // The caller gets the failure first; NetworkPoorRunnable is then queued on the same
        // handler to count it toward the poor-network prompt.
        this.handler.post(new NetworkPoorRunnable(this));
    }

    @Override
    protected final void onResponse(String response) {
        final ApiResponse apiResponse = new ApiResponse(response);
        if (apiResponse.getCode() == -24) {
            // Retry after one second, giving up after three retries in a row
            if (SdkRequests.pendingCount >= 3) {
                SdkRequests.pendingCount = 0;
                this.handler.dispatchResult(response);
                return;
            }
            SdkRequests.pendingCount++;
            SystemClock.sleep(1000);
            new AutoLoginChain(this, this.handler).start();
            return;
        } else if (apiResponse.getCode() == -2) {
            DialogHelper.dismissLoading();
            // The loading view is dismissed before the prompt is posted to the main looper; the
            // prompt's buttons choose between logout and a -2 failure.
            new Handler(Looper.getMainLooper()).post(new LogoutPromptRunnable(this));
            return;
        } else if (apiResponse.getCode() == -9) {
            this.handler.post(new PostRealNameRunnable(this, apiResponse));
            return;
        } else if (apiResponse.getCode() == -30) {
            this.handler.post(new PostRealNameSubmitRunnable(this, apiResponse));
            return;
        } else if (apiResponse.getCode() == -201) {
            // With a matching environment, the JSON object {"code":1014} is sent through
            // MessageManager with a PostCallback; a JSONException is only printed.
            if (SdkHelper.isEnvironmentMatch()) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", 1014);
                    MessageManager.getInstance().sendMessage2(json.toString(), new PostCallback(this));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        } else {
            this.handler.dispatchResult(response);
            return;
        }
    }

    public final void send() {
        // Without a network the transfer never starts; the handler instead receives
        // dispatchSuccess with a new ApiResponse whose message was set by setMsg.
        if (!InputValidator.isNetworkAvailable(GameSDK.defaultSDK().getContext())) {
            SdkLog.warn("network not available!");
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setMsg("");
            this.handler.dispatchSuccess(apiResponse);
            return;
        }
        SdkLog.debug("post");
        setMethod("POST");
        start();
    }

    @Override
    public final byte[] getBody() {
        // Returns null when params is blank. Encryption runs before compression. Example:
        // encrypted=false, compressed=true gives gzip(params.getBytes()); both false gives the
        // plain bytes in the platform default charset.
        byte[] bytes = null;
        if (!SdkHelper.isBlank(this.params)) {
            SdkLog.debug("request params", this.params);
            String body = this.params;
            boolean encrypt = this.encrypted;
            boolean compress = this.compressed;
            if (body != null) {
                if (encrypt || compress) {
                    if (encrypt) {
                        body = SdkHelper.encodeText(body);
                    }
                    bytes = compress ? SdkHelper.gzip(body.getBytes()) : body.getBytes();
                } else {
                    bytes = body.getBytes();
                }
            }
        }
        return bytes;
    }

    public final void setParams(String params) {
        this.params = params;
    }

    @Override
    protected final String readStream(InputStream inputStream) throws IOException {
        // The whole reply is buffered in 1024-byte reads and the input closed before
        // SdkHelper.readStream receives the bytes with this request's encrypted and compressed
        // flags.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        inputStream.close();
        byte[] data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return SdkHelper.readStream(new ByteArrayInputStream(data), this.encrypted, this.compressed);
    }
}
