/*
 * Grid item config that shows SubscriptionWrapper items as SubscriptionListView rows. createView
 * builds the row from the stored context; updateItemView reads the wrapped SubscriptionInfo and
 * fills in the name, the layout of the name, the formatted update time, the unread badge and the
 * avatar. Each bind rewrites every field it touches, including the layout params, so recycled rows
 * don't keep values from the previous subscription.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionListView;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionWrapper;
import com.uc.util.base.string.StringUtils;

final class SubscriptionListConfig extends AbsGridViewBuilder.ItemViewConfig {

  SubscriptionListConfig(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public View createView() {
    return new SubscriptionListView(context);
  }

  @Override
  public void updateItemView(int itemPosition, Object item, View itemView) {
    SubscriptionWrapper wrapper = (SubscriptionWrapper) item;
    SubscriptionListView view = (SubscriptionListView) itemView;

    // Every binding below reads from this bean, so a wrapper with a null bean throws at the first
    // field access.
    SubscriptionInfo info = wrapper.bean;

    // title
    view.nameView.setText(info.name);

    // Center the title vertically when there is no description.
    if (StringUtils.isEmpty(info.description)) {
      // Without a description the name sits alone, so it is centred vertically with no top margin.
      view.nameParams.topMargin = 0;
      view.nameParams.gravity = Gravity.CENTER_VERTICAL;
    } else {
      // With a description the name is pinned to the top, offset by the dimension resource so the
      // description fits below it.
      view.nameParams.topMargin = ResTools.getDimenInt(R.dimen.wemedia_subscribe_item_top_margin);
      view.nameParams.gravity = Gravity.TOP;
    }

    // updateTime
    view.timeView.setText(new TimeFormatter().formatTime(info.updateTime) + ' ' + ResTools.getUCString(R.string.wemedia_time_update));

    // unread field
    view.redTipsView.setText(ResTools.getUCString(R.string.wemedia_has_unread_messages));
    view.redTipsView.setText(info.getUnreadCount());

    // show / hide unread field
    int visibility = "0".equals(info.getUnreadCount()) ? View.INVISIBLE : View.VISIBLE;
    // An unread count of exactly "0" gives INVISIBLE rather than GONE, so the badge keeps its
    // space in the layout.
    view.redTipsView.setVisibility(visibility);
    view.redTipsView.setVisibility(visibility);
    // Counts of two or more characters use the text badge and single characters use the dot: "12"
    // gives applyRedTipsText, "5" gives applyRedTipsDot, and "0" also takes the dot path while
    // hidden.
    if (info.getUnreadCount().length() > 1) {
      view.applyRedTipsText();
    } else {
      view.applyRedTipsDot();
    }

    // avatar
    AvatarBinder.displayImage(info.avatarUrl, view.avatarView, ResTools.getDimenInt(R.dimen.wemedia_subscribe_avatar_diameter));
  }

  @Override
  public Class getViewClass() {
    return SubscriptionListView.class;
  }

  @Override
  public Class getDataClass() {
    return SubscriptionWrapper.class;
  }
}
