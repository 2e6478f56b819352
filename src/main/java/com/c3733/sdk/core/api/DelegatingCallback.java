/*
 * Forwards each result to a possibly null delegate, then clears SdkRequests' loading flag, so the
 * flag resets on success and failure alike.
 */
package com.c3733.sdk.core.api;

final class DelegatingCallback extends ResponseCallback
{
    private ResponseCallback delegate;

    DelegatingCallback(ResponseCallback delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(int status, String msg)
    {
        if (delegate != null)
        {
            delegate.onFailure(status, msg);
        }
        // Runs after the delegate returns, so the flag changes only once the delegate is done.
        SdkRequests.setLoading(false);
    }

    @Override
    public final void onSuccess(ApiResponse response)
    {
        if (delegate != null)
        {
            delegate.onSuccess(response);
        }
        SdkRequests.setLoading(false);
    }
}
