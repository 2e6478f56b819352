package com.c3733.sdk.core.api.net;

import com.c3733.sdk.core.helper.SdkLog;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Network worker: performs queued requests, caches cacheable results and delivers them.
 */
public final class NetworkDispatcher extends Thread {
    private final PriorityBlockingQueue queue;
    private final NetConfig.Network network;
    private final Map<String, Object> cache;
    private final Executor delivery;
    private volatile boolean quit;

    public NetworkDispatcher(PriorityBlockingQueue queue, NetConfig.Network network, Map<String, Object> cache, Executor delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    public final void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            final Request request;
            try {
                request = (Request) queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            Object result = null;
            try {
                result = network.perform(request);
                if (request.shouldCache() && result != null)
                    cache.put(request.getCacheKey(), result);
            } catch (Exception e) {
                SdkLog.error(e);
            }
            final Object delivered = result;
            delivery.execute(new Runnable() {
                @Override
                public void run() {
                    request.deliver(delivered);
                }
            });
            request.finish();
        }
    }
}
