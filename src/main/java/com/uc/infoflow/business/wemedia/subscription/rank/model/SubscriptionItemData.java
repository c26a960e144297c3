/*
 * A list entry holding one article. When the row is tapped, ItemClickListener reads the article's
 * wmId, id and wmName and pairs them with the nearest account entry above it.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.model;

import com.uc.infoflow.business.wemedia.bean.WeMediaArticle;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class SubscriptionItemData extends HomeItem {
    public WeMediaArticle article;

    public SubscriptionItemData(WeMediaArticle article) {
        // This passes code 10.
        super(10);
        this.article = article;
    }
}
