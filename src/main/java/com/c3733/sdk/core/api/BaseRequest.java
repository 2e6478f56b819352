/*
 * Runs one HTTP exchange on its own thread: run opens a connection for url, writes the optional
 * body from getBody, and passes a 200 reply's text to onResponse or any other status or exception
 * to onError. Subclasses supply url, the body and both handlers, which are called on this worker
 * thread.
 */
package com.c3733.sdk.core.api;

import android.util.Log;

import com.c3733.sdk.core.helper.SdkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public abstract class BaseRequest extends Thread {
    private HttpURLConnection connection;
    /**
     * Sent as the content-type header of every connection opened here.
     */
    private String contentType = "application/octet-stream";
    private String method = "POST";
    /**
     * Milliseconds, applied as the connect timeout only.
     */
    private int timeout = 5000;
    protected String url;

    public BaseRequest() {

    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * A null body means nothing is written; subclasses return the bytes to send.
     */
    public byte[] getBody() {
        return null;
    }

    public final void setMethod(String method) {
        this.method = method;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes it with the
     * platform default charset.
     */
    protected String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }

        is.close();

        return baos.toString();
    }
    protected abstract void onError(int code, String errorMsg);
    protected abstract void onResponse(String data);

    protected HttpURLConnection openConnection(String url) throws IOException {
        // Clearing the default CookieHandler affects the whole process, not only this request.
        CookieHandler handler = CookieHandler.getDefault();
        if (handler != null)  // 禁用系统 Cookie 管理
            CookieHandler.setDefault(null);

        URL u = new URL(url);

        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        c.setConnectTimeout(timeout);
        c.addRequestProperty("Charset", "UTF-8");
        c.addRequestProperty("content-type", contentType);

        c.setRequestMethod(method);
        // Output is enabled only for POST, so a subclass that returns a body has to keep the
        // method POST; otherwise getOutputStream throws and the request ends in onError.
        c.setDoOutput("POST".equals(method));
        return c;
    }

    @Override
    public void run() {
        // Stays -1 when an exception occurs before a status is read, so timeouts and connection
        // failures reach onError with -1.
        int code = -1;
        try {
            SdkLog.debug("url", url);
            connection = openConnection(url);
            connection.connect();

            byte[] data = getBody();
            if (data != null) {
                SdkLog.debug("write param data");
                OutputStream os = connection.getOutputStream();
                os.write(data);
                os.flush();
            }

            code = connection.getResponseCode();
            SdkLog.debug("getResponseCode , code:" + code);
            // Only 200 counts as success; other 2xx codes go to onError with the server's message.
            if (code == HttpURLConnection.HTTP_OK) {
                String response = readStream(connection.getInputStream());
                if (response == null)
                    SdkLog.error("result is null");
                else
                    // the body may carry session keys and tokens, so only its size is logged
                    SdkLog.debug("result", "length:" + response.length());

                onResponse(response);
            } else {
                String msg = connection.getResponseMessage();
                onError(code, msg);
                SdkLog.error("request error", "code:" + code + ";msg:" + msg);
            }
        } catch (SocketTimeoutException e) {
            // This catch precedes IOException because SocketTimeoutException is a subclass of it;
            // a fixed message is passed on.
            SdkLog.error("SocketTimeoutException", Log.getStackTraceString(e));
            onError(code, "连接超时");
        } catch (MalformedURLException e) {
            SdkLog.error("MalformedURLException", Log.getStackTraceString(e));
            onError(code, e.getMessage());
        } catch (IOException e) {
            SdkLog.error("IOException", Log.getStackTraceString(e));
            onError(code, e.getMessage());
        } catch (Exception e) {
            SdkLog.error("Exception", Log.getStackTraceString(e));
            onError(code, e.getMessage());
        } finally {
            // The connection is closed and cleared whether the exchange succeeded or failed.
            if (connection != null)
                connection.disconnect();
            connection = null;
        }
    }

}
