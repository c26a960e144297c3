/*
 * Runs a request on the calling thread through SessionQueue.runSync and returns its response after
 * RedirectAuthHandler has processed it. Each call replaces session with a new NetTask and hands
 * the previous task's connection handle to the new request. When connectionConfig is set to a
 * different object than the queue's hostConfig, the queue is reset and switched to it for the run,
 * then reset and restored afterwards.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.ConnectionHandle;
import com.uc.base.net.adaptor.HttpHost;
import com.uc.base.net.adaptor.NetTask;
import com.uc.base.net.adaptor.NetTaskFactory;
import com.uc.base.net.adaptor.RedirectAuthHandler;
import com.uc.base.net.adaptor.RequestAdaptor;
import com.uc.base.net.adaptor.SessionQueue;

public final class SyncHttpClient extends BaseHttpClient {
    public NetTask session;
    public boolean followRedirects = true;

    public SyncHttpClient() {
    }

    public final IResponse executeSync(IRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("[error] request cannot be null");
        }
        // Kept before session is overwritten so that its connection handle can be passed on.
        NetTask task = this.session;
        NetTaskFactory.getInstance();
        this.session = NetTaskFactory.createTask();
        this.session.enableAsync();
        this.session.setUsername(this.username);
        this.session.setPassword(this.password);
        // The redirect count restarts at zero on every call.
        this.session.setRedirectCount(0);
        this.session.setFollowRedirects(this.followRedirects);
        this.session.setConnectTimeout(this.connectTimeout);
        this.session.setSocketTimeout(this.socketTimeout);
        this.session.setRequest((RequestAdaptor) request);
        if (task != null) {
            ConnectionHandle connectionHandle = task.getRequest().getConnectionHandle();
            if (connectionHandle != null) {
                this.session.getRequest().setConnectionHandle(connectionHandle);
            }
        }
        this.session.setTaskKey(this.metricsTag);
        SessionQueue sessionQueue = SessionQueue.getInstance();
        HttpHost queueHost = sessionQueue.hostConfig;
        // Compared by reference, not with equals.
        if (this.connectionConfig != null && this.connectionConfig != queueHost) {
            sessionQueue.reset();
            sessionQueue.hostConfig = this.connectionConfig;
        }
        sessionQueue.runSync(this.session);
        if (this.connectionConfig != null && this.connectionConfig != queueHost) {
            sessionQueue.reset();
            sessionQueue.hostConfig = queueHost;
        }
        NetTask redirected = RedirectAuthHandler.handleResponse(this.session);
        // Null when the handler yields no task.
        return redirected != null ? redirected.getResponse() : null;
    }
}
