/*
 * Posts images plus text fields to a fixed upload endpoint as one multipart/form-data request on a
 * background thread. The body is written in a fixed order: each param with a non-null value, each
 * file as a part named image, then the closing boundary. The reply is read and logged only. No
 * result leaves the thread, so callers never learn whether the upload worked.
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

public final class ImageUploadThread extends Thread
{
    /**
     * Read as String keys and values; entries with a null value are omitted.
     */
    private Map params;
    private List files;
    /**
     * When true, each file is deleted as soon as its bytes are written, before the reply is read.
     */
    private boolean deleteAfterUpload;

    public ImageUploadThread(Map params, List files, boolean deleteAfterUpload)
    {
        this.params = params;
        this.files = files;
        this.deleteAfterUpload = deleteAfterUpload;
    }

    @Override
    public final void run()
    {
        HttpURLConnection conn = null;
        // The current time keeps the boundary different between calls; each separator line is "--"
        // followed by this string.
        String BOUNDARY = "-----------------------" + System.currentTimeMillis();

        try
        {
            URL url = new URL("https://image.gamesdk.example/upload");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The User-Agent comes from ServerConfig, unlike FileUploadThread's fixed value.
            conn.setRequestProperty("User-Agent", ServerConfig.getInstance().getUserAgent());
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // getOutputStream connects, so every request property has to be set before this line.
            OutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null)
            {
                StringBuffer sb = new StringBuffer();
                // A non-String key or value fails its cast and ends the upload through the catch
                // below.
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                String name;
                String value;
                for (Map.Entry<String, String> entry : entrySet)
                {
                    name = entry.getKey();
                    value = entry.getValue();
                    if (value != null)
                    {
                        // For params {uid=7} the part is CRLF, "--" and the boundary, CRLF, the
                        // disposition line naming uid, a blank line, then 7. The next part's
                        // leading CRLF ends it.
                        sb.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
                        sb.append(value);
                    }
                }

                String formBody = sb.toString();
                SdkLog.log(formBody);
                out.write(formBody.getBytes());
            }
            // 文件
            if (files != null)
            {
                int bytes = 0;
                // Files stream through a 1 KB buffer, so size is not limited by memory.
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
                        // All files share the field name image and an image content type.
                        sb.append("Content-Disposition: form-data; name=\"image\"; filename=\"" + fileName + "\"\r\n");
                        sb.append("Content-Type:image/*\r\n\r\n");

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
                            // Closed even if a read fails, though that failure still ends the
                            // upload of the remaining files.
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

            // The closing delimiter, with two trailing dashes, marks the last part as complete.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes());
            out.flush();
            out.close();
            // 读取服务器返回信息
            StringBuffer buffer = new StringBuffer();
            // getInputStream throws for an HTTP error status, which ends in the catch below.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null)
            {
                buffer.append(line).append("\n");
            }

            SdkLog.log(buffer.toString());
            in.close();
        }
        catch (Exception e)
        {
            // upload failures are ignored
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
