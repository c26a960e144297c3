/*
 * Adapts a task's network-thread events for a client listener: every event except the redirect
 * query is wrapped in a Runnable and posted to a Handler on the chosen looper. The listener
 * therefore runs on that looper's thread, and the network thread never waits for it. A Handler
 * runs posts to its looper in the order they were made, so status, headers, body and metrics
 * emitted in sequence arrive in that same sequence. The redirect query alone is answered
 * synchronously, because the caller needs a boolean back.
 */
package com.uc.base.net.adaptor;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

/**
 * Hands a task's events to the client's listener on the client's looper.
 */
final class HttpEventDispatcher implements IEventListener {
    final NetTask task;
    final IHttpEventListener listener;
    private final Handler handler;

    HttpEventDispatcher(NetTask task, IHttpEventListener listener, Looper looper) {
        this.task = task;
        this.listener = listener;
        // A null looper falls back to the main looper, so listener calls then land on the UI
        // thread.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void onError(final int errCode, final String errDesc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errCode, errDesc);
            }
        });
    }

    /** Asked on the network thread, since its answer decides whether the redirect is followed. */
    @Override
    public boolean onRedirect(String newHost) {
        // Runs on the caller's thread, not the looper's, so the listener must tolerate being
        // called from that thread.
        return listener.onRedirect(newHost);
    }

    @Override
    public void onRequestCancel() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestCancel();
            }
        });
    }

    @Override
    public void onStatusMessage(final String statusLine, final int statusCode, final String reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusMessage(statusLine, statusCode, reason);
            }
        });
    }

    @Override
    public void onHeaderReceived(final Headers headers) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHeaderReceived(headers);
            }
        });
    }

    @Override
    public void onBodyReceived(final byte[] data, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBodyReceived(data, len);
            }
        });
    }

    @Override
    public void onMetrics(final IHttpConnectionMetrics metrics) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMetrics(metrics);
            }
        });
    }
}
