/*
 * Grid item config that pairs DividerData items with HomeCardView. createView builds a card from
 * the stored context, and updateItemView copies the item's divider height onto the card, so
 * recycled cards pick up the height of their current item.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.DividerData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeCardView;

final class HomeCardAltConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeCardAltConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeCardView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // Both casts throw ClassCastException unless the view and item match getViewClass and
    // getDataClass.
    HomeCardView view = (HomeCardView) itemView;
    DividerData dataModel = (DividerData) item;
    view.setDividerHeight(dataModel.dividerHeight);
  }

  @Override
  public Class getViewClass() {
    return HomeCardView.class;
  }

  @Override
  public Class getDataClass() {
    return DividerData.class;
  }

}
