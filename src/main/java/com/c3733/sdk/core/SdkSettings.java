/*
 * Holds SDK configuration in two places: server values copied by parseConfig into the fields of
 * one eagerly created instance, and device-local values read and written statically in the
 * sdk_config preference file through PreferenceHelper. The static context is taken from GameSDK
 * when the class loads, so GameSDK must already hold its context before any member here is first
 * used. Password and auth token pass through SdkHelper's encode and decode, uuid and MAC address
 * are computed once and then cached in preferences, and the daily dialog checks compare a stored
 * date with today's date from DeviceUtil.
 */
package com.c3733.sdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.entity.Version;
import com.c3733.sdk.utils.PreferenceHelper;
import com.c3733.sdk.utils.SDKUtil;

import org.json.JSONObject;

public final class SdkSettings {

    /**
     * Created in the static block, so every static accessor and parseConfig share this one
     * instance.
     */
    private static final SdkSettings instance;
    /**
     * Captured once at class load; the methods that call GameSDK.defaultSDK().getContext()
     * directly use the current context instead.
     */
    private static Context context;

    public boolean enableSpeedup;
    public String state;
    public long firstTime;
    /**
     * Starts at 2, the same fallback parseConfig uses when require_bind is absent;
     * PaymentDialogCallback lets payment continue only when this is 3.
     */
    public int requireBind = 2;
    public String gameId;
    /**
     * Only zero or negative values make isVersionSupported check gameId.
     */
    public int pendingCount;
    public boolean pendingFlag;
    public boolean illegal;
    public long recordTime;
    public boolean mainLoginEnabled;
    public String guideUrl;
    public int channelId;
    /**
     * Taken from Build.MODEL when the instance is built, not from the server.
     */
    public String deviceName = Build.MODEL;
    /**
     * Final and handed out by getGameConfig, so parseConfig updates the same object callers
     * already hold.
     */
    private final GameConfig gameConfig = new GameConfig();

    /** The game's server-open reminder: remindType "2" shows the first server's open time (s). */
    public static final class GameConfig {
        public String remindType;
        public long openTime;
    }

    /**
     * Loaded lazily by getUpdateLibVersion and then reused.
     */
    private Version updateLibVersion;

    static {
        instance = new SdkSettings();
        context = GameSDK.defaultSDK().getContext();
    }

    private SdkSettings() {
        enableSpeedup = false;
    }

    /**
     * True whenever the stored tou_tiao_shown_date differs from today's date, including when
     * nothing was stored, since equals with null gives false.
     */
    public static boolean needTouTiaoShow() {
        return !DeviceUtil.getCurrentDate().equals(PreferenceHelper.readString(context, "sdk_config", "tou_tiao_shown_date"));
    }

    public static void saveTouTiaoShownDate() {
        PreferenceHelper.write(GameSDK.defaultSDK().getContext(), "sdk_config", "tou_tiao_shown_date", DeviceUtil.getCurrentDate());
    }

    public static int getUserCount() {
        // Defaults to 10 until setUserCount stores a value.
        return PreferenceHelper.readInt(context, "sdk_config", "user_count", 10);
    }

    public static String getCountryCode() {
        // Defaults to 86 until saveCountryCode stores another code.
        return PreferenceHelper.readString(context, "sdk_config", "country_code", "86");
    }

