/*
 * Shares a we-media item when its cover image load ends. On failure it shares without an image. On
 * completion it passes the path of the cached image file. In both cases the title is "[UC订阅号]"
 * followed by the account name, and the content and target URL come from the item.
 */
package com.uc.infoflow.business.wemedia.controller;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;

import java.io.File;

final class CoverLoadCallback extends ImageLoaderWrapper.DefaultListener 
{
    final WeMediaController page;
    final WeMediaInfo item;
    
    CoverLoadCallback(WeMediaController weMediaController, WeMediaInfo item) 
    {
        this.page = weMediaController;
        this.item = item;
    }
    
    @Override
    public final void onLoadingFail(String imageUri, FailReason failReason, ImageLoaderWrapper imageLoaderWrapper) 
    {
        WeMediaController.share(this.page, "[UC订阅号]" + this.item.wmName, this.item.content, null, this.item.targetUrl);
    }
    
    @Override
    public final void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageLoaderWrapper imageLoaderWrapper) 
    {
        // A null cache file, or one that no longer exists on disk, falls back to sharing with a
        // null image path, the same as a failed load.
        File file = imageLoaderWrapper.getCachedFile(imageUri);
        WeMediaController.share(this.page, "[UC订阅号]" + this.item.wmName, this.item.content, (file == null || !file.exists()) ? null : file.getAbsolutePath(), this.item.targetUrl);
    }
}
