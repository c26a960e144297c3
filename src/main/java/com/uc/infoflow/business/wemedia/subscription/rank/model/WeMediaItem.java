/*
 * A list entry for one account. The hot flag is copied from the account's isFollowed once, at
 * construction, so later changes to the account do not reach it.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.model;

import com.uc.infoflow.business.wemedia.bean.WeMediaAccount;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class WeMediaItem extends HomeItem {
    public boolean hot;
    public WeMediaAccount mediaBean;

    public WeMediaItem(WeMediaAccount weMediaAccount) {
        super(9);
        mediaBean = weMediaAccount;
        hot = mediaBean.isFollowed;
    }
}
