/*
 * Hands each parsed reply to ActivityHolder.parseDetail; failures keep the base handling.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.data.ActivityHolder;

final class ConfigSaveCallback extends ResponseCallback
{
    @Override
    public final void onSuccess(ApiResponse response)
    {
        ActivityHolder.getInstance().parseDetail(response);
    }
}
