/*
 * Single shared instance holding a display scale and the sub-account id.
 */
package com.c3733.sdk.core;

/**
 * 用户配置
 */
public final class UserConfig {

    private static final UserConfig instance = new UserConfig();
    public double scale;
    // 登录小号返回的信息
    public String subAccountId;

    private UserConfig() {
    }

    public static UserConfig getInstance() {
        return instance;
    }

    /**
     * Any scale below 1, including an unset 0, yields defaultScale; 1.5 is returned as is.
     */
    public final double getScaleOr(double defaultScale) {
        return scale < 1 ? defaultScale : scale;
    }
}
