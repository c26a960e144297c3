package com.uc.infoflow.business.audios.model.vps;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;

public final class AudioRequestInfo extends VideoRequestInfo.FlvRequestInfo {
    /**
     * Counts retries already scheduled. Above 0, the request URL is trimmed and failures are
     * reported to stats.
     */
    public int retryCount2 = 0;
    public String sourceUrl;
    /** When the request was made (milliseconds, as text). */
    public String requestTime;
    /** FlvRequestInfo.DEFAULT or TYPE_CACHE, the type the request was made with. */
    public int flvType;
}
