/*
 * Image-loader listener that keeps a reference to its controller. It ignores every loading event:
 * start, failure, completion and cancellation all have empty bodies.
 */
package com.uc.infoflow.business.wemedia.controller;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.imageloader.ImageLoaderWrapper;

final class CoverImageListener implements ImageLoaderWrapper.IListener 
{
    /**
     * Stored but never read by any of the callbacks.
     */
    final WeMediaController owner;
    
    CoverImageListener(WeMediaController weMediaController) 
    {
        this.owner = weMediaController;
    }
    
    @Override
    public final void onLoadingStart(String imageUri, ImageLoaderWrapper imageLoaderWrapper) 
    {
        
    }
    
    @Override
    public final void onLoadingFail(String imageUri, FailReason failReason, ImageLoaderWrapper imageLoaderWrapper) 
    {
        
    }
    
    @Override
    public final void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageLoaderWrapper imageLoaderWrapper) 
    {
        
    }
    
    @Override
    public final void onLoadingCancelled(String imageUri, ImageLoaderWrapper imageLoaderWrapper) 
    {
        
    }
}
