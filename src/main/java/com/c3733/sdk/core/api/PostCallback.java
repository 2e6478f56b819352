/*
 * Passed to MessageManager.sendMessage2 by PostRequest when handling code -201; it keeps that
 * request.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.message.SendCallback;

final class PostCallback implements SendCallback {
    private PostRequest owner;

    PostCallback(PostRequest postRequest) {
        this.owner = postRequest;
    }
}
