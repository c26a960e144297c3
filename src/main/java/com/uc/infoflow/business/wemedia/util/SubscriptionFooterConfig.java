/*
 * Grid item config that maps ExtraData items to SubscriptionFooterView. It only creates the footer
 * from the stored context; updateItemView leaves the view as built, so item contents never reach
 * it.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionFooterView;

final class SubscriptionFooterConfig extends AbsGridViewBuilder.ItemViewConfig {

  SubscriptionFooterConfig(Context context) {
    this.context = context;
  }

  /**
   * Context kept from construction and used by each createView call.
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
