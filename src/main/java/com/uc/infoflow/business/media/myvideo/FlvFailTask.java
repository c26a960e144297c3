/*
 * A Runnable that reports an FLV request failure to its callback with the fixed code -100002 when
 * run. With a null callback it does nothing.
 */
package com.uc.infoflow.business.media.myvideo;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.vps.VPSResponseCallback;

final class FlvFailTask implements Runnable {
    final VideoRequestManager owner;
    final VPSResponseCallback callback;
    final VideoRequestInfo.FlvRequestInfo flvInfo;

    FlvFailTask(VideoRequestManager outer, VPSResponseCallback callback2,
	    VideoRequestInfo.FlvRequestInfo flvRequestInfo) {
	owner = outer;
	callback = callback2;
	flvInfo = flvRequestInfo;
    }

    @Override
    public final void run() {
	VideoRequestInfo.FlvRequestInfo flvRequestInfo = flvInfo;
	if (callback != null) {
	    callback.onFlvResponseFail(flvRequestInfo, -100002);
	}
    }
}
