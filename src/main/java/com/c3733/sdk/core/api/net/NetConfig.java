package com.c3733.sdk.core.api.net;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.api.RequestDispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Shared parts of one RequestDispatcher: how a request is performed, where results are delivered
 * (the main looper), and the reply cache by cache key.
 */
public final class NetConfig {
    public static int threadPoolSize = 4;
    public static final Map<String, Object> cache = new ConcurrentHashMap<>();
    public static boolean debug;

    public final QueueHolder queueHolder = new QueueHolder();
    public final Network network = new Network();
    public final Executor delivery = new Handler(Looper.getMainLooper())::post;

    public static final class QueueHolder {
        private RequestDispatcher queue;

        public final void setQueue(RequestDispatcher queue) {
            this.queue = queue;
        }

        public final RequestDispatcher getQueue() {
            return queue;
        }
    }

    public static final class Network {
        final Object perform(Request request) throws Exception {
            return request.perform();
        }
    }
}
