/*
 * Plain holder for one save; every field starts at zero or null until it is set.
 */
package com.uc.application.infoflow.model.bean.article;

import java.util.List;

/**
 * A save of a channel's newest cards: the new cards, the changed older ones and how many the
 * channel keeps.
 */
public final class ArticleUpdate {
    public long channelId;
    public int maxCount;
    public List articleList;
    public List updateList;
}
