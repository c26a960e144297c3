/*
 * Stores the related data from RecommendRequestCallback in the presenter's dataCache.recommendMap
 * under its key. It then hands the data to the top gallery's data list only when that gallery's
 * article gives the same channelId|id key.
 */
package com.uc.infoflow.business.picview.infoflow;

/**
 * Keeps the related articles of a gallery under its "channelId|articleId" key and shows them as
 * the last page of the top gallery when that gallery is still the one they were asked for.
 */
final class RecommendCacheCallback {
    final PicInfoFlowPresenter owner;
    final String key;

    RecommendCacheCallback(PicInfoFlowPresenter picInfoFlowPresenter, String key) {
        this.owner = picInfoFlowPresenter;
        this.key = key;
    }

    final void onRecommendData(PicViewState state) {
        // Stored whether or not any window matches.
        this.owner.dataCache.recommendMap.put(this.key, state);
        GalleryWindow galleryWindow = this.owner.getPicViewWindow();
        if (galleryWindow != null && galleryWindow.article != null && galleryWindow.picDataList != null
                && this.key.equals(galleryWindow.article.channelId + "|" + galleryWindow.article.getId())) {
            galleryWindow.picDataList.setRecommendInfo(state);
        }
    }
}
