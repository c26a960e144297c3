/*
 * Holds the fields of one article search and, for a tag search, the articles that came back.
 * isEmpty looks only at those results.
 */
package com.uc.application.infoflow.model.bean.search;

import java.util.ArrayList;
import java.util.List;

/**
 * An article search: what is asked (query, page, size, ...) and, for a tag search, what came back
 * (the articles of the page).
 */
public class SearchParams {
    public String query;
    public int detail;
    public int related;
    public int itemType;
    public int page;
    public int size;
    /**
     * The tag searched for, and the kind of list it is shown in.
     */
    public String tag;
    public int flowType;
    public int pageIndex;
    /**
     * data is final, so it is never null, but its articles list is a public field that can be set
     * to null.
     */
    public final Result data = new Result();

    public static final class Result {
        public List articles = new ArrayList();
        public String extraInfo;
    }

    public final boolean isEmpty() {
        // Checks for null first because articles can be replaced from outside; null and an empty
        // list both count as empty.
        return this.data.articles == null || this.data.articles.isEmpty();
    }
}
