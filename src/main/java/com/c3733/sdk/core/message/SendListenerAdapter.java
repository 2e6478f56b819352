/*
 * Wraps a SendCallback as the SDK's SendListener; MessageManager.sendMessage2 creates one for each
 * message sent.
 */
package com.c3733.sdk.core.message;

import com.cloudplay.messagesdk.SendListener;

final class SendListenerAdapter implements SendListener {

    private SendCallback callback;
    private MessageManager manager;

    SendListenerAdapter(MessageManager manager, SendCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
