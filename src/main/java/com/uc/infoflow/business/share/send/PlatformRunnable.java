/*
 * Runnable that copies each key/value pair of a RequestParams into KeyValueStore in index order,
 * skipping any pair whose key or value is null.
 */
package com.uc.infoflow.business.share.send;

import com.uc.model.KeyValueStore;

final class PlatformRunnable implements Runnable {
    final SharePlatformDataModel model;
    final RequestParams params;

    PlatformRunnable(SharePlatformDataModel sharePlatformDataModel, RequestParams requestParams) {
        this.model = sharePlatformDataModel;
        this.params = requestParams;
    }

    public final void run() {
        for (int i = 0; i < this.params.size(); i++) {
            String key = this.params.keyAt(i);
            String value = this.params.getValue(key);
            if (!(key == null || value == null)) {
                KeyValueStore.setStringValue(key, value);
            }
        }
    }
}
