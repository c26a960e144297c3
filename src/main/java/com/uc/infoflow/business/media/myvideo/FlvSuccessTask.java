/*
 * A Runnable that, when run, passes the FLV request info and the VideoSource to the callback's
 * success method. With a null callback it does nothing. All values are captured at construction.
 */
package com.uc.infoflow.business.media.myvideo;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

final class FlvSuccessTask implements Runnable {
    final VideoRequestManager owner;
    final VPSResponseCallback callback;
    final VideoRequestInfo.FlvRequestInfo flvInfo;
    final VideoSource source;

    FlvSuccessTask(VideoRequestManager outer,
	    VPSResponseCallback vpsResponseCallback,
	    VideoRequestInfo.FlvRequestInfo flvRequestInfo, VideoSource videoSource) {
	owner = outer;
	callback = vpsResponseCallback;
	flvInfo = flvRequestInfo;
	source = videoSource;
    }

    @Override
    public final void run() {
	if (callback != null) {
	    callback.onFlvResponseSuccess(flvInfo, source);
	}
    }
}
