/*
 * Requests GalleryWindow makes from its click and paging handlers; onRecommendTabShown comes at
 * most once per window, and onShareTargetClick gets a Params that the window recycles as soon as
 * the call returns.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.graphics.Bitmap;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.Params;

/**
 * What a gallery window asks of its controller: open the comments, share the article (with the
 * current picture) in general or to one target, request the related articles shown on the last
 * page, and open a related article.
 */
public interface GalleryWindowCallback {
    /**
     * makeComment is true from the write box and false from the comment count.
     */
    void onCommentBtnClick(Article article, boolean makeComment);

    /**
     * params: ParamKeys.ITEM the current PicItem, TARGET_NAME the share target, BITMAP the
     * picture, ARTICLE the article.
     */
    void onShareTargetClick(Params params);

    /**
     * picItem and picBitmap may be null.
     */
    void onShareBtnClick(Article article, PicItem picItem, Bitmap picBitmap);

    /**
     * Always given the non-null recommendInfo of the window's data list.
     */
    void onRecommendTabShown(PicViewState recommendData);

    void onItemClick(Article article);
}