    public static GameConfig getGameConfig() {
        return instance.gameConfig;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void setPhoneLogin(boolean phoneLogin) {
        PreferenceHelper.write(context, "sdk_config", "phone_login", phoneLogin);
    }

    public final boolean isMainLoginEnabled() {
        return mainLoginEnabled;
    }

    public static SdkSettings getInstance() {
        return instance;
    }

    public static void setCanNotGoToBox(int digit) {
        PreferenceHelper.write(context, "sdk_config", "can_not_go_to_box", digit);
    }

    public static void savePosition(int x, int y, boolean isVertical) {
        // Vertical and horizontal layouts keep separate keys; the vertical y key is position__y
        // with a double underscore, and getPosition reads that same key, so both must change
        // together.
        PreferenceHelper.write(context, "sdk_config", isVertical ? "position_x" : "position_x_horizontal", x);
        PreferenceHelper.write(context, "sdk_config", isVertical ? "position__y" : "position_y_horizontal", y);
    }

    public static void saveHeartbeat(long delay) {
        PreferenceHelper.write(context, "sdk_config", "heartbeat", delay);
    }

    public static void parseConfig(ApiResponse result) {
        if (result != null) {
            // A null result leaves every field unchanged; if any call below throws, fields already
            // set keep their new values, the rest keep their old ones, and the error is only
            // logged.
            try {
                JSONObject config = result.getJsonObject("config");
                instance.enableSpeedup = config.optBoolean("enable_speedup");
                instance.state = config.optString("state");
                instance.firstTime = config.optLong("first_time");
                // optInt with 2 keeps the same default as the field initialiser when require_bind
                // is missing.
                instance.requireBind = config.optInt("require_bind", 2);
                instance.gameId = result.getString("game_id");
                // Only an illegal value of exactly 1 sets the flag.
                instance.illegal = result.getInt("illegal") == 1;
                instance.recordTime = config.optLong("record_time");
                instance.mainLoginEnabled = config.optBoolean("enable_main_login");
                instance.guideUrl = config.optString("guide_url");
                instance.channelId = config.optInt("channel_id");
                instance.gameConfig.remindType = config.optString("remind_type");
                instance.gameConfig.openTime = config.optLong("open_time");
            } catch (Exception exc) {
                SdkLog.error(exc);
            }
        }
    }

    public static void saveRsaKey(String rsaKey) {
        SdkLog.debug("save publish key", rsaKey);
        PreferenceHelper.write(context, "sdk_config", "rsa", rsaKey);
    }

    public static void setAutoLogin(boolean state) {
        PreferenceHelper.write(context, "sdk_config", "auto_login", state);
    }

    /**
     * Reads the cached uuid and, when it is missing or empty, derives one through DeviceUtil and
     * stores it, so later calls return the same value.
     */
    public static String getUuid() {
        String uuid;
        Context context = GameSDK.defaultSDK().getContext();
        uuid = PreferenceHelper.readString(context, "sdk_config", "uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtil.getDeviceUuid(context);
            PreferenceHelper.write(context, "sdk_config", "uuid", uuid);
        }

        return uuid;
    }

    public static void setLoginType(int loginType) {
        PreferenceHelper.write(context, "sdk_config", "login_type", loginType);
    }

    public static void saveToolPosition(int x, int y, boolean isVertical) {
        PreferenceHelper.write(context, "sdk_config", isVertical ? "tool_position_x" : "tool_position_x_horizontal", x);
        PreferenceHelper.write(context, "sdk_config", isVertical ? "tool_position_y" : "tool_position_y_horizontal", y);
    }

    public static void saveUsername(String username) {
        PreferenceHelper.write(context, "sdk_config", "username", username);
    }

    /**
     * Defaults when nothing is stored: vertical x uses PreferenceHelper's own default and y is
     * half the screen height minus AppInfo.dp2px(90); horizontal x is a quarter of the screen
     * width and y is 0. For example, if dp2px(90) returns 270 on a 1920 px tall screen, vertical y
     * defaults to 960 - 270 = 690.
     */
    public static int[] getPosition(boolean isVertical) {
        int[] newPositions;
        if (isVertical) {
            newPositions = new int[]{
                    PreferenceHelper.readInt(context, "sdk_config", "position_x"),
                    PreferenceHelper.readInt(context, "sdk_config", "position__y", AppInfo.getScreenHeight() / 2 - AppInfo.dp2px(90))};
        } else {
            newPositions = new int[]{
                    PreferenceHelper.readInt(context, "sdk_config", "position_x_horizontal", AppInfo.getScreenWidth() / 4),
                    PreferenceHelper.readInt(context, "sdk_config", "position_y_horizontal", 0)};
        }
        return newPositions;
    }

    /**
     * Same read, compute and cache pattern as getUuid.
     */
    public static String getMacAddress() {
        String macAddress;
        Context context = GameSDK.defaultSDK().getContext();
        macAddress = PreferenceHelper.readString(context, "sdk_config", "mac_address", null);
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DeviceUtil.getMacAddress(context);
            PreferenceHelper.write(context, "sdk_config", "mac_address", macAddress);
        }

        return macAddress;
    }

    public static void setNoticeId(int noticeId) {
        PreferenceHelper.write(context, "sdk_config", "notice_id", noticeId);
    }

    public static void saveLoginPhone(String phone) {
        PreferenceHelper.write(context, "sdk_config", "login_phone", phone);
    }

