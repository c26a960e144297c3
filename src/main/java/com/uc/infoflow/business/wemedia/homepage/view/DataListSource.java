/*
 * Gives the grid builder the owning list view's items field itself, not a copy, so changes to that
 * list show on the next read.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import com.uc.base.util.view.AbsGridViewBuilder;

import java.util.List;

final class DataListSource implements AbsGridViewBuilder.IDataSource {
    final WeMediaListView owner;

    DataListSource(WeMediaListView weMediaListView) {
        owner = weMediaListView;
    }

    @Override
    public final List getDataList() {
        return owner.items;
    }
}
