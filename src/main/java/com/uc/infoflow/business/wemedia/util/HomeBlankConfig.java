/*
 * Grid item config that pairs FooterData items with HomeBlankView. createView builds a blank view
 * from the stored context, and updateItemView never touches it, so every FooterData row looks the
 * same whatever the item holds.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.FooterData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeBlankView;

final class HomeBlankConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeBlankConfig(Context context) {
    this.context = context;
  }

  /**
   * Context kept from construction and handed to each new HomeBlankView.
   */
  final Context context;

  @Override
  public View createView() {
    return new HomeBlankView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // do nothing
  }

  @Override
  public Class getDataClass() {
    return FooterData.class;
  }

  @Override
  public Class getViewClass() {
    return HomeBlankView.class;
  }
}