    /**
     * Defaults differ from getPosition: vertical y is a third of the screen height and horizontal
     * x a fifth of the screen width, e.g. 1080 / 5 = 216 px.
     */
    public static int[] getToolPosition(boolean isVertical) {
        int[] newPositions;
        if (isVertical) {
            newPositions = new int[]{
                    PreferenceHelper.readInt(context, "sdk_config", "tool_position_x"),
                    PreferenceHelper.readInt(context, "sdk_config", "tool_position_y", AppInfo.getScreenHeight() / 3)};
        } else {
            newPositions = new int[]{
                    PreferenceHelper.readInt(context, "sdk_config", "tool_position_x_horizontal", AppInfo.getScreenWidth() / 5),
                    PreferenceHelper.readInt(context, "sdk_config", "tool_position_y_horizontal", 0)};
        }
        return newPositions;
    }

    /**
     * Returns null when saveRsaKey never stored a key.
     */
    public static String getRsaKey() {
        String rsaKey = PreferenceHelper.readString(GameSDK.defaultSDK().getContext(), "sdk_config", "rsa", null);
        SdkLog.debug("get publish key", rsaKey);
        return rsaKey;
    }

    public static void setUserCount(int userCount) {
        PreferenceHelper.write(context, "sdk_config", "user_count", userCount);
    }

    public static void savePhoneCode(String phoneCode) {
        PreferenceHelper.write(context, "sdk_config", "phone_code", phoneCode);
    }

    public static void setShowHideFloatTip(boolean state) {
        PreferenceHelper.write(context, "sdk_config", "show_hide_float_tip", state);
    }

    public static long getHeartbeat() {
        // Clamped to at least 30, so a stored 10 returns 30 while 45 is returned as is; the
        // default when unset is also 30.
        long heartbeat = PreferenceHelper.readLong(context, "sdk_config", "heartbeat", 30L);
        return heartbeat < 30 ? 30 : heartbeat;
    }

    public static void saveLoginPhoneS1(String phone) {
        PreferenceHelper.write(context, "sdk_config", "login_phone_s1", phone);
    }

    public static void setSmat(boolean state) {
        PreferenceHelper.write(context, "sdk_config", "s_m_a_t", state);
    }

    public static void saveLoginPhoneS2(String phone) {
        PreferenceHelper.write(context, "sdk_config", "login_phone_s2", phone);
    }

    public static void setShowCouponTip(boolean state) {
        PreferenceHelper.write(context, "sdk_config", "show_coupon_tip", state);
    }

    /**
     * 返回 true 则不能跳转盒子
     */
    public static boolean isBoxRestricted() {
        // Any non-zero value stored by setCanNotGoToBox, or a matching environment, restricts the
        // jump.
        return PreferenceHelper.readInt(context, "sdk_config", "can_not_go_to_box", 0) != 0 || SdkHelper.isEnvironmentMatch();
    }

    public static String getUsername() {
        return PreferenceHelper.readString(context, "sdk_config", "username");
    }

    public static void savePassword(String password) {
        // Empty or null passwords are ignored, so a previously stored password is kept rather than
        // cleared.
        if (!TextUtils.isEmpty(password)) {
            password = SdkHelper.encodeText(password);
            PreferenceHelper.write(context, "sdk_config", "pwd", password);
        }
    }

    public static void setDebugShowLog(boolean show) {
        PreferenceHelper.write(context, "sdk_config", "debug_show_log", show);
    }

    public static String getLoginPhone() {
        return PreferenceHelper.readString(context, "sdk_config", "login_phone");
    }

    public static void saveShowedActivityIds(String activityIds) {
        PreferenceHelper.write(context, "sdk_config", "showed_activity_ids", activityIds);
    }

    public static void setShowToOpenFullscreen(boolean state) {
        PreferenceHelper.write(context, "sdk_config", "show_to_open_fullscreen", state);
    }

    public static String getPhoneCode() {
        return PreferenceHelper.readString(context, "sdk_config", "phone_code");
    }

    public static void saveShowedNoticeIds(String noticeIds) {
        PreferenceHelper.write(context, "sdk_config", "showed_notice_ids", noticeIds);
    }

    public static String getLoginPhoneS1() {
        return PreferenceHelper.readString(context, "sdk_config", "login_phone_s1");
    }

    public static void saveAuthToken(String token) {
        // Like savePassword, an empty token leaves the stored one in place.
        if (!TextUtils.isEmpty(token)) {
            token = SdkHelper.encodeText(token);
            PreferenceHelper.write(context, "sdk_config", "auth_token", token);
        }
    }

    public static String getLoginPhoneS2() {
        return PreferenceHelper.readString(context, "sdk_config", "login_phone_s2");
    }

    public static void saveCountryCode(String countryCode) {
        PreferenceHelper.write(context, "sdk_config", "country_code", countryCode);
    }

