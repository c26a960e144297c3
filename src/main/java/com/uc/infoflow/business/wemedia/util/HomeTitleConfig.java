/*
 * Grid item config that shows TitleContentData as a HomeTitleView. createView builds the view from
 * the stored context, and updateItemView writes the item's title and content into the view's two
 * text fields on every bind.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.TitleContentData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeTitleView;

final class HomeTitleConfig extends AbsGridViewBuilder.ItemViewConfig {
  HomeTitleConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new HomeTitleView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {

    HomeTitleView view = (HomeTitleView) itemView;
    TitleContentData dataModel = (TitleContentData) item;

    // Both fields are set on each bind, so a reused view never keeps the previous item's title or
    // content.
    view.titleView.setText(dataModel.mTitle);
    view.contentView.setText(dataModel.mContent);
  }

  @Override
  public Class getViewClass() {
    return HomeTitleView.class;
  }

  @Override
  public Class getDataClass() {
    return TitleContentData.class;
  }

}
