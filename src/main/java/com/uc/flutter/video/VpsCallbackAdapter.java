/*
 * Adapts VPS lookup results to VideoHelper's flv callback. On success it passes on the first
 * candidate's current URL, and on failure the error code. Nothing is forwarded when no callback is
 * set.
 */
package com.uc.flutter.video;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

final class VpsCallbackAdapter implements VPSResponseCallback {
    final VideoHelper helper;

    VpsCallbackAdapter(VideoHelper videoHelper) {
        helper = videoHelper;
    }

    @Override
    public final void onFlvResponseSuccess(VideoRequestInfo.FlvRequestInfo flvRequestInfo, VideoSource videoSource) {
        // A null source or an empty candidate list is dropped without a call, so the flv callback
        // hears nothing for that request.
        if (helper.flvCallback != null && videoSource != null && videoSource.candidates != null && videoSource.candidates.size() > 0) {
            helper.flvCallback.onFlvResponseSuccess(((VideoSource.SourceInfo) videoSource.candidates.get(0)).getCurrentUrl());
        }
    }

    @Override
    public final void onFlvResponseFail(VideoRequestInfo.FlvRequestInfo flvRequestInfo, int errorCode) {
        if (helper.flvCallback != null) {
            helper.flvCallback.onFlvResponseFail(errorCode);
        }
    }
}
//
// 类说明: VPS解析结果回调的统一接口
//
