package com.c3733.sdk.core.model;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.view.ViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A logged-in or saved account. The login replies carry a = account id, b = token, c = 1 when a phone
 * is bound, d = login extra; saved accounts are kept as JSON by UserDao.
 */
public class Account {
    public String accountId;
    public String token;
    public String nickname;
    public String password;
    public String birthday;
    public String gameId;
    public String avatarUrl;
    public String loginExtra;
    /** The real-name form's parameter: when set, the form opens after login. */
    public String realName;
    /** The verified real name from the login answer ("real_name"), empty while not verified. */
    public String certifiedName;
    public String sessionKey;
    public String thirdPartyId;
    public String thirdPartyToken;
    public String thirdPartyExtra;
    public boolean isBinded;
    public int numericId;
    public ViewFactory binding;

    public Account() {
    }

    public Account(ApiResponse response) throws JSONException {
        JSONObject data = response.getDataJson();
        if (data == null) {
            throw new JSONException("no data");
        }
        accountId = data.optString("a");
        token = data.optString("b");
        isBinded = data.optInt("c") == 1;
        loginExtra = data.optString("d");
        birthday = data.optString("birthday");
        certifiedName = data.optString("real_name");
        sessionKey = data.optString("session_key");
    }

    public Account(JSONObject json) {
        accountId = json.optString("accountId");
        token = json.optString("token");
        nickname = json.optString("nickname");
        password = json.optString("password");
        birthday = json.optString("birthday");
        gameId = json.optString("gameId");
        avatarUrl = json.optString("avatarUrl");
        loginExtra = json.optString("loginExtra");
        isBinded = json.optBoolean("isBinded");
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("accountId", accountId);
            json.put("token", token);
            json.put("nickname", nickname);
            json.put("password", password);
            json.put("birthday", birthday);
            json.put("gameId", gameId);
            json.put("avatarUrl", avatarUrl);
            json.put("loginExtra", loginExtra);
            json.put("isBinded", isBinded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** An account with no phone bound yet: the one that bind prompts are for. */
    public boolean isSuAccount() {
        return !isBinded;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
