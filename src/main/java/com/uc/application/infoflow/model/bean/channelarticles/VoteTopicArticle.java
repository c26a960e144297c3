package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.VoteTopicArticleBean;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

/**
 * Two-sided vote topic card backed by a VoteTopicArticleBean.
 */
public final class VoteTopicArticle extends BaseArticle {
    @Override
    public final ArticleBean getSubItem() {
        return (VoteTopicArticleBean) bean;
    }

    @Override
    public final ArticleStyle getStyle() {
        return (VoteTopicArticleBean) bean;
    }

    public VoteTopicArticle() {
        this(new VoteTopicArticleBean());
    }

    public VoteTopicArticle(VoteTopicArticleBean bean) {
        super(bean);
    }

    public final String getTopicThumbnail() {
        return ((VoteTopicArticleBean) bean).topicThumbnail;
    }

    public final String getNegativeDesc() {
        return ((VoteTopicArticleBean) bean).negativeDesc;
    }

    public final String getPositiveDesc() {
        return ((VoteTopicArticleBean) bean).positiveDesc;
    }

    public final int getNegativeVotes() {
        return ((VoteTopicArticleBean) bean).negativeVotes;
    }

    public final int getPositiveVotes() {
        return ((VoteTopicArticleBean) bean).positiveVotes;
    }

    /** Sets the positive vote count when {@code positive} is true, otherwise the negative one. */
    public final void setVotes(boolean positive, int votes) {
        // Only one counter changes per call; the other keeps its value.
        if (positive) {
            ((VoteTopicArticleBean) bean).positiveVotes = votes;
        } else {
            ((VoteTopicArticleBean) bean).negativeVotes = votes;
        }
    }

    @Override
    public final void serializeTo(SerializeBundle record) {
        super.serializeTo(record);
        // Type code 3 marks the record as a vote topic.
        record.articleType = 3;
        // Every field, including topicId which has no getter here, is written to the param map so
        // convertFrom can restore it.
        record.getStatParams().put("topic_id", ((VoteTopicArticleBean) bean).topicId);
        record.getStatParams().put("topic_thumbnail", ((VoteTopicArticleBean) bean).topicThumbnail);
        record.getStatParams().put("negative_desc", ((VoteTopicArticleBean) bean).negativeDesc);
        record.getStatParams().put("positive_desc", ((VoteTopicArticleBean) bean).positiveDesc);
        record.getStatParams().put("negative_votes", ((VoteTopicArticleBean) bean).negativeVotes);
        record.getStatParams().put("positive_votes", ((VoteTopicArticleBean) bean).positiveVotes);
    }

    @Override
    public final void convertFrom(SerializeBundle record) {
        // Base fields load first, then the topic fields from the keys serializeTo wrote.
        super.convertFrom(record);
        ((VoteTopicArticleBean) bean).topicId = record.getStatParams().getString("topic_id");
        ((VoteTopicArticleBean) bean).topicThumbnail = record.getStatParams().getString("topic_thumbnail");
        ((VoteTopicArticleBean) bean).negativeDesc = record.getStatParams().getString("negative_desc");
        ((VoteTopicArticleBean) bean).positiveDesc = record.getStatParams().getString("positive_desc");
        ((VoteTopicArticleBean) bean).negativeVotes = record.getStatParams().getInt("negative_votes");
        ((VoteTopicArticleBean) bean).positiveVotes = record.getStatParams().getInt("positive_votes");
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle record) {
        // Quick loading does the full conversion.
        convertFrom(record);
    }
}
