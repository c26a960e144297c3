/*
 * Adds a recommendation text, an author tag and one large picture to an article bean.
 */
package com.uc.application.infoflow.model.bean.entity.article;

import com.uc.application.infoflow.model.bean.image.ImageInfo;

/**
 * A recommended item with its reason and a big picture.
 */
public class RecoArticleBean extends ArticleBean {
    public String recoDesc;
    public String authorTag;
    public ImageInfo bigImage;
}
