/*
 * Single entry point through which a video data request is issued.
 */
package com.uc.infoflow.business.media.mediaplayer;

public interface IDataRequester {
    public void request(VideoRequestInfo.RequestInfo requestInfo);
}
