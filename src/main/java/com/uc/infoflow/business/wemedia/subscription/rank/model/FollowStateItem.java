/*
 * List entry holding a single follow flag, set by the constructor together with base code 109.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.model;

import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class FollowStateItem extends HomeItem {
    public boolean followed;

    public FollowStateItem(boolean followed) {
        super(109);
        this.followed = followed;
    }
}
