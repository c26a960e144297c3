/*
 * Handles the result of the cover image load that CoverLoadTask starts for one favorite. A loaded
 * bitmap is written as a JPEG at quality 80 to a thumbnail path derived from the cover url. The
 * favorite's iconPath is then set to that path and a SaveThumbnailTask is queued on the work
 * thread. If the size-tagged url fails to load, it is retried once with the plain cover url.
 */
package com.uc.infoflow.business.favorite.model;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class CoverImageLoadingListener
  implements ImageLoadingListener
{
  final CoverLoadTask coverTask;
  final DisplayImageOptions displayOptions;
  final ImageSize imageSize;

  CoverImageLoadingListener(CoverLoadTask coverTask, ImageSize imageSize, DisplayImageOptions displayOptions)
  {
    this.coverTask = coverTask;
    this.imageSize = imageSize;
    this.displayOptions = displayOptions;
  }

  public final void onLoadingCancelled(String imageUri, View view)
  {
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    if (loadedImage != null)
    {
      // The path comes from the plain cover url, not from the url with width and height params
      // that was actually loaded.
      String thumbnailPath = FavoriteUtils.thumbnailPath(this.coverTask.favorite.data.getCoverUrl());
      if ((thumbnailPath != null) && (thumbnailPath.trim().length() != 0) && (loadedImage != null))
      {
        File thumbnailFile = new File(thumbnailPath);
        FileOutputStream out = null;
        // Compress, flush and close each have their own catch, so a failure in one step still lets
        // the later steps run on the open stream.
        try
        {
          out = new FileOutputStream(thumbnailFile);
        }
        catch (Throwable e)
        {
          ExceptionHandler.processFatalException(e);
        }
        if (out != null)
        {
          try
          {
            loadedImage.compress(Bitmap.CompressFormat.JPEG, 80, out);
          }
          catch (Throwable e)
          {
            ExceptionHandler.processFatalException(e);
          }
          try
          {
            out.flush();
          }
          catch (IOException e)
          {
            ExceptionHandler.processFatalException(e);
          }
          try
          {
            out.close();
          }
          catch (Throwable e)
          {
            ExceptionHandler.processFatalException(e);
          }
        }
      }
      // Runs for any non-null bitmap, including when the path was blank and nothing was written.
      // SaveThumbnailTask receives this listener, and through coverTask it can reach the favorite.
      this.coverTask.favorite.iconPath = thumbnailPath;
      ThreadManager.post(ThreadManager.THREAD_WORK, new SaveThumbnailTask(this));
    }
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    // CoverLoadTask loads the cover url with width and height params added, so a first failure
    // reports a uri that differs from the plain url, and the load is retried once with the plain
    // url. If that retry fails too, the uri equals the cover url and the retrying stops. A null
    // uri also stops it.
    if ((imageUri != null) && (!imageUri.equals(this.coverTask.favorite.data.getCoverUrl())))
      ImageLoader.getInstance().loadImage(this.coverTask.favorite.data.getCoverUrl(), this.imageSize, this.displayOptions, this);
  }

  public final void onLoadingStarted(String imageUri, View view)
  {
  }
}
