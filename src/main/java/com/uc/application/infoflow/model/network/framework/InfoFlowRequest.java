/*
 * A request moves from IDLE to STARTED in RequestExecutor, and to FINISHED in finish, which also
 * removes it from RequestQueue.pendingRequests while holding the queue's lock. The success path
 * (parseBody, then notifyResponse) and every error path call finish before posting to the
 * listener, so the request leaves the queue even when there is no listener. equals goes through
 * isSameRequest while hashCode depends only on the class, so requests of one type share a hash and
 * are told apart by isSameRequest.
 */
package com.uc.application.infoflow.model.network.framework;

import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.IHttpEventObserver;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ThreadUtil;

/**
 * One request of the feed model: RequestQueue submits it, RequestExecutor sends it, and the http
 * client reports back through IHttpEventObserver. The listener is told on the main thread.
 */
public abstract class InfoFlowRequest implements IHttpEventObserver {
    public enum State {
        IDLE,
        STARTED,
        FINISHED
    }

    protected ResponseListener mListener;
    protected ApiParams mParams;
    /**
     * Handed back to the listener as ResponsePayload.extra.
     */
    public Object mData;
    /**
     * volatile so that a state set on the network thread is seen by callers of getState on other
     * threads.
     */
    private volatile State mState = State.IDLE;

    protected InfoFlowRequest(ResponseListener listener, ApiParams params) {
        this.mListener = listener;
        this.mParams = params;
    }

    public final State getState() {
        return this.mState;
    }

    final void setState(State state) {
        this.mState = state;
    }

    public abstract boolean isRequestValid();

    public abstract String getRequestUrl();

    public abstract String getRequestMethod();

    public byte[] getHttpRequestBody() {
        return null;
    }

    /**
     * What the request was made of, handed back with its answer when no other data was set.
     */
    protected Object buildParams() {
        // RequestExecutor calls this only while mData is null, so the default leaves mData null.
        return this.mData;
    }

    protected boolean isSameRequest(Object obj) {
        // Identity by default; subclasses widen it to match equal content.
        return this == obj;
    }

    /**
     * Turns the body into the object handed to the listener; an error result is reported instead.
     */
    protected abstract Object parseBody(String body) throws ResponseException;

    /**
     * Called by RequestQueue when the request came too soon after the last one.
     */
    public void onRestricted() {
        notifyError(ResponseError.create(InfoFlowNetConstDef.ERROR_RESTRICTED, "restricted"));
    }

    @Override
    public final void onHttpBodyReceived(byte[] body, int length) {
        try {
            // Only the first length bytes are decoded, as UTF-8. A ResponseException keeps the
            // server's code; any other exception becomes ERROR_PARSE with the exception's text.
            Object data = parseBody(new String(body, 0, length, "UTF-8"));
            ResponsePayload payload = new ResponsePayload();
            payload.data = data;
            payload.extra = this.mData;
            notifyResponse(payload);
        } catch (ResponseException e) {
            notifyError(ResponseError.create(e.code, e.getMessage()));
        } catch (Exception e) {
            notifyError(ResponseError.create(InfoFlowNetConstDef.ERROR_PARSE, String.valueOf(e)));
        }
    }

    @Override
    public final void onHttpError(int code, String message) {
        notifyError(ResponseError.create(code, message));
    }

    private void finish() {
        this.mState = State.FINISHED;
        RequestQueue queue = RequestQueue.getInstance();
        synchronized (queue) {
            queue.pendingRequests.remove(this);
        }
    }

    private void notifyResponse(final ResponsePayload payload) {
        // finish runs before the post, so the queue already sees the request as done when the
        // listener runs.
        finish();
        final ResponseListener listener = this.mListener;
        if (listener != null) {
            ThreadUtil.post(ThreadUtil.THREAD_UI, new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(payload);
                }
            });
        }
    }

    /**
     * Package-private so that RequestExecutor can report invalid and failed sends.
     */
    final void notifyError(final ResponseError error) {
        finish();
        // The listener gets mData back with the error, so it can tell which request failed.
        error.data = this.mData;
        final ResponseListener listener = this.mListener;
        if (listener != null) {
            ThreadUtil.post(ThreadUtil.THREAD_UI, new Runnable() {
                @Override
                public void run() {
                    listener.onErrorResponse(error);
                }
            });
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof InfoFlowRequest && isSameRequest(obj);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    /**
     * A response the server marked as failed, or one that could not be read.
     */
    public static final class ResponseException extends Exception {
        /**
         * The server's non-zero status, or a framework code from InfoFlowNetConstDef.
         */
        public final int code;

        public ResponseException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
