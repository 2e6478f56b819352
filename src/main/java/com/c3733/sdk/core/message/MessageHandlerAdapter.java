/*
 * Wraps a MessageCallback as the SDK's MessageHandler; MessageManager.setCallback creates it and
 * registers it with MessageSDK.
 */
package com.c3733.sdk.core.message;

import com.cloudplay.messagesdk.MessageHandler;

final class MessageHandlerAdapter implements MessageHandler {

    private MessageCallback callback;
    private MessageManager manager;

    MessageHandlerAdapter(MessageManager manager, MessageCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

}
