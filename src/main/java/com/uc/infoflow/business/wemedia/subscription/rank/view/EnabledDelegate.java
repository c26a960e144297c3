/*
 * Tells the list builder which rows can be tapped, by checking the class of the entry at that
 * position in RankListView.items.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.BlankData;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.subscription.rank.model.SubscriptionItemData;
import com.uc.infoflow.business.wemedia.subscription.rank.model.WeMediaItem;

final class EnabledDelegate implements AbsGridViewBuilder.IDelegate {
    final RankListView rankView;

    EnabledDelegate(RankListView rankListView) {
        rankView = rankListView;
    }

    @Override
    public final boolean isEnabled(int i) {
        // Reads the live list at call time, so the answer follows whatever items holds now. A null
        // entry matches no instanceof test and ends up false.
        HomeItem homeItem = (HomeItem) rankView.items.get(i);
        // Four classes are enabled: account, article, blank and extra entries. Header, empty,
        // follow-state and any other entries are not.
        if ((homeItem instanceof SubscriptionItemData) || (homeItem instanceof WeMediaItem) || (homeItem instanceof BlankData)) {
            return true;
        }
        return homeItem instanceof ExtraData;
    }
}
