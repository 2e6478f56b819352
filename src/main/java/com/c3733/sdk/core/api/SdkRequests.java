package com.c3733.sdk.core.api;

import android.content.Context;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.perf.monitor.SystemInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.SDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every request the SDK sends to its server. Each one posts to ServerConfig's base URL +
 * "sdk/<name>.php" (login: AppLinks.getLoginUrl) a plain JSON body built by SdkHelper.buildRequest,
 * with the request's own arguments as JSON text in "z" (the signed content) and the logged-in
 * user's token in "token"; user-centre requests send the same keys as the query of a GameRequest.
 * Replies are {code, msg, data}, code 1 = success.
 */
public final class SdkRequests {
    /** -24 retries in a row (PostRequest gives up after 3). */
    public static int pendingCount;
    /** Failed requests in a row (NetworkPoorRunnable prompts from 5 on). */
    public static int failureCount;
    /** Whether the poor-network prompt is showing. */
    public static boolean poorNetworkPromptShowing;
    /** When the poor-network prompt was last answered. */
    public static long lastPromptTime;
    private static boolean loading;

    private SdkRequests() {
    }

    static void setLoading(boolean loading) {
        SdkRequests.loading = loading;
    }

    static String decryptPayload(String data) {
        return SdkHelper.decodeText(data);
    }

    /**
     * Init reply accepted (after any update dialog): stores the server config and passes the
     * reply on; without a callback, init success goes to the game.
     */
    static void dispatchResponse(ApiResponse response, ResponseCallback callback) throws Exception {
        SdkSettings.parseConfig(response);
        if (!SdkHelper.isBlank(response.getString("rsa")))
            SdkSettings.saveRsaKey(response.getString("rsa"));
        if (!SdkHelper.isBlank(response.getString("session_id")))
            CoreApi.getSDKParam().sessionId = response.getString("session_id");
        if (callback != null)
            callback.onSuccess(response);
        else
            SDKUtil.initSuccess();
    }

    private static String url(String name) {
        return ServerConfig.getInstance().getApiUrl() + name + ".php";
    }

