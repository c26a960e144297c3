/*
 * Network observer for the offline list request. It does no work on the callback thread. Each
 * success becomes one OfflineListTask on the work thread, carrying this callback and the response.
 * An error drops the request with no retry.
 */
package com.uc.infoflow.business.audios.offline;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioListResponse;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

/**
 * Receives the offline track-list request and hands a successful response to OfflineListTask.
 */
public final class OfflineCheckCallback implements Observer {
    /**
     * Kept so that tasks built from this callback can reach the checker.
     */
    final OfflineChecker manager;

    public OfflineCheckCallback(OfflineChecker manager) {
        this.manager = manager;
    }

    /**
     * An error response changes no offline state and starts no downloads.
     */
    @Override
    public final void onError(ErrorResponse response, List userDatas) {
    }

    @Override
    public final void onSuccess(Object responseMessage, List userDatas) {
        // The cast assumes the request yields an AudioListResponse; any other type throws here.
        // Bean building and queuing run in a posted task, not on this callback.
        ThreadManager.post(ThreadManager.THREAD_WORK, new OfflineListTask(this, (AudioListResponse) responseMessage));
    }
}
