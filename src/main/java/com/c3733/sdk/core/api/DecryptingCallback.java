/*
 * Sits in front of another callback and unwraps encrypted replies before they reach it. A raw code
 * of 2 or 3 marks data as ciphertext, which is decrypted, parsed back into JSON and forwarded as
 * raw text with code 1. Other codes are forwarded unchanged, and the other two callbacks only pass
 * through to next.
 */
package com.c3733.sdk.core.api;

import android.text.TextUtils;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONArray;
import org.json.JSONObject;

final class DecryptingCallback extends ResponseCallback
{
    private ResponseCallback next;
    /**
     * Default AES key and IV for code 3, used unless the reply carries its own RSA-wrapped pair.
     */
    private byte[] key;
    private byte[] iv;

    DecryptingCallback(byte[] key, byte[] iv, ResponseCallback next)
    {
        this.key = key;
        this.iv = iv;
        this.next = next;
    }

    @Override
    public final void onFailure(int status, String msg)
    {
        if (next != null)
        {
            next.onFailure(status, msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response)
    {
        if (next != null)
        {
            next.onSuccess(response);
        }
    }

    @Override
    public final void onSuccess(String rawJson)
    {
        try
        {
            int code;
            String dataStr;
            String wrappedKey;
            String wrappedIv;
            JSONObject root = new JSONObject(rawJson);
            code = root.isNull("code") ? 0 : root.optInt("code");
            dataStr = root.isNull("data") ? "" : root.optString("data");
            wrappedKey = root.isNull("key") ? "" : root.optString("key");
            wrappedIv = root.isNull("iv") ? "" : root.optString("iv");

            // Code becomes 1 so downstream success checks treat a decrypted reply like a plain
            // one.
            if (code == 2 || code == 3) // 加密
            {
                root.remove("code");
                root.put("code", 1);
                root.remove("data");

                // Code 2 uses SdkRequests.decryptPayload. Code 3 uses AES with the reply's key and
                // IV unwrapped by the stored RSA key, or the constructor's pair when either
                // wrapped value is empty.
                if (code == 2)
                {
                    dataStr = SdkRequests.decryptPayload(dataStr);
                }
                else
                {
                    byte[] aesKey = this.key;
                    byte[] aesIv = this.iv;
                    if (!TextUtils.isEmpty(wrappedKey) && !TextUtils.isEmpty(wrappedIv))
                    {
                        aesKey = SdkHelper.rsaDecryptBase64(wrappedKey, SdkSettings.getRsaKey());
                        aesIv = SdkHelper.rsaDecryptBase64(wrappedIv, SdkSettings.getRsaKey());
                    }
                    dataStr = SdkHelper.aesDecryptBase64(dataStr, aesKey, aesIv);
                }

                // Plaintext that is neither an object nor an array makes JSONArray throw, and the
                // reply becomes failure -1.
                if (dataStr.startsWith("{"))
                {
                    root.put("data", new JSONObject(dataStr));
                }
                else
                {
                    root.put("data", new JSONArray(dataStr));
                }

                rawJson = root.toString();
                SdkLog.log(rawJson);
                if (next != null)
                {
                    next.onSuccess(rawJson);
                }
            }
            else
            {
                if (next != null)
                {
                    next.onSuccess(rawJson);
                }
            }
        }
        catch (Exception e)
        {
            // Parse and decrypt errors reach next as onFailure(-1, message).
            e.printStackTrace();
            onFailure(-1, e.getMessage());
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
}
