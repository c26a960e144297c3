/*
 * Grid item config that pairs BlankData items with HomePlaceholderView. It only builds the
 * placeholder from the stored context; binding leaves the view as created, so every BlankData row
 * shows the same placeholder.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.BlankData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomePlaceholderView;

final class HomePlaceholderConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomePlaceholderConfig(Context context) {
    this.context = context;
  }

  /**
   * Context kept from construction and handed to each new placeholder view.
   */
  final Context context;

  @Override
  public View createView() {
    return new HomePlaceholderView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // do nothing
  }

  @Override
  public Class getViewClass() {
    return HomePlaceholderView.class;
  }

  @Override
  public Class getDataClass() {
    return BlankData.class;
  }

}
