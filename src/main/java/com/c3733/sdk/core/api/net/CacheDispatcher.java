package com.c3733.sdk.core.api.net;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Answers cacheable requests from the cache; a miss goes on to the network queue.
 */
public final class CacheDispatcher extends Thread {
    private final PriorityBlockingQueue cacheQueue;
    private final PriorityBlockingQueue networkQueue;
    private final NetConfig config;
    private volatile boolean quit;

    public CacheDispatcher(PriorityBlockingQueue cacheQueue, PriorityBlockingQueue networkQueue, NetConfig config) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.config = config;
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
                request = (Request) cacheQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            final Object cached = NetConfig.cache.get(request.getCacheKey());
            if (cached == null) {
                networkQueue.add(request);
                continue;
            }
            config.delivery.execute(new Runnable() {
                @Override
                public void run() {
                    request.deliver(cached);
                }
            });
            request.finish();
        }
    }
}
