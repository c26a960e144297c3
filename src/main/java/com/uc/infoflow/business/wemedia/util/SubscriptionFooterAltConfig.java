/*
 * Grid item config that pairs ExtraData items with SubscriptionFooterView. Views are built from
 * the stored context and not bound, so every footer looks the same whatever the ExtraData item
 * holds.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionFooterView;

final class SubscriptionFooterAltConfig extends AbsGridViewBuilder.ItemViewConfig {

  SubscriptionFooterAltConfig(Context context) {
    this.context = context;
  }

  /**
   * Context kept from construction and handed to each new footer view.
   */
  final Context context;

  @Override
  public View createView() {
    return new SubscriptionFooterView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // do nothing
  }

  @Override
  public Class getDataClass() {
    return ExtraData.class;
  }

  @Override
  public Class getViewClass() {
    return SubscriptionFooterView.class;
  }
}
