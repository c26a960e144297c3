/*
 * Factory that gives each HTTP event observer its own HttpClientAsyncImpl, so every client reports
 * to exactly one observer.
 */
package com.uc.application.infoflow.model.network.base;

import com.uc.application.infoflow.model.network.base.impl.HttpClientAsyncImpl;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsyncFactory;

public final class HttpClientAsyncFactoryImpl implements IHttpClientAsyncFactory {
    final NetworkConfig outer;

    public HttpClientAsyncFactoryImpl(NetworkConfig networkConfig) {
        this.outer = networkConfig;
    }

    @Override
    // com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsyncFactory
    public final IHttpClientAsync createHttpClientAsync(IHttpEventObserver iHttpEventObserver) {
        // A new client is made on every call; nothing is cached or shared between calls.
        return new HttpClientAsyncImpl(iHttpEventObserver);
    }
}
