/*
 * Parses one JSON reply from the server: the constructor reads code, msg and data once. When data
 * is text starting with "{", it is parsed again into an object that the named getters read from. A
 * parse error is printed and leaves any field not yet set at 0 or null, so a malformed reply reads
 * as a failed one.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.adapter.SdkHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponse
{
    private String rawJson;
    private JSONObject root;
    private int code;
    private String msg;
    private String data;
    private JSONObject dataJson;

    /**
     * Leaves every field unset, so the getters return 0, null, an empty string or the given
     * default.
     */
    public ApiResponse()
    {
    }

    public ApiResponse(String rawJson)
    {
        this.rawJson = rawJson;
        try
        {
            root = new JSONObject(this.rawJson);
            code = root.isNull("code") ? 0 : root.getInt("code");
            msg = root.isNull("msg") ? "" : root.getString("msg");
            data = root.isNull("data") ? "" : root.getString("data");

            // An array or plain string in data leaves dataJson null. For example, data "[1,2]"
            // makes getInt("x") return 0 and getJsonArray return null.
            if (!SdkHelper.isBlank(data) && data.startsWith("{"))
            {
                dataJson = new JSONObject(data);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final String getData()
    {
        return data;
    }

    public final void setMsg(String msg)
    {
        this.msg = msg;
    }

    public final boolean getBoolean(String name, boolean defaultOpt)
    {
        return dataJson != null ? dataJson.optBoolean(name, defaultOpt) : defaultOpt;
    }

    public final int getCode()
    {
        return code;
    }

    public final int getInt(String name)
    {
        return dataJson == null ? 0 : dataJson.optInt(name);
    }

    public final String getMsg()
    {
        return msg;
    }

    public final String getString(String name)
    {
        return dataJson == null ? "" : dataJson.optString(name);
    }

    public final long getLong(String name)
    {
        return dataJson == null ? 0 : dataJson.optLong(name);
    }

    public final boolean isSuccess()
    {
        // Only code 1 counts as success; a reply without a code reads as 0 and fails.
        return code == 1;
    }

    public final JSONObject getDataJson()
    {
        return dataJson;
    }

    public final JSONObject getJsonObject(String name)
    {
        return dataJson == null ? null : dataJson.optJSONObject(name);
    }

    public final JSONArray getJsonArray(String name)
    {
        return dataJson == null ? null : dataJson.optJSONArray(name);
    }

    @Override
    public final String toString()
    {
        return rawJson;
    }
}
