/*
 * Wraps an ArticleStatusModel as the article's bean, so the getters here read the writer's name,
 * tag, avatar, counts and follow state from that model. Records stored for this class carry type
 * code 9, not the plain article's 1.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.response.model.ArticleStatusModel;

/**
 * A writer's post with the writer's follow state, in a we-media block.
 */
public class ArticleWithStatus extends Article {
    public ArticleWithStatus() {
        this(new ArticleStatusModel());
    }

    public ArticleWithStatus(ArticleStatusModel articleStatusModel) {
        super(articleStatusModel);
    }

    /**
     * Null for a missing entry or one without an id.
     */
    public static ArticleWithStatus create(ArticleStatusModel articleStatusModel) {
        // A null model, or an id that is null or empty, gives null: a model with id "" yields no
        // card, so callers have to check the result.
        if (articleStatusModel == null || articleStatusModel.id == null || articleStatusModel.id.length() == 0) {
            return null;
        }
        return new ArticleWithStatus(articleStatusModel);
    }

    @Override
    protected final int getTypeCode() {
        return 9;
    }

    private ArticleStatusModel getModel() {
        return (ArticleStatusModel) this.bean;
    }

    public final ArticleStatusModel getArticle() {
        return getModel();
    }

    public final String getName() {
        return getModel().name;
    }

    public final String getTag() {
        return getModel().tag;
    }

    public final ImageInfo getAvatar() {
        return getModel().avatar;
    }

    public final int getArticleCount() {
        return getModel().articleCount;
    }

    public final int getFollowReadCount() {
        return getModel().followReadCount;
    }

    public final boolean isFollowed() {
        return getModel().followed;
    }

    public final void setSubscribed(boolean followed) {
        // Writes the same followed flag that isFollowed reads.
        getModel().followed = followed;
    }

    /**
     * Overrides Article.isRead, so the model's read flag decides instead of the item's status 1 or
     * 3 check.
     */
    public final boolean isRead() {
        return getModel().read;
    }

    public final Object getHeaderData() {
        return getModel().headerData;
    }

}
