/*
 * A Runnable that writes every key/value pair of a RequestParams, such as the output of
 * PlatformData.toRequestParams, into the private "shr_plf_pref" preferences of the model's
 * context. Nothing is cleared first, so keys missing from the params keep their old saved values.
 */
package com.uc.infoflow.business.share.send;

import android.content.SharedPreferences;

import com.uc.base.util.temp.Utilities;

/**
 * Copies request parameters into the "shr_plf_pref" preferences file when run.
 */
final class PlatformPrefsRunnable implements Runnable {
    final SharePlatformDataModel model;
    final RequestParams params;

    PlatformPrefsRunnable(SharePlatformDataModel sharePlatformDataModel, RequestParams requestParams) {
        this.model = sharePlatformDataModel;
        this.params = requestParams;
    }

    public final void run() {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences.Editor edit = this.model.mContext.getSharedPreferences("shr_plf_pref", 0).edit();
        // The loop walks the params by index through keyAt, so every stored pair is visited once,
        // in the params' own order.
        for (int i = 0; i < this.params.size(); i++) {
            String key = this.params.keyAt(i);
            String value = this.params.getValue(key);
            // Pairs whose key or value is null are skipped.
            if (!(key == null || value == null)) {
                edit.putString(key, value);
            }
        }
        // All puts are committed together in one batch after the loop.
        Utilities.applySharedPreference(edit);
    }
}
