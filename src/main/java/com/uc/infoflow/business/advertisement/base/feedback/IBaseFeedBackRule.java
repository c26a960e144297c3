/*
 * Gives FeedbackHandler the report URLs it re-requests for an ad on retry.
 */
package com.uc.infoflow.business.advertisement.base.feedback;

import com.uc.infoflow.business.advertisement.base.model.AdContent;

import java.util.List;

public interface IBaseFeedBackRule {

	abstract List getHttpUrls(AdContent adinfo);
}
