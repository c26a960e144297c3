/*
 * Grid data source that hands back the layout's own items list, so the grid reads whatever that
 * list holds at call time.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.base.util.view.AbsGridViewBuilder;

import java.util.List;

final class SubscribeDataSource implements AbsGridViewBuilder.IDataSource {
    final SubscribeListLayout layout;

    SubscribeDataSource(SubscribeListLayout subscribeListLayout) {
        this.layout = subscribeListLayout;
    }

    @Override
    public final List getDataList() {
        return this.layout.items;
    }
}
