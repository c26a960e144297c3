package com.uc.infoflow.business.wemedia.subscription.rank.model;

import com.uc.infoflow.business.wemedia.bean.WeMediaArticle;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class SubscriptionItemData extends HomeItem {
    public WeMediaArticle user;

    public SubscriptionItemData(WeMediaArticle article2) {
        // This passes code 10; the WeMediaArticle is kept in the field named user.
        super(10);
        user = article2;
    }
}
