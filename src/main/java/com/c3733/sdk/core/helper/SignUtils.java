package com.c3733.sdk.core.helper;

import com.c3733.sdk.core.adapter.SdkHelper;

public final class SignUtils {

    public static int state = 0;

    /**
     * 使用日期格式加密
     * @param appId
     * @param timestamp: 时间戳
     * @param appKey
     * @return
     */
    public static String signWithTimestamp(String appId, long timestamp, String appKey) {
        String dateStr = SdkHelper.formatDate(timestamp);

        return SdkHelper.md5(appId + dateStr + "0" + appKey);
    }

    /**
     * 使用加盐方式加密
     * @param plainText: 明文
     * @param salt: 盐
     * @return
     */
    public static String signWithSalt(String plainText, String salt) {
        return SdkHelper.md5(SdkHelper.md5(plainText) + salt);
    }
}
