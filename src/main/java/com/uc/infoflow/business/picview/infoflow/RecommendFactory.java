/*
 * Holds the context, the click callback and the related data used to build the related page; state
 * starts null and is assigned within the package.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;

/**
 * What the gallery adapter needs to build the related-articles page: the callback for clicks and
 * the related articles themselves.
 */
final class RecommendFactory {
    final Context mContext;
    final PicViewRecommendTab.RecommendTabCallback callback;
    PicViewState state;

    RecommendFactory(Context context, PicViewRecommendTab.RecommendTabCallback recommendTabCallback) {
        this.mContext = context;
        this.callback = recommendTabCallback;
    }
}
