/*
 * Stores user info from successful replies through UserSession.parseUserInfo, then passes each
 * reply and failure on to next.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.model.UserSession;

final class ResponseCacheCallback extends ResponseCallback
{
    private ResponseCallback next;

    ResponseCacheCallback(ResponseCallback next)
    {
        this.next = next;
    }

    @Override
    public final void onFailure(int status, String msg)
    {
        if (next != null)
        {
            next.onFailure(status, msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response)
    {
        if (response.isSuccess())
        {
            // Runs before next, so next already sees the parsed info; getDataJson is null when
            // data was not an object.
            UserSession.parseUserInfo(response.getDataJson());
        }

        if (next != null)
        {
            next.onSuccess(response);
        }
    }
}