    public static int getLoginType() {
        // Returns -1 when no login type was ever stored.
        return PreferenceHelper.readInt(context, "sdk_config", "login_type", -1);
    }

    public static String getPassword() {
        String password = PreferenceHelper.readString(context, "sdk_config", "pwd");
        // Never returns null: a missing value gives an empty string, and a stored value that
        // decodes to empty is removed from preferences so later reads also find nothing.
        if (TextUtils.isEmpty(password)) {
            password = "";
        } else {
            password = SdkHelper.decodeText(password);
            if (TextUtils.isEmpty(password)) {
                PreferenceHelper.remove(context, "sdk_config", "pwd");
            }
        }
        return password;
    }

    public static boolean isAutoLogin() {
        return PreferenceHelper.readBoolean(context, "sdk_config", "auto_login", false);
    }

    public static String getShowedActivityIds() {
        // Defaults to an empty string when nothing was saved.
        return PreferenceHelper.readString(context, "sdk_config", "showed_activity_ids", "");
    }

    public static String getShowedNoticeIds() {
        return PreferenceHelper.readString(context, "sdk_config", "showed_notice_ids", "");
    }

    public static String getAuthToken() {
        // Same rules as getPassword: empty when missing, and a token that decodes to empty is
        // deleted.
        String token = PreferenceHelper.readString(context, "sdk_config", "auth_token", "");
        if (TextUtils.isEmpty(token)) {
            token = "";
        } else {
            token = SdkHelper.decodeText(token);
            if (TextUtils.isEmpty(token)) {
                PreferenceHelper.remove(context, "sdk_config", "auth_token");
            }
        }
        return token;
    }

    public static int getNoticeId() {
        return PreferenceHelper.readInt(context, "sdk_config", "notice_id");
    }

    /**
     * Cycles the stored counter 0, 1, 2, 0 and returns true only when the value read was 0, so a
     * tip is due on the first of every three calls; e.g. a stored 2 becomes 3, is reset to 0, and
     * the call returns false.
     */
    public static boolean checkAndIncrementLoginCount() {
        int count = PreferenceHelper.readInt(context, "sdk_config", "login_count", 0);
        boolean needTip = count == 0;
        count++;
        count = count < 3 ? count : 0;
        PreferenceHelper.write(context, "sdk_config", "login_count", count);
        return needTip;
    }

    /**
     * The float, coupon and fullscreen tip flags default to true until a setter stores false.
     */
    public static boolean isShowHideFloatTip() {
        return PreferenceHelper.readBoolean(context, "sdk_config", "show_hide_float_tip", true);
    }

    public static boolean isSmat() {
        return PreferenceHelper.readBoolean(context, "sdk_config", "s_m_a_t", true);
    }

    public static boolean isShowCouponTip() {
        return PreferenceHelper.readBoolean(context, "sdk_config", "show_coupon_tip", true);
    }

    public static boolean isDebugShowLog() {
        return PreferenceHelper.readBoolean(context, "sdk_config", "debug_show_log", false);
    }

    public static boolean isShowToOpenFullscreen() {
        return PreferenceHelper.readBoolean(context, "sdk_config", "show_to_open_fullscreen", true);
    }

    public static boolean needActivityShow() {
        // Same daily check as needTouTiaoShow, against the activity_shown_date written by
        // saveActivityShownDate.
        return !DeviceUtil.getCurrentDate().equals(PreferenceHelper.readString(context, "sdk_config", "activity_shown_date"));
    }

    public static void saveActivityShownDate() {
        PreferenceHelper.write(GameSDK.defaultSDK().getContext(), "sdk_config", "activity_shown_date", DeviceUtil.getCurrentDate());
    }

    /**
     * Only when pendingCount is zero or less is gameId parsed: a value above 20005000, or a null
     * or non-numeric gameId, makes the result false; any positive pendingCount returns true
     * without checking.
     */
    public final boolean isVersionSupported() {
        boolean isSupported = true;
        if (pendingCount <= 0) {
            try {
                int versionCode = Integer.parseInt(gameId);
                if (versionCode > 20005000) {
                    isSupported = false;
                }
            } catch (Exception e) {
                SdkLog.error(e);
                isSupported = false;
            }
        }
        return isSupported;
    }

    /**
     * Fetched from SDKUtil with the class-load context; a null result is fetched again on the next
     * call.
     */
    public final Version getUpdateLibVersion() {
        if (updateLibVersion == null) {
            updateLibVersion = SDKUtil.getUpdateLibVersion(context);
        }
        return updateLibVersion;
    }
}
