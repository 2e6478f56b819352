package com.c3733.sdk.core.api;

import com.c3733.sdk.core.data.ActivityHolder;

/**
 * Hands each reply to ActivityHolder.parseHotActivities. Failures use the base handling.
 */
final class ConfigClearCallback extends ResponseCallback
{
    @Override
    public final void onSuccess(ApiResponse response)
    {
        ActivityHolder.getInstance().parseHotActivities(response);
    }
}
