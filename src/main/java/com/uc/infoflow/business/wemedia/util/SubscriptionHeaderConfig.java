/*
 * Grid item config that pairs SubscriptionHeaderData items with SubscriptionHeaderView. It builds
 * the header from the stored context and never binds it, so the item's fields never reach the
 * view.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.subscription.rank.model.SubscriptionHeaderData;
import com.uc.infoflow.business.wemedia.subscription.rank.view.SubscriptionHeaderView;

final class SubscriptionHeaderConfig extends AbsGridViewBuilder.ItemViewConfig {
  SubscriptionHeaderConfig(Context context) {
    this.context = context;
  }

  /**
   * Context kept from construction and handed to each new header view.
   */
  final Context context;

  @Override
  public View createView() {
    return new SubscriptionHeaderView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // do nothing
  }

  @Override
  public Class getDataClass() {
    return SubscriptionHeaderData.class;
  }

  @Override
  public Class getViewClass() {
    return SubscriptionHeaderView.class;
  }
}
