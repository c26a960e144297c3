/*
 * Turns an AdHttp result for one report URL into a message on FeedbackHandler: ON_SUCCESS for
 * status 200, and ON_FAIL with the URL attached for codes below 200 or from 400 up.
 */
package com.uc.infoflow.business.advertisement.base.feedback;

import android.os.Bundle;
import android.os.Message;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.utils.alternative.http.IAdHttpListener;

final class FeedbackHttpListener implements IAdHttpListener {
	final FeedbackHandler handler;
	final FeedbackHandler.FeedbackRequest request;
	final String url;
	
	FeedbackHttpListener(FeedbackHandler handler,FeedbackHandler.FeedbackRequest request,String url){
		this.handler = handler;
		this.request = request;
		this.url = url;
	}

	@Override
	public final void onBodyReceived(byte[] buffer, int length) {
	}

	@Override
	public final void onStatusMessage(String status, int errorCode,
			String errorMessage) {
		// Codes 201 to 399 match neither branch, so no message is sent and this call fires no
		// callback for the request.
		if (errorCode == 200) {
			Message msg = Message.obtain();
			msg.what = FeedbackHandler.ON_SUCCESS;
			msg.obj = request;
			handler.sendMessage(msg);
		} else if (errorCode < 200
				|| errorCode >= 400) {
			AdError errorInfo = AdError.CONNECTION_ERROR_RESPONSE_CODE_NOT_OK;
			Message msg = Message.obtain();
			msg.what = FeedbackHandler.ON_FAIL;
			msg.obj = request;

			// The URL travels in the Bundle so the handler retries only this URL.
			Bundle data = new Bundle();
			data.putString(FeedbackHandler.BUNDLE_URL, url);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void onError(AdError error) {
		// An error is sent as a failed status: the failure, with this URL for the retry.
		onStatusMessage(null, 0, null);
	}

}
