/*
 * Receives the outcome of a FLV VPS request: the parsed video source on success, or a numeric
 * error code on failure.
 */
package com.uc.infoflow.business.vps;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;

public interface VPSResponseCallback {

    void onFlvResponseSuccess(VideoRequestInfo.FlvRequestInfo requestInfo, VideoSource videoSource);

    void onFlvResponseFail(VideoRequestInfo.FlvRequestInfo requestInfo, int errorCode);
}
