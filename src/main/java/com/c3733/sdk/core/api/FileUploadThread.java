/*
 * Uploads files plus text fields as one multipart/form-data POST on its own thread, then reports
 * the server's reply to an UploadCallback. The body is written in a fixed order: each param with a
 * non-null value, each file as a part under fieldName, then the closing boundary. Only then is the
 * reply read. A reply with code 1 goes to onSuccess as full text, another code goes to onError
 * with its msg, and parse or I/O failures go to onError with a fixed retry message.
 */
package com.c3733.sdk.core.api;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUploadThread extends Thread
{
    private String url;
    /**
     * Read as String keys and values; entries with a null value are left out of the body.
     */
    private Map params;
    private String fieldName;
    /**
     * Each element is cast to File; null elements are skipped.
     */
    private List files;
    /**
     * When true, each file is deleted right after its bytes are written, before the reply is
     * known.
     */
    private boolean deleteAfterUpload;
    /**
     * May be null, in which case the reply is only logged.
     */
    private UploadCallback callback;

    public FileUploadThread(String url, Map params, String fieldName, List files, boolean deleteAfterUpload, UploadCallback callback)
    {
        this.url = url;
        this.fieldName = fieldName;
        this.params = params;
        this.files = files;
        this.deleteAfterUpload = deleteAfterUpload;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        HttpURLConnection conn = null;
        // The current time keeps the boundary different between calls. Each separator line is "--"
        // plus this string, and the body ends with the same line and two more dashes.
        String BOUNDARY = "-----------------------" + System.currentTimeMillis();

        try
        {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            // Five seconds to connect, thirty to wait on each read of the reply.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "u.gamesdk.example");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // getOutputStream connects, so every request property must be set before this line.
            OutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null)
            {
                StringBuffer sb = new StringBuffer();
                // A non-String key or value fails its cast into name or value and ends in onError
                // through the outer catch.
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                String name;
                String value;
                for (Map.Entry<String, String> entry : entrySet)
                {
                    name = entry.getKey();
                    value = entry.getValue();
                    if (value != null)
                    {
                        // For params {uid=7} this writes CRLF, "--" and the boundary, CRLF, the
                        // disposition line naming uid, a blank line, then 7. The next part's
                        // leading CRLF closes it.
                        sb.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
                        sb.append(value);
                    }
                }

                String formBody = sb.toString();
                SdkLog.log(formBody);
                // getBytes uses the platform default charset for both headers and values.
                out.write(formBody.getBytes());
            }
            // 文件
            if (files != null)
            {
                int bytes = 0;
                // Files stream through a 1 KB buffer, so a file is never held whole in memory.
                byte[] bufferOut = new byte[1024]; // 1K
                DataInputStream in = null;
                File file;
                for (Object fileObj : files)
                {
                    file = (File) fileObj;
                    if (file != null)
                    {
                        final String fileName = file.getName();

                        StringBuffer sb = new StringBuffer();
                        sb.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n");
                        // Every file is labelled with a video type, whatever its extension.
                        sb.append("Content-Type:video/*\r\n\r\n");

                        out.write(sb.toString().getBytes());

                        in = new DataInputStream(new FileInputStream(file));
                        try
                        {
                            while ((bytes = in.read(bufferOut)) != -1)
                            {
                                out.write(bufferOut, 0, bytes);
                            }
                        }
                        finally
                        {
                            // Closed even when a read or write throws; that exception still ends
                            // the whole upload in onError.
                            in.close();
                        }

                        if (deleteAfterUpload)
                        {
                            SdkLog.log("delete file:", file.getAbsolutePath());
                            file.delete();
                        }
                    }
                }
            }

            // Without this closing delimiter the server cannot tell that the last part is
            // complete.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes());
            out.flush();
            out.close();
            // 读取服务器返回信息
            StringBuffer buffer = new StringBuffer();
            // getInputStream throws on an HTTP error status, which ends in the outer catch as
            // onError.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null)
            {
                // Lines are rejoined with a newline each, so the reply text ends with one.
                buffer.append(line).append("\n");
            }

            String response = buffer.toString();
            if (callback != null)
            {
                try
                {
                    JSONObject root = new JSONObject(response);
                    // A non-JSON reply, or one missing code or, on failure, msg, throws
                    // JSONException and yields the fixed message. An exception from inside
                    // onSuccess reaches the outer catch and also calls onError.
                    int code = root.getInt("code");
                    if (code == 1)
                    {
                        callback.onSuccess(response);
                    }
                    else
                    {
                        String msg = root.getString("msg");
                        callback.onError(msg);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    callback.onError("视频上传失败，请重试！");
                }
            }
            SdkLog.log(response);
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (callback != null)
            {
                callback.onError("视频上传失败，请重试！");
            }
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }
}
