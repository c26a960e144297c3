/*
 * Holds stock rows in a list that stays null until filled.
 */
package com.uc.application.infoflow.model.bean.entity.article;

import java.util.List;

/**
 * A stock card: its StockInfo rows.
 */
public class StockArticleBean extends ArticleBean {
    public List stocks;
}
