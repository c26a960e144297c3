/*
 * Holds the pending flv callback and a VPS callback adapter that forwards VPS results to it.
 * VideoPlayerPlugin sets flvCallback before each umsId request.
 */
package com.uc.flutter.video;

import com.uc.infoflow.business.vps.VPSResponseCallback;

public final class VideoHelper {
    RequestFlvCallBack flvCallback;
    VPSResponseCallback vpsCallback;
    private final String TAG;

    interface RequestFlvCallBack {
        void onFlvResponseFail(int errorCode);

        void onFlvResponseSuccess(String url);
    }

    public VideoHelper() {
        TAG = "VideoHelper";
        vpsCallback = new VpsCallbackAdapter(this);
    }
}
