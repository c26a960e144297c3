/*
 * Per-platform feedback sender; FeedbackManager calls feedback with a null result callback.
 */
package com.uc.infoflow.business.advertisement.base.feedback;

import com.uc.infoflow.business.advertisement.base.model.AdContent;

public interface AbsFeedbackManager {
	
   public abstract void feedback(AdContent adInfo, int count, IOnFeedbackResult callback);
}
