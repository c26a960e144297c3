/*
 * Static entry points that create grid item configs for the homepage card and the subscription
 * screens, and load images through one shared WeMediaHelper. Each factory method returns a new
 * config bound to the given context, so callers own the instances they get back.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.widget.ImageView;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.base.params.IUiObserver;

public final class WeMediaViewBuilders {

  /**
   * One helper shared by every loadImage call, created when the class is first initialised.
   */
  private static WeMediaHelper imageLoader = new WeMediaHelper();

  public static AbsGridViewBuilder.ItemViewConfig createHomeCardConfig(Context context) {
    // Returns HomeCardAltConfig, which binds DividerData to HomeCardView in the same way as
    // HomeCardConfig.
    return new HomeCardAltConfig(context);
  }
  
  public static void loadImage(String url, ImageView view, int desiredDiameter) {
    // The diameter is passed through unchanged as the size requested from the helper.
    imageLoader.displayImage(url, view, desiredDiameter);
  }

  public static AbsGridViewBuilder.ItemViewConfig createSubscriptionConfig(Context context,
      IUiObserver uiObserver) {
    // Gives the observer to RankCardConfig, the rank card config, for its follow button.
    return new RankCardConfig(context, uiObserver);
  }

  public static AbsGridViewBuilder.ItemViewConfig createSubscriptionItemConfig(Context context) {
    // New on each call, so configs are never shared between grids.
    return new SubscriptionItemConfig(context);
  }

  public static AbsGridViewBuilder.ItemViewConfig createSubscriptionSpacerConfig(Context context) {
    // Returns SubscriptionCheckConfig under this method's name; callers get that class and its
    // view.
    return new SubscriptionCheckConfig(context);
  }

  public static AbsGridViewBuilder.ItemViewConfig createSubscriptionHeaderConfig(Context context) {
    return new SubscriptionHeaderConfig(context);
  }

  public static AbsGridViewBuilder.ItemViewConfig createSubscriptionEmptyConfig(Context context) {
    return new SubscriptionEmptyConfig(context);
  }

  public static AbsGridViewBuilder.ItemViewConfig createSubscriptionFooterAltConfig(Context context) {
    return new SubscriptionFooterAltConfig(context);
  }
}
