package com.c3733.sdk.core.model;

import org.json.JSONObject;

/**
 * The logged-in player's profile, filled from the user-info reply and cleared on logout.
 * authStatus: 0 not verified, 1 under review, 2 verified.
 */
public class UserSession {
    private static UserSession instance = new UserSession();

    public boolean loggedIn;
    public String username;
    public String nickname;
    public String mobile;
    public String avatar;
    public int authStatus;
    public boolean isOfficial;
    public String ptb = "0";

    public static UserSession getInstance() {
        return instance;
    }

    public static void clear() {
        instance = new UserSession();
    }

    public static void parseUserInfo(JSONObject data) {
        if (data == null) {
            return;
        }
        UserSession session = getInstance();
        session.loggedIn = true;
        session.username = data.optString("username");
        session.nickname = data.optString("nickname");
        session.mobile = data.optString("mobile");
        session.avatar = data.optString("avatar");
        session.authStatus = data.optInt("auth_status");
        session.isOfficial = data.optInt("is_official") == 1;
        session.ptb = data.optString("ptb", "0");
    }
}
