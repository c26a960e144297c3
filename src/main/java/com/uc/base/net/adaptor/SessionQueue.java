/*
 * Every entry point funnels into perform, which bumps the task's attempt count, clears its error
 * code, hands it to the installed network library with the current proxy, and records its metrics
 * whatever the outcome. Only the two-argument enqueue with sync false leaves the calling thread.
 * It queues runAsync on a shared pool, which alternates perform and the redirect handler until no
 * further redirect is taken, then replays the final task's response to the listener. The single
 * instance, its proxy field and the static metrics totals are shared by all callers.
 */
package com.uc.base.net.adaptor;

import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.base.net.metrics.MetricsCollector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries tasks over the network library. runSync and the one-argument enqueue carry a task on
 * the calling thread; enqueue(task, false) carries it on a network thread, follows its redirects
 * and authentication there, and hands the result to the task's event listener: status, headers,
 * the body, then the metrics, or an error.
 */
public final class SessionQueue {

    private static final SessionQueue sInstance = new SessionQueue();
    private static final int BODY_CHUNK = 8192;

    /** The proxy to connect through, or null to connect directly. */
    public HttpHost hostConfig;
    /**
     * At most four asynchronous tasks run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static SessionQueue getInstance() {
        return sInstance;
    }

    /** Drops the proxy setting. */
    public void reset() {
        hostConfig = null;
    }

    /** Carries the task now; its response (or error code) is set when this returns. */
    public void runSync(NetTask task) {
        perform(task);
    }

    /** Carries the task again now, as a redirect or an answered challenge does. */
    public void enqueue(NetTask task) {
        perform(task);
    }

    /** Carries the task now when sync, or on a network thread with its events sent to its listener. */
    public void enqueue(final NetTask task, boolean sync) {
        if (sync) {
            perform(task);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runAsync(task);
            }
        });
    }

    /** Carries the task now; the caller handles its response. */
    public void execute(NetTask task, boolean resend) {
        perform(task);
    }

    private void perform(NetTask task) {
        // The count is raised before the attempt, so after the first call it reads 1.
        task.setAttemptCount(task.getAttemptCount() + 1);
        // Cleared first so that an error from an earlier attempt does not survive a successful
        // retry.
        task.setErrorCode(0);
        try {
            NetworkLibHolder.getInstance().getNetworkLib().execute(task, hostConfig);
        } catch (IOException e) {
            task.setResponse(null);
            // A socket timeout yields -6 and any other I/O failure -2; both leave the response
            // null.
            task.setErrorCode(e instanceof java.net.SocketTimeoutException ? -6 : -2);
            NetLog.log("request failed: " + e);
        }
        // Runs after success and failure alike; the collector ignores a null or untagged metrics
        // object.
        MetricsCollector.record(task.getConnectionMetrics());
    }

    private void runAsync(NetTask task) {
        IEventListener listener = task.getEventListener();
        perform(task);
        NetTask result = task;
        while (result != null && result.getErrorCode() == 0 && result.getResponse() != null) {
            // Recorded so that a pass through the handler that did not bump the redirect count
            // ends the loop instead of repeating it.
            int before = result.getRedirectCount();
            int status = result.getResponse().getStatusCode();
            boolean redirect = status == 301 || status == 302 || status == 303 || status == 307;
            // Only a followable redirect is put to the listener, and a refusal leaves the redirect
            // response itself as the result delivered below.
            if (redirect && listener != null && result.isFollowRedirects() && !listener.onRedirect(result.getResponse().getLocation())) {
                break;
            }
            result = RedirectAuthHandler.handleResponse(result);
            // A non-redirect status gets exactly one pass through the handler; a redirect repeats
            // only while each pass advances the redirect count.
            if (result == null || result.getRedirectCount() == before || !redirect) {
                break;
            }
        }
        if (listener == null) {
            return;
        }
        if (result == null || result.getResponse() == null || result.getErrorCode() != 0) {
            int code = result == null ? -2 : result.getErrorCode();
            // A failure with no recorded code, such as a null result, is still reported as -2,
            // never as 0.
            listener.onError(code == 0 ? -2 : code, "request failed");
            return;
        }
        ResponseAdaptor response = result.getResponse();
        listener.onStatusMessage(response.getStatusLine(), response.getStatusCode(), response.getStatusMessage());
        listener.onHeaderReceived(response.headers);
        // The body is drained fully before delivery, so the listener gets it in one call; an empty
        // body produces no body call.
        InputStream in = response.readResponse();
        if (in != null) {
            try {
                byte[] buffer = new byte[BODY_CHUNK];
                ByteArrayOutputStream whole = new ByteArrayOutputStream();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    whole.write(buffer, 0, read);
                }
                byte[] body = whole.toByteArray();
                if (body.length > 0) {
                    listener.onBodyReceived(body, body.length);
                }
            } catch (IOException e) {
                // A read failure ends delivery here, so no metrics event follows.
                listener.onError(-2, e.toString());
                return;
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        IHttpConnectionMetrics metrics = result.getConnectionMetrics();
        // Sent last, after the body, whether or not the library set metrics for this task.
        listener.onMetrics(metrics);
    }
}
