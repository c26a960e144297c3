/*
 * send copies the batch and posts one background task, which calls each url in turn and then
 * reports to the callback once. call makes a GET with a 10-second connect timeout and treats a
 * status from 1 to 399 as success.
 */
package com.uc.infoflow.base.stat;

import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.SyncHttpClient;
import com.uc.infoflow.base.stat.data.AdUrlItem;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls ad statistics urls (a GET each, off the main thread) and tells which failed.
 */
final class InfoFlowAdStatNetwork {

    /** Told once a batch was sent: whether every url failed, and the ones that did. */
    interface NetworkCallback {
        void onFinish(boolean allFailed, List failedUrlItems);
    }

    final void send(final List items, final NetworkCallback callback) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The copy keeps later changes to the caller's list out of the batch being sent.
        final List batch = new ArrayList(items);
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
            @Override
            public void run() {
                List failed = new ArrayList();
                for (Object item : batch) {
                    if (!call((AdUrlItem) item)) {
                        failed.add(item);
                    }
                }
                if (callback != null) {
                    // allFailed is true only when every item failed: 3 failures out of 3 give
                    // true, 2 out of 3 give false. A null callback is allowed and hears nothing.
                    callback.onFinish(failed.size() == batch.size(), failed);
                }
            }
        });
    }

    static boolean call(AdUrlItem item) {
        if (item == null || item.url == null || item.url.length() == 0) {
            // An item without a url counts as sent, so it never lands on the failed list and is
            // never retried.
            return true;
        }
        try {
            SyncHttpClient client = new SyncHttpClient();
            client.setConnectionTimeout(10000);
            IRequest request = client.createRequest(item.url);
            request.setMethod("GET");
            IResponse response = client.executeSync(request);
            return response != null && response.getStatusCode() > 0 && response.getStatusCode() < 400;
        } catch (Exception e) {
            // Any exception, such as a connect timeout, counts as a failure, so the url is handed
            // to the callback's failed list.
            return false;
        }
    }
}
