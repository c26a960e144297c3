/*
 * Extends the base VPS preload request with a second request for episode selection.
 */
package com.uc.infoflow.business.media.myvideo.preload;

import com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload.BaseVpsPreloadManager;
import com.uc.infoflow.business.media.mediaplayer.VideoPlayerInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.myvideo.VideoRequestManager;
import com.uc.infoflow.business.vps.VPSResponseCallback;

import java.util.HashMap;

public class DramaPreloader extends BaseVpsPreloadManager {
    @Override
    public final void requestVps(final VideoPlayerInfo info, VPSResponseCallback vPSResponseCallback, String str, HashMap hashMap, int i) {
        super.requestVps(info, vPSResponseCallback, str, hashMap, i);
        VideoRequestManager.getInstance().request(VideoRequestInfo.FlvRequestInfo.BussinessType.SELECT_EPISODES, info, this.responseCallback, info.flvRequestFrom, i);
    }
}
