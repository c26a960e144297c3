/*
 * Grid item config that shows DividerData as a HomeCardView. It creates the card from the stored
 * context and, on each bind, sets the card's divider height from the item's dividerHeight field.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.DividerData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeCardView;

final class HomeCardConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeCardConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeCardView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // Both casts rely on the view and item being the types reported by getViewClass and
    // getDataClass; anything else throws ClassCastException.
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
