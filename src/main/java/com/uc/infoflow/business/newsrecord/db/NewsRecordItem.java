/*
 * Wraps an Article for the history list. Title, source and thumbnail come from the article's base
 * info, and each is null when there is no article. The selection flag is kept on the item, so it
 * stays with the record when the adapter reuses rows. The item type is the stored show type.
 */
package com.uc.infoflow.business.newsrecord.db;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.view.INormalListItem;

/**
 * An article of the reading history as the list shows it.
 */
public class NewsRecordItem implements INormalListItem {
    public Article article;
    public int showType;
    /**
     * In milliseconds, as copied from the table's time column and compared by NewsDataModel's
     * sort.
     */
    public long visitTime;
    private boolean selected;

    public NewsRecordItem(Article article) {
        this.article = article;
    }

    /**
     * In seconds, as the list item formats it.
     */
    @Override
    public long getItemAddTime() {
        // E.g. 1500000 ms becomes 1500 seconds; integer division drops any remainder.
        return this.visitTime / 1000;
    }

    @Override
    public String getItemTitle() {
        return this.article != null ? this.article.getBaseInfo().title : null;
    }

    @Override
    public String getItemSource() {
        return this.article != null ? this.article.getBaseInfo().source : null;
    }

    @Override
    public String getItemIconUrl() {
        return this.article != null ? this.article.getBaseInfo().thumbnailUrl : null;
    }

    @Override
    public int getItemType() {
        return this.showType;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Every record is an article that was opened.
     */
    @Override
    public boolean isBeRead() {
        return true;
    }
}
