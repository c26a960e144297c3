/*
 * Walks a copied creative list that preloadImages posts to the UI thread. It sends feedback code 5
 * for each image URL whose download the image cache marks as failed.
 */
package com.uc.infoflow.business.advertisement.afp.content.loader;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.base.feedback.FeedbackManager;
import com.uc.infoflow.business.advertisement.base.utils.alternative.AdImageCache;
import com.uc.util.base.string.StringUtils;

import java.util.List;

final class AfpFeedbackTask implements Runnable {
    final List creatives;
    final AfpLoader loader;

    AfpFeedbackTask(AfpLoader afpLoader, List list) {
        this.loader = afpLoader;
        this.creatives = list;
    }

    @Override
    public final void run() {
        for (AfpCreative creative : (List<AfpCreative>) this.creatives) {
            if (!(creative == null || creative.media == null)) {
                if (StringUtils.isNotEmpty(creative.media.staticImgUrl) && AdImageCache.isImageDownloadError(creative.media.staticImgUrl)) {
                    FeedbackManager.getInstance().dispatchFeedback(creative, 5);
                }
                // A creative whose static and dynamic downloads both failed is reported twice.
                if (StringUtils.isNotEmpty(creative.media.dynamicImgUrl) && AdImageCache.isImageDownloadError(creative.media.dynamicImgUrl)) {
                    FeedbackManager.getInstance().dispatchFeedback(creative, 5);
                }
            }
        }
    }
}
