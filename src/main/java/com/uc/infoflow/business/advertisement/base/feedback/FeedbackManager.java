/*
 * Lazily built singleton that sends an ad's feedback to the feedback manager of its platform,
 * found by the type AdTypeRegistry returns for the ad's adKey. Managers are created once per type
 * and cached; only type 1 is known, and it maps to AfpFeedbackManager.
 */
package com.uc.infoflow.business.advertisement.base.feedback;

import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.infoflow.business.advertisement.afp.feedback.AfpFeedbackManager;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.model.AdTypeInfo;
import com.uc.infoflow.business.advertisement.base.utils.alternative.asserts.AdAssertHelper;
import com.uc.infoflow.business.advertisement.AdRegistry.AdTypeRegistry;

public final class FeedbackManager {

    private static FeedbackManager instance;
    private SparseArray feedbackManagers;

    public static FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    private FeedbackManager() {
        this.feedbackManagers = new SparseArray();
    }

    /**
     * Ads with an empty adKey or an unregistered type are ignored.
     */
    public final synchronized void dispatchFeedback(AdContent adInfo, int count) {
        // adInfo must be non-null, since its adKey selects the platform.
        String adId = adInfo.adKey;
        if (!TextUtils.isEmpty(adId)) {
            AdTypeInfo model = AdTypeRegistry.INSTANCE.getModel(adId);
            if (model != null) {
                // 模型对象建立 如果判断非法或者没有则不进行后边申请
                AbsFeedbackManager adFeedbackManager = (AbsFeedbackManager) this.feedbackManagers
                        .get(model.type);
                if (adFeedbackManager == null) {
                    switch (model.type) {
                        case 1:
                            // Stored under the literal 1, the same value the switch matched, so
                            // the lookup just below finds it.
                            this.feedbackManagers.put(1,
                                    new AfpFeedbackManager());
                            break;
                        default:
                            AdAssertHelper.mustOK(false, "Unknown AdFeedbackManager");
                            break;
                    }
                }
                AbsFeedbackManager absFeedbackManager = (AbsFeedbackManager) this.feedbackManagers
                        .get(model.type);
                // The callback is null, so no success or failure result reaches this caller; count
                // is passed through unchanged.
                absFeedbackManager.feedback(adInfo, count, null);
            }
        }
    }
}
