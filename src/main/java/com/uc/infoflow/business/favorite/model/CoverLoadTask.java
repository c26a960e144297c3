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

  CoverLoadTask(FavoriteContentManager paramFavoriteContentManager, FavoriteItem paramFavoriteItem)
  {
    this.manager = paramFavoriteContentManager;
    this.favorite = paramFavoriteItem;
  }

  public final void run()
  {
    if (!StringUtils.isEmpty(this.favorite.data.getCoverUrl()))
    {
      // Requests a 95x70 dp cover. For example, at density 2 the url gets width=190 and
      // height=140.
      int i = ResTools.dpToPxI(95.0F);
      int j = ResTools.dpToPxI(70.0F);
      String coverUrl = URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(this.favorite.data.getCoverUrl(), "width", String.valueOf(i)), "height", String.valueOf(j));
      ImageSize localImageSize = new ImageSize(i, j);
      // RGB_565 uses 2 bytes per pixel instead of 4, which is enough for an opaque JPEG thumbnail.
      DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
      CoverImageLoadingListener localCoverImageLoadingListener = new CoverImageLoadingListener(this, localImageSize, localDisplayImageOptions);
      // The sized url is loaded first. The listener falls back to the plain cover url if that load
      // fails.
      ImageLoader.getInstance().loadImage(coverUrl, localImageSize, localDisplayImageOptions, localCoverImageLoadingListener);
    }
  }
}
