/*
 * Lazily created singleton around the message SDK. init() must run first: only when the
 * environment matches does it initialise MessageSDK with the app's package name and appId and set
 * ready. Until then, the messaging and config methods return a default or do nothing. The SDK's
 * config string is fetched once and cached, then parsed by getChannel and getUserInfo.
 */
package com.c3733.sdk.core.message;

import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.message.user.UserInfo;
import com.cloudplay.messagesdk.MessageSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

    /**
     * volatile so that the double-checked locking in getInstance does not publish a partly
     * constructed instance.
     */
    private static volatile MessageManager instance;

    // 海马云初始化参数
    private String appId = "YOUR_MESSAGE_SDK_APP_ID";
    /**
     * Set in init() from the activity context; used together with appId for every
     * MessageSDK.getInstance lookup.
     */
    private String packageName;
    // 是否初始化完成
    private boolean ready = false;
    /**
     * Cache for loadConfigInfo; stays empty until the SDK returns a non-empty config.
     */
    private String configInfo;
    private boolean hasRun;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }

        return instance;
    }

    public final void init() {
        if (SdkHelper.isEnvironmentMatch()) {
            packageName = GameSDK.defaultSDK().getActivityContext().getPackageName();
            MessageSDK.init(packageName, appId);

            ready = true;
            if (ready) {
                boolean running = MessageSDK.getInstance(packageName, appId).isRunningCloud();
                // A hint is shown when the SDK reports it is not running in the cloud environment,
                // but ready stays true.
                if (!running) {
                    SdkHelper.showHint("没有运行在海马云");
                }
            }
        }
    }

    /**
     * Returns the previous value and sets the flag, so the first call returns false and every
     * later call returns true.
     */
    public final boolean checkAndSetHasRun() {
        boolean wasRun = this.hasRun;
        this.hasRun = true;
        return wasRun;
    }

    public final void setCallback(MessageCallback callback) {
        if (ready) {
            // Before init() has set ready the callback is dropped without notice, so this must be
            // called after init().
            MessageSDK.getInstance(packageName, appId).setMessageHandler(new MessageHandlerAdapter(this, callback));
        }
    }

    public final void sendMessage2(String msg, SendCallback callback) {
        if (ready) {
            MessageSDK.getInstance(packageName, appId).sendMessage(msg, new SendListenerAdapter(this, callback));
        }
    }

    public final void disconnect() {
        if (ready) {
            MessageSDK.getInstance(packageName, appId).disConnect();
        }
    }

    private String getConfigInfo2() {
        return !ready ? "" : this.loadConfigInfo();
    }

    public final String getChannel() {
        String result = "";
        if (ready) {
            String config = this.getConfigInfo2();

            try {
                if (!TextUtils.isEmpty(config)) {
                    JSONObject json = new JSONObject(config);
                    // optString returns "" for a missing key. For example, config
                    // {"channel":"abc"} yields "abc", while invalid JSON is logged and yields "".
                    result = json.optString("channel");
                    if (TextUtils.isEmpty(result)) {
                        result = "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public final UserInfo getUserInfo() {
        UserInfo userInfo = null;
        if (ready) {
            String config = this.getConfigInfo2();

            try {
                if (!TextUtils.isEmpty(config)) {
                    JSONObject json = new JSONObject(config);
                    String userId = json.optString("userId");
                    String onceToken = json.optString("onceToken");
                    String userName = json.optString("userName");
                    String userIcon = json.optString("userIcon");
                    // Both userId and onceToken must be non-empty, otherwise null is returned;
                    // userName and userIcon may be empty. For example,
                    // {"userId":"7","onceToken":"t"} gives a UserInfo with an empty name and icon.
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(onceToken)) {
                        userInfo = new UserInfo();
                        userInfo.setUserId(userId);
                        userInfo.setOnceToken(onceToken);
                        userInfo.setUserName(userName);
                        userInfo.setUserIcon(userIcon);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return userInfo;
    }

    // 首次使用时从 MessageSDK 读取配置并缓存
    private String loadConfigInfo() {
        // An empty result is not cached, so the SDK is asked again on the next call.
        if (TextUtils.isEmpty(this.configInfo)) {
            this.configInfo = MessageSDK.getInstance(this.packageName, this.appId).getConfigInfo();
        }

        return this.configInfo;
    }
}
