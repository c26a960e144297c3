/*
 * Ties one network image view to its url so the image can be released and loaded again. recycle
 * frees the view's bitmap reference and marks the holder recycled, and reuse reloads the url only
 * if the holder was recycled. Window position and height are read from the wrapped view.
 */
package com.uc.framework.html;

import android.graphics.drawable.Drawable;

import com.uc.infoflow.channel.widget.base.netimage.INetImageObserver;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class RecyclableImageHolder implements IRecycleView, INetImageObserver {
   /**
    * Starts true, so the first reuse call triggers the initial load.
    */
   private boolean recycled = true;
   NetImageWrapper imageWrapper;
   private String imageUrl;

   public RecyclableImageHolder(NetImageWrapper imageWrapper, String imageUrl) {
      this.imageWrapper = imageWrapper;
      this.imageUrl = imageUrl;
      this.imageWrapper.setNetImageObserver(this);
   }

   @Override
   public final void reuse() {
      if(this.recycled) {
         this.recycled = false;
         this.imageWrapper.setImageUrl(this.imageUrl, 2);
      }

   }

   @Override
   public final void recycle() {
      this.recycled = true;
      this.imageWrapper.imageView.releaseBitmapRef();
   }

   @Override
   public final int[] getLocationInWindow() {
      int[] location = new int[2];
      this.imageWrapper.getLocationInWindow(location);
      return location;
   }

   @Override
   public final int getHeight() {
      return this.imageWrapper.getHeight();
   }

   @Override
   public final void onDrawableChange(Drawable drawable) {
   }
}
