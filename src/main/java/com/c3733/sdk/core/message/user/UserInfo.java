/*
 * Plain holder for the fields that MessageManager.getUserInfo parses from the message SDK config:
 * userId, onceToken, userName and userIcon. The setters store values as given without checks;
 * getUserInfo builds one only when userId and onceToken are both non-empty.
 */
package com.c3733.sdk.core.message.user;

public final class UserInfo {
    private String userId;
    private String onceToken;
    private String userName;
    private String userIcon;

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getOnceToken() {
        return this.onceToken;
    }

    public final void setOnceToken(String onceToken) {
        this.onceToken = onceToken;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserIcon() {
        return this.userIcon;
    }

    public final void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
