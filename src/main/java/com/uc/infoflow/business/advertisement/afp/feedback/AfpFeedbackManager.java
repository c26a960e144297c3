/*
 * Turns a feedback type code into the tracking URLs to hit for an AFP creative and queues that
 * work on a FeedbackHandler. Five rules are registered by type code at construction, and each
 * reads a different URL field of the creative. Two of them fill the creative's event template with
 * a fixed event id. feedback looks up the rule and, when a creative with a non-empty adKey is
 * given, posts a request carrying the creative, callback and rule; unknown type codes are ignored.
 */
package com.uc.infoflow.business.advertisement.afp.feedback;

import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.base.feedback.AbsFeedbackManager;
import com.uc.infoflow.business.advertisement.base.feedback.FeedbackHandler;
import com.uc.infoflow.business.advertisement.base.feedback.IBaseFeedBackRule;
import com.uc.infoflow.business.advertisement.base.feedback.IOnFeedbackResult;
import com.uc.infoflow.business.advertisement.base.model.AdContent;

import java.util.ArrayList;
import java.util.List;

public final class AfpFeedbackManager implements AbsFeedbackManager {
    /**
     * Keys are 0, 1, 2, 4 and 5; there is no entry for 3, so feedback of type 3 does nothing.
     */
    private SparseArray feedbackRules = new SparseArray();

    static final class ClickUrlRule implements IBaseFeedBackRule {
        ClickUrlRule() {
        }

        @Override
        public final List getHttpUrls(AdContent adInfo) {
            AfpCreative cr = (AfpCreative) adInfo;
            if (cr == null) {
                return null;
            }
            return cr.clickUrls;
        }
    }

    static final class ClickEventUrlRule implements IBaseFeedBackRule {
        ClickEventUrlRule() {
        }

        @Override
        public final List getHttpUrls(AdContent adInfo) {
            // Returns an empty list rather than null when the creative has no event template, and
            // null only for a null creative.
            List urls = null;
            AfpCreative cr = (AfpCreative) adInfo;
            if (cr != null) {
                urls = new ArrayList();
                if (!TextUtils.isEmpty(cr.event)) {
                    // For example, "...&e=%%EVENT_ID%%" becomes "...&e=1001"; ShowEventUrlRule
                    // fills the same placeholder with 1000.
                    urls.add(cr.event.replace("%%EVENT_ID%%", "1001"));
                }
            }
            return urls;
        }
    }

    static final class ShowUrlRule implements IBaseFeedBackRule {
        ShowUrlRule() {
        }

        @Override
        public final List getHttpUrls(AdContent adInfo) {
            AfpCreative cr = (AfpCreative) adInfo;
            if (cr == null) {
                return null;
            }
            // Registered under type 1, this rule supplies the creative's downloadUrls.
            return cr.downloadUrls;
        }
    }

    static final class ShowEventUrlRule implements IBaseFeedBackRule {
        ShowEventUrlRule() {
        }

        @Override
        public final List getHttpUrls(AdContent adInfo) {
            List urls = null;
            AfpCreative cr = (AfpCreative) adInfo;
            if (cr != null) {
                urls = new ArrayList();
                if (!TextUtils.isEmpty(cr.event)) {
                    urls.add(cr.event.replace("%%EVENT_ID%%", "1000"));
                }
            }
            return urls;
        }
    }

    static final class ThirdPartyUrlRule implements IBaseFeedBackRule {
        ThirdPartyUrlRule() {
        }

        @Override
        public final List getHttpUrls(AdContent adInfo) {
            AfpCreative cr = (AfpCreative) adInfo;
            if (cr == null) {
                return null;
            }
            // Registered under type 2, which afterShow in AfpActionCallback dispatches on every
            // show.
            return cr.impressionUrls;
        }
    }

    public AfpFeedbackManager() {
        this.feedbackRules.put(0, new ClickUrlRule());
        this.feedbackRules.put(1, new ShowUrlRule());
        this.feedbackRules.put(2, new ThirdPartyUrlRule());
        this.feedbackRules.put(4, new ShowEventUrlRule());
        this.feedbackRules.put(5, new ClickEventUrlRule());
    }

    @Override
    public final void feedback(AdContent creativeModel, int type, IOnFeedbackResult onFeedbackResult) {
        IBaseFeedBackRule rule = (IBaseFeedBackRule) this.feedbackRules.get(type);
        if (rule != null) {
            // A fresh handler is created per call, so no request state stays in this manager
            // between calls.
            FeedbackHandler mFeedbackHandler = new FeedbackHandler();
            // A creative without an adKey is silently dropped and the callback is never invoked.
            if (!(rule == null || creativeModel == null || TextUtils.isEmpty(creativeModel.adKey))) {
                FeedbackHandler.FeedbackRequest request = mFeedbackHandler.new FeedbackRequest();
                request.adInfo = creativeModel;
                request.callback = onFeedbackResult;
                request.feedbackRule = rule;
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = request;
                mFeedbackHandler.sendMessage(msg);
            }
        }
    }
}
