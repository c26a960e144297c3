/*
 * Notified with the request info when a video request is sent.
 */
package com.uc.infoflow.business.media.mediaplayer;

public interface SendVideoRequestCallback {
	public void onVideoRequestSend(VideoRequestInfo.RequestInfo requestInfo);
}
