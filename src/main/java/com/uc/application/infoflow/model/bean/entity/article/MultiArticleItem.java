/*
 * Holds the side-by-side entries as a raw list, null until filled.
 */
package com.uc.application.infoflow.model.bean.entity.article;

import java.util.List;

/**
 * The item of a card showing several items side by side: the ArticleSubItem entries.
 */
public class MultiArticleItem extends ArticleSubItem {
    public List items;
}
