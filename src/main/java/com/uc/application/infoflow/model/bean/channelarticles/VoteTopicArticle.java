/*
 * Wraps a VoteTopicArticleBean and exposes a topic's thumbnail, its positive and negative
 * descriptions, and both vote counts. setVotes updates the count on one side, chosen by a flag.
 * serializeTo tags the record as article type 3 and writes the topic id, thumbnail, both
 * descriptions and both counts with record.put. convertFrom reads the same six keys back from the
 * record's param map, and convertQuicklyFrom runs that full conversion.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.VoteTopicArticleBean;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

public final class VoteTopicArticle extends BaseArticle {
    @Override
    public final ArticleBean getSubItem() {
        return (VoteTopicArticleBean) model;
    }

    @Override
    public final ArticleStyle getStyle() {
        return (VoteTopicArticleBean) model;
    }

    /**
     * The default constructor supplies a fresh bean so that the casts in every accessor succeed.
     */
    public VoteTopicArticle() {
        this(new VoteTopicArticleBean());
    }

    public VoteTopicArticle(VoteTopicArticleBean bean) {
        super(bean);
    }

    public final String getTopicThumbnail() {
        return ((VoteTopicArticleBean) model).topicThumbnail;
    }

    public final String getNegativeDesc() {
        return ((VoteTopicArticleBean) model).negativeDesc;
    }

    public final String getPositiveDesc() {
        return ((VoteTopicArticleBean) model).positiveDesc;
    }

    public final int getNegativeVotes() {
        return ((VoteTopicArticleBean) model).negativeVotes;
    }

    public final int getPositiveVotes() {
        return ((VoteTopicArticleBean) model).positiveVotes;
    }

    /** Sets the positive vote count when {@code positive} is true, otherwise the negative one. */
    public final void setVotes(boolean positive, int votes) {
        // votes replaces the stored count rather than adding to it; for example, setVotes(true,
        // 10) on a count of 7 leaves 10.
        if (positive) {
            ((VoteTopicArticleBean) model).positiveVotes = votes;
        } else {
            ((VoteTopicArticleBean) model).negativeVotes = votes;
        }
    }

    @Override
    public final void serializeTo(SerializeBundle record) {
        super.serializeTo(record);
        record.articleType = 3;
        // topicId is written and restored but has no getter here; it travels only through the
        // record.
        record.put("topic_id", ((VoteTopicArticleBean) model).topicId);
        record.put("topic_thumbnail", ((VoteTopicArticleBean) model).topicThumbnail);
        record.put("negative_desc", ((VoteTopicArticleBean) model).negativeDesc);
        record.put("positive_desc", ((VoteTopicArticleBean) model).positiveDesc);
        record.put("negative_votes", ((VoteTopicArticleBean) model).negativeVotes);
        record.put("positive_votes", ((VoteTopicArticleBean) model).positiveVotes);
    }

    @Override
    public final void convertFrom(SerializeBundle record) {
        // Each field is read from the param map under the key serializeTo used, with getInt for
        // the two counts, so renaming a key on one side breaks the round trip.
        super.convertFrom(record);
        ((VoteTopicArticleBean) model).topicId = record.getParamMap().getString("topic_id");
        ((VoteTopicArticleBean) model).topicThumbnail = record.getParamMap().getString("topic_thumbnail");
        ((VoteTopicArticleBean) model).negativeDesc = record.getParamMap().getString("negative_desc");
        ((VoteTopicArticleBean) model).positiveDesc = record.getParamMap().getString("positive_desc");
        ((VoteTopicArticleBean) model).negativeVotes = record.getParamMap().getInt("negative_votes");
        ((VoteTopicArticleBean) model).positiveVotes = record.getParamMap().getInt("positive_votes");
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle record) {
        // The quick path performs the full conversion, so a quick load skips no field.
        convertFrom(record);
    }
}
