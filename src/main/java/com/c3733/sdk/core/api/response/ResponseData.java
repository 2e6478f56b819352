package com.c3733.sdk.core.api.response;

import java.util.Map;

/**
 * Named parameters of a request or reply.
 */
public final class ResponseData {
    private final Map params;

    public ResponseData(Map params) {
        this.params = params;
    }

    public final Map getParams() {
        return params;
    }
}
