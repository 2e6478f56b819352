/*
 * Keeps the CoreApi it was built with as the MessageCallback that CoreApi.init hands to
 * MessageManager.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.message.MessageCallback;

import java.util.ArrayList;
import java.util.List;

final class CoreCallback implements MessageCallback {
    private CoreApi api;
    private List list;

    CoreCallback(CoreApi api) {
        this.api = api;
        list = new ArrayList();
    }
}
