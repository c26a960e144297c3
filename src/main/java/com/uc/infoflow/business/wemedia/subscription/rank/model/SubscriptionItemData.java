package com.uc.infoflow.business.wemedia.subscription.rank.model;

import com.uc.infoflow.business.wemedia.bean.Article2;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class SubscriptionItemData extends HomeItem {
    public Article2 user;

    public SubscriptionItemData(Article2 article2) {
        // This passes code 10; the Article2 is kept in the field named user.
        super(10);
        user = article2;
    }
}
