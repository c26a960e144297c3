/*
 * Outcome of a feedback report; FeedbackHandler calls one method, then drops it.
 */
package com.uc.infoflow.business.advertisement.base.feedback;

import com.uc.infoflow.business.advertisement.base.common.AdError;

public interface IOnFeedbackResult {

	public abstract void onSuccess();

	public abstract void onFail(AdError error);
}
