/*
 * Holds the ids, source and fetch data that every feed card carries as public fields, with no
 * logic of its own.
 */
package com.uc.application.infoflow.model.bean.entity.article;

/**
 * Fields every feed card carries: its ids, where it came from and when it was fetched.
 */
public class ArticleStyle {
    public String id;
    public String originId;
    public String recoId;
    public String aggregatedId;
    public String contentId;
    public String referenceId;
    public String sourceId;
    public String sourceName;
    public String groupTag;
    /**
     * Server time the card was fetched at, in seconds; the next page is asked from here.
     */
    public long grabTime;
    public int key;
    public int itemType;
    public int dataType;
    public String itemKey;
    /**
     * Set once the card's impression was reported.
     */
    public boolean reported;
    /**
     * Cards that are kept out of the impression statistics.
     */
    public boolean skipStat;
    /**
     * Starts true, so a new card is shown until something clears it.
     */
    public boolean visible = true;
    public boolean pinned;
    public boolean groupStart;
    public boolean groupEnd;
    public boolean guangzhouArticle;
    public boolean isGuangzhou;
}
