/*
 * Stand-in for the cloud-phone message SDK's com.cloudplay.messagesdk.MessageSDK (no registry serves
 * that SDK). Outside a cloud phone there is no channel: it reports not running in the cloud, gives
 * no config and sends nothing.
 */
package com.cloudplay.messagesdk;

import java.util.HashMap;
import java.util.Map;

public class MessageSDK {
    private static final Map<String, MessageSDK> INSTANCES = new HashMap<>();

    private MessageHandler handler;

    public static synchronized void init(String packageName, String appId) {
        if (!INSTANCES.containsKey(packageName + "/" + appId)) {
            INSTANCES.put(packageName + "/" + appId, new MessageSDK());
        }
    }

    public static synchronized MessageSDK getInstance(String packageName, String appId) {
        init(packageName, appId);
        return INSTANCES.get(packageName + "/" + appId);
    }

    public boolean isRunningCloud() {
        return false;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public void sendMessage(String message, SendListener listener) {
    }

    public void disConnect() {
        handler = null;
    }

    public String getConfigInfo() {
        return "";
    }
}
