/*
 * Starts an asynchronous cover image load for one favorite. It asks for a 95 by 70 dp size through
 * width and height url params and decodes the image as RGB_565. The result goes to
 * CoverImageLoadingListener, which keeps this task so it can reach the favorite and its manager.
 */
package com.uc.infoflow.business.favorite.model;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.uc.base.util.temp.ResTools;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

final class CoverLoadTask
  implements Runnable
{
  final FavoriteItem favorite;
  final FavoriteContentManager manager;

  CoverLoadTask(FavoriteContentManager manager, FavoriteItem favorite)
  {
    this.manager = manager;
    this.favorite = favorite;
  }

  public final void run()
  {
    // Favorites with no cover url are skipped, and no listener is created for them.
    if (!StringUtils.isEmpty(this.favorite.data.getCoverUrl()))
    {
      int width = ResTools.dpToPxI(95.0F);
      int height = ResTools.dpToPxI(70.0F);
      String coverUrl = URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(this.favorite.data.getCoverUrl(), "width", String.valueOf(width)), "height", String.valueOf(height));
      // The same pixel size is given to the loader as the target size, so it matches what the url
      // requests.
      ImageSize size = new ImageSize(width, height);
      DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
      CoverImageLoadingListener listener = new CoverImageLoadingListener(this, size, options);
      ImageLoader.getInstance().loadImage(coverUrl, size, options, listener);
    }
  }
}
