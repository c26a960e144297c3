/*
 * Wraps a StockArticleBean and exposes its list of StockInfo entries, including the largest stock
 * value. serializeTo tags the record as article type 4 and stores the stock list as JSON under the
 * stocks key through record.put. convertFrom reads that value back as a string from the record's
 * param map into a fresh list, and convertQuicklyFrom performs the same full conversion.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.entity.StockInfo;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.StockArticleBean;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.util.JsonListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock card whose data lives in a StockArticleBean; the bean field must hold that type or every
 * accessor's cast fails.
 */
public final class StockArticle extends BaseArticle {
    @Override
    public final ArticleBean getSubItem() {
        return (StockArticleBean) model;
    }

    @Override
    public final ArticleStyle getStyle() {
        return (StockArticleBean) model;
    }

    public StockArticle() {
        this(new StockArticleBean());
    }

    public StockArticle(StockArticleBean bean) {
        super(bean);
    }

    public final List getStocks() {
        return ((StockArticleBean) model).stocks;
    }

    /** Largest value among the stocks, or 0 if there are none. */
    public final long getMaxStockValue() {
        // Starting at 0 means a negative value never wins: stocks valued -5 and -2 give 0, not -2.
        long max = 0;
        if (!(((StockArticleBean) model).stocks == null || ((StockArticleBean) model).stocks.size() <= 0)) {
            for (StockInfo stock : (List<StockInfo>) ((StockArticleBean) model).stocks) {
                max = Math.max(max, stock.value);
            }
        }
        return max;
    }

    @Override
    public final void serializeTo(SerializeBundle record) {
        super.serializeTo(record);
        record.articleType = 4;
        // convertFrom reads this back through getParamMap().getString under the same key, so both
        // sides must keep the stocks name.
        record.put("stocks", JsonListUtil.listToJson(((StockArticleBean) model).stocks));
    }

    @Override
    public final void convertFrom(SerializeBundle record) {
        super.convertFrom(record);
        ((StockArticleBean) model).stocks = new ArrayList();
        JsonListUtil.jsonToList(record.getParamMap().getString("stocks"), ((StockArticleBean) model).stocks, StockInfo.class);
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle record) {
        // The quick path reuses the full conversion, so a quick load also rebuilds the stock list.
        convertFrom(record);
    }
}
