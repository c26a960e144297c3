/*
 * Pairs the two lists of one channel load; both start null until they are set.
 */
package com.uc.application.infoflow.model.bean.article;

import java.util.List;

/**
 * A channel read from the database: the stored rows and the cards made of them.
 */
public final class ArticleListUpdate {
    public List items;
    public List storedItems;
}
