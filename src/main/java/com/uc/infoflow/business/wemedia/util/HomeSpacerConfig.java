/*
 * Grid item config that shows SpaceData as a HomeSpacerView. createView builds the spacer from the
 * stored context, and updateItemView copies the item's height into the view's mHeight field when
 * that height is positive.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.SpaceData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeSpacerView;

final class HomeSpacerConfig extends AbsGridViewBuilder.ItemViewConfig {

  HomeSpacerConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeSpacerView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    SpaceData dataModel = (SpaceData) item;
    HomeSpacerView view = (HomeSpacerView) itemView;
    int h = dataModel.mHeight;
    // Zero or negative heights are ignored, so a recycled spacer keeps its last height: one set to
    // 24 stays 24 when the next item has 0.
    if (h > 0) {
      view.mHeight = h;
    }
  }

  @Override
  public Class getViewClass() {
    return HomeSpacerView.class;
  }

  @Override
  public Class getDataClass() {
    return SpaceData.class;
  }
}
