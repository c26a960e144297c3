/*
 * Subclasses give only getRequestUrl, and the final getFinalRequestUrl returns it unchanged;
 * listener is a public field that callers set.
 */
package com.uc.base.push.business;

/**
 * A hot-news request: its url, and who hears its outcome.
 */
public abstract class BaseHotNewsRequest {
    public IInfoFlowNetEventListener listener;

    protected abstract String getRequestUrl();

    /** The url the request is sent to. */
    public final String getFinalRequestUrl() {
        return getRequestUrl();
    }
}
