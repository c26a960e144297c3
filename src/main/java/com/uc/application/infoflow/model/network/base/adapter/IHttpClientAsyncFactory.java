/*
 * RequestExecutor takes it from NetworkConfig and makes a fresh client per request, bound to that
 * request.
 */
package com.uc.application.infoflow.model.network.base.adapter;

import com.uc.application.infoflow.model.network.base.IHttpEventObserver;

public interface IHttpClientAsyncFactory {
    IHttpClientAsync createHttpClientAsync(IHttpEventObserver observer);
}
