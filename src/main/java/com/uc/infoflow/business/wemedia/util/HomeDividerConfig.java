/*
 * Grid item config that pairs EmptyData items with HomeDividerView. It only creates the divider
 * from the stored context; binding is empty, so each divider looks the same whatever item it
 * stands for.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.EmptyData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeDividerView;

final class HomeDividerConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeDividerConfig(Context context) {
    this.context = context;
  }

  /**
   * Context kept from construction and used by each createView call.
   */
  final Context context;

  @Override
  public View createView() {
    return new HomeDividerView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // do nothing
  }

  @Override
  public Class getViewClass() {
    return HomeDividerView.class;
  }

  @Override
  public Class getDataClass() {
    return EmptyData.class;
  }

}