    private static JSONObject args(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2)
                json.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            SdkLog.logException(e);
        }
        return json;
    }

    private static JSONObject build(JSONObject args) {
        String content = args.toString();
        ApiRequest request = SdkHelper.buildRequest(content);
        request.setParamZ(content);
        Account account = CoreApi.getUserInfo();
        if (account != null)
            request.setToken(account.token);
        setLoading(true);
        return request.toJson();
    }

    private static void post(String url, JSONObject args, ResponseCallback callback) {
        new PostRequest(url, build(args).toString(), false, false, true,
                new DecryptingCallback(null, null, new DelegatingCallback(callback))).send();
    }

    private static void post(String name, ResponseCallback callback, Object... pairs) {
        post(url(name), args(pairs), callback);
    }

    /** User-centre requests: the same parameters, sent as the query of a GameRequest. */
    private static void get(String name, ResponseCallback callback, Object... pairs) {
        JSONObject json = build(args(pairs));
        Map params = new HashMap();
        for (Iterator keys = json.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            params.put(key, json.optString(key));
        }
        new GameRequest(url(name), params, new DecryptingCallback(null, null, new DelegatingCallback(callback))).execute();
    }

    public static void init(ResponseCallback callback) {
        post("init", new UpdateCheckCallback(callback));
    }

    public static void login(String username, String password, ResponseCallback callback) {
        post(AppLinks.getLoginUrl(), args("username", username, "password", password), callback);
    }

    public static void loginByCode(String userId, String onceToken, ResponseCallback callback) {
        post("login_by_code", callback, "user_id", userId, "once_token", onceToken);
    }

    public static void authorizeLogin(String name, ResponseCallback callback) {
        post("auth_login", callback, "auth", name);
    }

    public static void authLogin(String token, ResponseCallback callback) {
        authorizeLogin(token, callback);
    }

    public static void loginThirdParty(String nickname, String id, String token, String extra, ResponseCallback callback) {
        post("login_third_party", callback, "nickname", nickname, "open_id", id, "open_token", token, "extra", extra);
    }

    public static void phoneLogin(String phone, String code, String s1, String s2, ResponseCallback callback) {
        post("phone_login", callback, "phone", phone, "sms_code", code, "s1", s1, "s2", s2);
    }

    /** type: "2" register, "3" login, "4" reset password, "5" bind, "6" unbind. */
    public static void sendSmsCode(String phone, String countryCode, String type, boolean voice, ResponseCallback callback) {
        post("send_sms", callback, "phone", phone, "country_code", countryCode, "type", type, "voice", voice);
    }

    public static void sendSms(String phone, String countryCode, String type, boolean voice, ResponseCallback callback) {
        sendSmsCode(phone, countryCode, type, voice, callback);
    }

    public static void register(String username, String password, ResponseCallback callback) {
        post("register", callback, "username", username, "password", password);
    }

    public static void registerByPhone(String phone, String password, String code, ResponseCallback callback) {
        post("register_by_phone", callback, "phone", phone, "password", password, "sms_code", code);
    }

    public static void fetchOneKeyAccount(ResponseCallback callback) {
        post("one_key_account", callback);
    }

    public static void resetPassword(String phone, String code, String countryCode, String password, ResponseCallback callback) {
        post("reset_password", callback, "phone", phone, "sms_code", code, "country_code", countryCode, "password", password);
    }

    public static void bindPhone(String phone, String code, String countryCode, ResponseCallback callback) {
        get("bind_phone", callback, "phone", phone, "sms_code", code, "country_code", countryCode);
    }

    public static void unbindPhone(String phone, String code, String countryCode, ResponseCallback callback) {
        get("unbind_phone", callback, "phone", phone, "sms_code", code, "country_code", countryCode);
    }

    public static void changePassword(String oldPassword, String newPassword, ResponseCallback callback) {
        get("change_password", callback, "old_password", oldPassword, "password", newPassword);
    }

    public static void changeNickname(String nickname, ResponseCallback callback) {
        get("change_nickname", callback, "nickname", nickname);
    }

    public static void certify(String name, String idCard, ResponseCallback callback) {
        get("certify", callback, "name", name, "id_card", idCard);
    }

    public static void getUserInfo(ResponseCallback callback) {
        get("user_info", new ResponseCacheCallback(callback));
    }

    public static void getXiaohaoList(ResponseCallback callback) {
        get("xiaohao_list", callback);
    }

    /** An empty name lets the server number the sub-account. */
    public static void createXiaohao(String nickname, ResponseCallback callback) {
        get("xiaohao_create", callback, "nickname", nickname);
    }

    public static void changeXiaohaoNickname(String xhId, String nickname, ResponseCallback callback) {
        get("xiaohao_nickname", callback, "xh_id", xhId, "nickname", nickname);
    }

    public static void checkXiaohaoStatus(String xhId, ResponseCallback callback) {
        post("xiaohao_status", callback, "xh_id", xhId);
    }

    /** type: "3" opened, "2" upcoming. */
    public static void getServerList(int page, String type, ResponseCallback callback) {
        get("server_list", callback, "page", page, "type", type);
    }

    public static void getTradeList(int page, int sort, int order, int status, ResponseCallback callback) {
        get("trade_list", callback, "page", page, "sort", sort, "order", order, "status", status);
    }

    public static void getCardList(int page, ResponseCallback callback) {
        get("card_list", callback, "page", page);
    }

    public static void getCard(String cardId, ResponseCallback callback) {
        get("card_get", callback, "card_id", cardId);
    }

    public static void getGameNews(int page, int pageSize, ResponseCallback callback) {
        get("game_news", callback, "page", page, "page_size", pageSize);
    }

    public static void getCouponSdk(ResponseCallback callback) {
        get("coupon_sdk", callback);
    }

    public static void getCouponList(int type, int page, ResponseCallback callback) {
        get("coupon_list", callback, "type", type, "page", page);
    }

    public static void queryPayRecord(String tab, int page, ResponseCallback callback) {
        get("pay_record", callback, "tab", tab, "page", page);
    }

    private static JSONObject order(PayParams params) {
        return args("amount", params.amount, "pay_id", params.pay_id, "order_id", params.order_id,
                "pay_token", params.pay_token, "pay_params", params.pay_params);
    }

    public static void pay(PayParams params, ResponseCallback callback) {
        post(url("pay"), order(params), callback);
    }

    public static void queryOrder(PayParams params, ResponseCallback callback) {
        post(url("query_order"), order(params), callback);
    }

    public static void payPtb(PayParams params, ResponseCallback callback) {
        post(url("pay_ptb"), order(params), callback);
    }

    public static void checkUnderagePop(boolean entered, int playTime, ResponseCallback callback) {
        post("underage_pop", callback, "entered", entered, "play_time", playTime);
    }

    public static void reportOffline(ResponseCallback callback) {
        post("offline", callback);
    }

    public static void reportCrash(SystemInfo info) {
        JSONObject args = args("time", info.getTimestamp(), "tag", info.getTag(), "network", info.getNetworkType(),
                "rooted", info.isRooted(), "battery_temperature", info.getBatteryTemperature(),
                "battery_level", info.getBatteryLevel(), "storage", info.getAvailableStorage(), "memory", info.getAvailableMemory());
        new PostRequest(url("crash"), build(args).toString(), false, false, true, new ConfigCacheCallback(info)).send();
    }

    public static void getGameInfo() {
        post("game_info", new ConfigSaveCallback());
    }

    public static void getToutiao() {
        post("toutiao", new ConfigClearCallback());
    }

    public static void getNotice(Context context) {
        post("notice", new NoticeCallback(context));
    }

    public static void getComments(String gameId, String commentId, String type, int page, int pageSize, ResponseCallback callback) {
        get("comments", callback, "game_id", gameId, "comment_id", commentId, "type", type, "page", page, "page_size", pageSize);
    }

    public static void getReplies(String commentId, String gameId, String action, String type, int page, int pageSize, ResponseCallback callback) {
        get("replies", callback, "comment_id", commentId, "game_id", gameId, "action", action, "type", type, "page", page, "page_size", pageSize);
    }

    public static void submitComment(String gameId, String replyToId, String replyTargetId, String content, boolean anonymous, boolean showDevice, ResponseCallback callback) {
        get("comment_submit", callback, "game_id", gameId, "reply_id", replyToId, "target_id", replyTargetId, "content", content,
                "anonymous", anonymous, "show_device", showDevice);
    }

    static void likeComment(String commentId, String action, ResponseCallback callback) {
        get("comment_like", callback, "comment_id", commentId, "action", action);
    }

    public static void getVideoList(int page, ResponseCallback callback) {
        get("video_list", callback, "page", page);
    }

    /** Multipart upload of the recorded video; the reply carries its video_url. */
    public static void uploadVideo(File file, UploadCallback callback) {
        Map params = new HashMap();
        Account account = CoreApi.getUserInfo();
        params.put("token", account == null ? "" : account.token);
        List files = new ArrayList();
        files.add(file);
        new FileUploadThread(url("video_upload"), params, "video", files, false, callback).start();
    }

    public static void uploadXiaohaoVideo(String videoUrl, ResponseCallback callback) {
        get("video_save", callback, "video_url", videoUrl);
    }

    public static void deleteVideo(String videoId, ResponseCallback callback) {
        get("video_delete", callback, "video_id", videoId);
    }
}
