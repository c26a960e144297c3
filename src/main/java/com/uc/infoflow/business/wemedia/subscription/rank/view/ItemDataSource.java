/*
 * Gives the list builder RankListView's items list itself rather than a copy, so changes to that
 * list appear once refreshAdapter notifies the adapter.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import com.uc.base.util.view.AbsGridViewBuilder;

import java.util.List;

final class ItemDataSource implements AbsGridViewBuilder.IDataSource {
    final RankListView rankView;

    ItemDataSource(RankListView rankListView) {
        rankView = rankListView;
    }

    @Override
    public final List getDataList() {
        return rankView.items;
    }
}
