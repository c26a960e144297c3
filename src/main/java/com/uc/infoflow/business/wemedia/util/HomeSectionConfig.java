/*
 * Grid item config that pairs PaddingData items with HomeSectionView. Views come from the stored
 * context and are never bound, so the item's contents never reach the view.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.PaddingData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeSectionView;

final class HomeSectionConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeSectionConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeSectionView(context);
  }

  /**
   * Empty on purpose of the shown code: a reused HomeSectionView keeps its state from creation.
   */
  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
  }

  @Override
  public Class getViewClass() {
    return HomeSectionView.class;
  }

  @Override
  public Class getDataClass() {
    return PaddingData.class;
  }

}
