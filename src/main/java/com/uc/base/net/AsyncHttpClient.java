/*
 * Sends one request at a time through SessionQueue and delivers the results to an
 * IHttpEventListener on a chosen Looper. Each sendAsync builds a fresh NetTask from the inherited
 * timeouts, credentials and metrics tag, replacing the previous one. So getMetrics reports only
 * the latest send and returns null before the first.
 */
package com.uc.base.net;

import android.os.Looper;

import com.uc.base.net.adaptor.NetTask;
import com.uc.base.net.adaptor.NetTaskFactory;
import com.uc.base.net.adaptor.RequestAdaptor;
import com.uc.base.net.adaptor.SessionQueue;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

public final class AsyncHttpClient extends BaseHttpClient {
    protected IHttpEventListener listener;
    private Looper mLooper;
    private NetTask session;

    /**
     * A null listener is rejected here, so every task is built with one.
     */
    public AsyncHttpClient(IHttpEventListener listener, Looper looper) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        this.listener = listener;
        this.mLooper = looper;
    }

    public AsyncHttpClient(IHttpEventListener listener) {
        this(listener, Looper.getMainLooper());
    }

    public final void sendAsync(IRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("[error] request cannot be null");
        }
        NetTaskFactory.getInstance();
        this.session = NetTaskFactory.createTaskWithListener(this.listener, this.mLooper);
        this.session.disableAsync();
        this.session.setConnectTimeout(this.connectTimeout);
        this.session.setSocketTimeout(this.socketTimeout);
        this.session.setUsername(this.username);
        this.session.setPassword(this.password);
        // The cast requires a RequestAdaptor, which is what createRequest returns.
        this.session.setRequest((RequestAdaptor) request);
        this.session.setTaskKey(this.metricsTag);
        SessionQueue.getInstance().enqueue(this.session, false);
    }

    public final IHttpConnectionMetrics getMetrics() {
        if (this.session != null) {
            return this.session.getConnectionMetrics();
        }
        return null;
    }
}
