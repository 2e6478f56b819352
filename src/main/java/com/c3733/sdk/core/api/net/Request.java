package com.c3733.sdk.core.api.net;

import com.c3733.sdk.core.api.RequestDispatcher;

/**
 * One unit of work for RequestDispatcher. perform runs on a network worker; deliver gets its result
 * (or the cached one) through the config's delivery. Ordered by sequence.
 */
public abstract class Request implements Comparable<Request> {
    private final String cacheKey;
    private RequestDispatcher dispatcher;
    private NetConfig config;
    private int sequence;

    protected Request(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public final void setDispatcher(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void setConfig(NetConfig config) {
        this.config = config;
    }

    /** Only requests with a cache key are cached and de-duplicated. */
    public boolean shouldCache() {
        return cacheKey != null;
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    protected abstract Object perform() throws Exception;

    protected abstract void deliver(Object result);

    final void finish() {
        if (dispatcher != null)
            dispatcher.finish(this);
    }

    @Override
    public final int compareTo(Request other) {
        return sequence - other.sequence;
    }
}
