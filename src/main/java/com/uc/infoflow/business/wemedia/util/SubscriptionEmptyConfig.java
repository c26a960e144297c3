/*
 * Grid item config that pairs SubscriptionEmptyData items with SubscriptionEmptyView. It builds
 * the view from the stored context and leaves it unbound, so every empty-state row looks the same
 * whatever the item holds.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.subscription.rank.model.SubscriptionEmptyData;
import com.uc.infoflow.business.wemedia.subscription.rank.view.SubscriptionEmptyView;

final class SubscriptionEmptyConfig extends AbsGridViewBuilder.ItemViewConfig {
  SubscriptionEmptyConfig(Context context) {
    this.context = context;
  }

  /**
   * Context kept from construction and used by each createView call.
   */
  final Context context;

  @Override
  public View createView() {
    return new SubscriptionEmptyView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // do nothing
  }

  @Override
  public Class getDataClass() {
    return SubscriptionEmptyData.class;
  }

  @Override
  public Class getViewClass() {
    return SubscriptionEmptyView.class;
  }
}
