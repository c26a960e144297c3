/*
 * Grid item config that pairs HeaderData items with HomeEmptyView. Views are built from the stored
 * context and never bound, so nothing from the item reaches the view.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.HeaderData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeEmptyView;

final class HomeEmptyConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeEmptyConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeEmptyView(context);
  }

  /**
   * Left empty, so a recycled HomeEmptyView keeps the state it was created with.
   */
  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
  }

  @Override
  public Class getViewClass() {
    return HomeEmptyView.class;
  }

  @Override
  public Class getDataClass() {
    return HeaderData.class;
  }

}
