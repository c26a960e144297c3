/*
 * Throttles and deduplicates outgoing feed requests before handing them to a background thread.
 * submit first checks the restrict interval taken from the configured NetworkEnvironment. It then
 * refuses a request that is already started or already listed. Otherwise it records the request in
 * pendingRequests, stamps the submit time and posts a RequestDispatchTask through ThreadUtil.
 */
package com.uc.application.infoflow.model.network;

import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.InfoFlowRequest;
import com.uc.application.infoflow.model.util.TimeUtil;
import com.uc.application.infoflow.model.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public final class RequestQueue {
    public static RequestQueue instance;
    /**
     * Time in TimeUtil.currentTimeSeconds units of the last accepted submission; it starts at 0.
     */
    private long lastSubmitTime = 0;
    public List pendingRequests = new ArrayList();

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * A request counts as pending if its state is STARTED or pendingRequests holds an equal one.
     * The list check locks on the shared instance, as the insertion in submit does.
     */
    private boolean isPending(InfoFlowRequest infoFlowRequest) {
        if (infoFlowRequest.getState() == InfoFlowRequest.State.STARTED) {
            return true;
        }
        synchronized (instance) {
            if (this.pendingRequests.contains(infoFlowRequest)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Same as submit; it adds no behaviour of its own.
     */
    public final boolean enqueue(InfoFlowRequest infoFlowRequest) {
        return submit(infoFlowRequest);
    }

    public final boolean submit(InfoFlowRequest infoFlowRequest) {
        boolean accepted;
        // getParameters throws a RuntimeException if no NetworkEnvironment has been set on
        // NetworkConfig, so setup must come before the first submit.
        int restrictInterval = NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getRestrictInterval();
        // Submissions closer together than the restrict interval are rejected
        if (restrictInterval <= 0 || TimeUtil.currentTimeSeconds() - this.lastSubmitTime >= ((long) restrictInterval)) {
            if (isPending(infoFlowRequest)) {
                accepted = false;
            } else {
                accepted = true;
                synchronized (instance) {
                    // Checked again under the lock, because isPending released it, so two threads
                    // cannot both add the same request.
                    if (!this.pendingRequests.contains(infoFlowRequest)) {
                        this.pendingRequests.add(infoFlowRequest);
                    }
                }
                // Only accepted submissions move the stamp, so restricted or duplicate requests do
                // not extend the waiting window.
                this.lastSubmitTime = TimeUtil.currentTimeSeconds();
                ThreadUtil.post(3, new RequestDispatchTask(this, infoFlowRequest));
            }
            new StringBuilder("submit : ").append(infoFlowRequest);
        } else {
            infoFlowRequest.onRestricted();
            accepted = false;
            new StringBuilder("submit deny : ").append(infoFlowRequest);
        }
        return accepted;
    }
}
