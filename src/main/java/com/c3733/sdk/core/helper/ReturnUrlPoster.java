/*
 * Runnable posted by PayResultForwarder that hands the URL to the forwarder's callback on the
 * thread running it.
 */
package com.c3733.sdk.core.helper;

final class ReturnUrlPoster implements Runnable {

    private PayResultForwarder owner;
    private String url;

    ReturnUrlPoster(PayResultForwarder owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        owner.callback.onReturnUrl(url);
    }
}
