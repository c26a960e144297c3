/*
 * Receives image-loader callbacks for one placeholder drawable. Only a completed, non-null load
 * has an effect: it stores the bitmap in the drawable, sizes the drawable's bounds to the bitmap,
 * and redraws the owner's text view. Start, failure and cancel are ignored, so the placeholder
 * keeps its prior state.
 */
package com.uc.framework.html;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BitmapLoadingListener implements ImageLoadingListener {
   final HtmlImageGetter owner;
   final HtmlImageGetter.PlaceholderDrawable drawable;

   BitmapLoadingListener(HtmlImageGetter owner, HtmlImageGetter.PlaceholderDrawable drawable) {
      this.owner = owner;
      this.drawable = drawable;
   }

   @Override
   public final void onLoadingStarted(String imageUri, View view) {
   }

   @Override
   public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
   }

   @Override
   public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      if(loadedImage != null) {
         this.drawable.bitmap = loadedImage;
         this.drawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
         if(this.owner.textView != null) {
            // Setting the same text again rebuilds the view's layout, so the new bounds are used
            // rather than only repainted.
            this.owner.textView.setText(this.owner.textView.getText());
            this.owner.textView.invalidate();
         }
      }

   }

   @Override
   public final void onLoadingCancelled(String imageUri, View view) {
   }
}
