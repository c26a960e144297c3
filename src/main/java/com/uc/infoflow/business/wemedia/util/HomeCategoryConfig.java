/*
 * Grid item config that shows TitleImageData as a HomeCategoryView. createView builds the view
 * from the stored context; updateItemView loads the item's image into the view's image slot and
 * writes the item's title, so both change together on every rebind.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeCategoryView;

final class HomeCategoryConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeCategoryConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeCategoryView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    TitleImageData dataModel = (TitleImageData) item;
    HomeCategoryView itemView2 = (HomeCategoryView) itemView;

    // Image loading goes through AvatarBinder with its shared imageWidth as the requested size,
    // the same size every category uses.
    AvatarBinder.displayImage(dataModel.imageUrl,
        itemView2.getImageView(), AvatarBinder.imageWidth);

    // Set on each bind, so a recycled view never shows the previous item's title.
    itemView2.setTitle(dataModel.mTitle);
  }

  @Override
  public Class getViewClass() {
    return HomeCategoryView.class;
  }

  @Override
  public Class getDataClass() {
    return TitleImageData.class;
  }

}
