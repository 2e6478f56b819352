/*
 * Routes requests to worker threads: non-cacheable requests go straight to networkQueue, while
 * cacheable ones pass through cacheQueue and a CacheDispatcher that feeds the same networkQueue
 * the NetworkDispatcher workers read. Requests with the same cache key are held back while one is
 * in flight, and finish releases them once it ends, so finish has to run for each request or the
 * duplicates behind it stay held.
 */
package com.c3733.sdk.core.api;

import android.annotation.SuppressLint;

import com.c3733.sdk.core.api.net.CacheDispatcher;
import com.c3733.sdk.core.api.net.NetConfig;
import com.c3733.sdk.core.api.net.NetworkDispatcher;
import com.c3733.sdk.core.api.net.Request;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestDispatcher {

    /** Used to generate a monotonically-increasing sequence number for requests. */
    private final AtomicInteger sequence = new AtomicInteger();

    /** The list of all requests currently in flight. */
    private final Set activeRequests = new HashSet();

    /**
     * Cacheable requests enter here. Requests in networkQueue are taken by the network workers.
     */
    private final PriorityBlockingQueue cacheQueue = new PriorityBlockingQueue();
    /** The queue of requests that are actually going out to the network. */
    private final PriorityBlockingQueue networkQueue;

    /**
     * Cache key to waiting duplicates: a key mapped to null means one request with that key is in
     * flight and none waits; a queue holds those that arrived after it.
     */
    private final Map pendingRequests = new HashMap();

    /** The network dispatchers. */
    private final NetworkDispatcher[] netWorkers;

    private CacheDispatcher cacheDispatcher;

    private NetConfig helper;

    public RequestDispatcher() {
        this(null);
    }

    private RequestDispatcher(NetConfig helper) {
        this.networkQueue = new PriorityBlockingQueue();
        this.helper = new NetConfig();
        // Registers this dispatcher with the config before any worker starts.
        this.helper.queueHolder.setQueue(this);
        // One network worker per NetConfig.threadPoolSize.
        this.netWorkers = new NetworkDispatcher[NetConfig.threadPoolSize];
        this.restartWorkers();
    }

    private void restartWorkers() {
        // Any old threads are told to quit before new ones are made; on the first call, from the
        // constructor, the slots are all null.
        if (this.cacheDispatcher != null)
            this.cacheDispatcher.quit();

        for (NetworkDispatcher w : netWorkers)
            if (w != null)
                w.quit();

        // The cache thread and every network worker share networkQueue.
        this.cacheDispatcher = new CacheDispatcher(this.cacheQueue, this.networkQueue, this.helper);
        this.cacheDispatcher.start();
        for (int i=0; i<netWorkers.length; i++) {
            NetworkDispatcher w = new NetworkDispatcher(this.networkQueue, this.helper.network, NetConfig.cache, this.helper.delivery);
            netWorkers[i] = w;
            w.start();
        }
    }

    /**
     * Example: two cacheable requests with key K. The first finds no entry, stores K with null and
     * goes to cacheQueue; the second finds K, gets a new LinkedList holding it, and waits there
     * until finish runs for the first.
     */
    private Request enqueue(Request request) {
        request.setDispatcher(this);
        synchronized (activeRequests) {
            activeRequests.add(request);
        }

        // Set after the request is recorded as active; each number is larger than the last.
        request.setSequence(sequence.incrementAndGet());

        if (!request.shouldCache()) {
            networkQueue.add(request);
            return request;
        }

        synchronized (pendingRequests) {
            String cacheKey = request.getCacheKey();
            if (pendingRequests.containsKey(cacheKey)) {
                Queue<Request> stagedRequests = (Queue<Request>) pendingRequests.get(cacheKey);
                if (stagedRequests == null)
                    stagedRequests = new LinkedList<>();
                stagedRequests.add(request);
                pendingRequests.put(cacheKey, stagedRequests);

                if (NetConfig.debug) {}
            } else {
                pendingRequests.put(cacheKey, null);
                cacheQueue.add(request);
            }
        }
        return request;
    }

    public final NetConfig getHelper() {
        return this.helper;
    }

    public final void submit(Request request) {
        request.setConfig(helper);
        enqueue(request);
    }

    /**
     * Removes the request from the active set and, for a cacheable one, removes its key entry; any
     * duplicates staged under that key are all put back on cacheQueue together.
     */
    @SuppressLint("DefaultLocale")
    public final void finish(Request request) {
        synchronized (activeRequests) {
            activeRequests.remove(request);
        }

        if (request.shouldCache()) {
            synchronized (pendingRequests) {
                String cacheKey = request.getCacheKey();
                Queue<Request> waitingRequests =
                        (Queue<Request>) pendingRequests.remove(cacheKey);
                if (waitingRequests != null) {
                    if (NetConfig.debug) {}
                    cacheQueue.addAll(waitingRequests);
                }
            }
        }
    }

}
