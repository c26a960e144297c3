/*
 * Item-view config that creates HotArticlesTitle views and shows or hides their title text
 * according to the followed flag of a FollowStateItem. Nothing else in the view is touched.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.subscription.rank.model.FollowStateItem;
import com.uc.infoflow.business.wemedia.subscription.rank.view.HotArticlesTitle;

final class SubscriptionCheckConfig extends AbsGridViewBuilder.ItemViewConfig {
    private final Context context;

    SubscriptionCheckConfig(Context context) {
        this.context = context;
    }

    @Override
    public final View createView() {
        return new HotArticlesTitle(this.context);
    }

    /**
     * Both branches set visibility explicitly, so a recycled view hidden for one item is shown
     * again for a followed one. The unchecked cast means the data must be a FollowStateItem.
     */
    @Override
    public final void updateItemView(int i, Object obj, View view) {
        FollowStateItem followStateItem = (FollowStateItem) obj;
        HotArticlesTitle hotArticlesTitle = (HotArticlesTitle) view;
        if (followStateItem.followed) {
            hotArticlesTitle.titleText.setVisibility(View.VISIBLE);
        } else {
            // The hidden title also gives up its layout space.
            hotArticlesTitle.titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public final Class getDataClass() {
        return FollowStateItem.class;
    }

    @Override
    public final Class getViewClass() {
        return HotArticlesTitle.class;
    }
}
