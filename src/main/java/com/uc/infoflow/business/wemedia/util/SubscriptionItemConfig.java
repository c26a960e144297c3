/*
 * Grid item config that shows SubscriptionItemData as a SubscriptionItemView. createView builds
 * the view from the stored context, and updateItemView reads the title of the item's article and
 * writes it into the view's titleText, the only field it binds.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.subscription.rank.model.SubscriptionItemData;
import com.uc.infoflow.business.wemedia.subscription.rank.view.SubscriptionItemView;

final class SubscriptionItemConfig extends AbsGridViewBuilder.ItemViewConfig {
  SubscriptionItemConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new SubscriptionItemView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    // Both casts assume the item and view match getDataClass and getViewClass; anything else
    // throws ClassCastException.
    SubscriptionItemData itemData = (SubscriptionItemData) item;
    SubscriptionItemView subscriptionItemView = (SubscriptionItemView) itemView;

    // Reads through itemData.article, so an item whose article is null throws here before any text is
    // set.
    String title = itemData.article.title;

    // Rewritten on every bind, so a recycled view shows the current article's title.
    subscriptionItemView.titleText.setText(title);
  }

  @Override
  public Class getViewClass() {
    return SubscriptionItemView.class;
  }

  @Override
  public Class getDataClass() {
    return SubscriptionItemData.class;
  }
}
