/*
 * Adds a topic id, a thumbnail and a text and vote count for each of the two sides to an article
 * bean.
 */
package com.uc.application.infoflow.model.bean.entity.article;

/**
 * A vote topic: its two sides and their counts.
 */
public class VoteTopicArticleBean extends ArticleBean {
    public String topicId;
    public String topicThumbnail;
    public String positiveDesc;
    public String negativeDesc;
    public int positiveVotes;
    public int negativeVotes;
}
