/*
 * Grid item config that shows ImageData as a HomeImageView. createView builds the view from the
 * stored context, and updateItemView loads the item's image URL into the view's imageView on every
 * bind.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.ImageData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeImageView;

final class HomeImageConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeImageConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeImageView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    HomeImageView view = (HomeImageView) itemView;
    ImageData dataModel = (ImageData) item;
    // Loads through AvatarBinder, requesting AvatarBinder.imageWidth as the size for every image;
    // the cast on the line above throws if the item is not ImageData.
    AvatarBinder.displayImage(dataModel.imageUrl, view.imageView, AvatarBinder.imageWidth);
  }

  @Override
  public Class getViewClass() {
    return HomeImageView.class;
  }

  @Override
  public Class getDataClass() {
    return ImageData.class;
  }

}
