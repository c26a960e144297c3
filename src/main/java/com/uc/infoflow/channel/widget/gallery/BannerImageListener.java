/*
 * Caches each banner bitmap as it arrives, shows it in the gallery child at the same index, and
 * counts how many loads have completed. Once that count reaches the number of URLs, a gallery of
 * three or fewer images gets the same bitmaps copied onto its extra children. The cache is then
 * emptied.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

final class BannerImageListener
    implements com.uc.infoflow.channel.util.InfoFlowImageLoader.InfoFlowImageListener
{

    /**
     * Position of the image in the URL list. It is used both as the cache key and as the child
     * index.
     */
    final int index;
    final GalleryView gallery;

    BannerImageListener(GalleryView galleryview, int i)
    {
        gallery = galleryview;
        index = i;
    }

    public final void onLoadingCancelled(String url, View view)
    {
    }

    public final void onLoadingComplete(String url, View view, Bitmap bitmap)
    {
        gallery.imageCache.put(Integer.valueOf(index), bitmap);
        // Only successful loads advance this counter. Failed or cancelled loads leave it
        // unchanged, so the completion branch below is reached only after every URL has loaded.
        gallery.loadState = gallery.loadState + 1;
        if (gallery.getChildAt(index) instanceof ImageView)
            ((ImageView)gallery.getChildAt(index)).setImageDrawable(new BitmapDrawable((Bitmap)gallery.imageCache.get(Integer.valueOf(index))));
        if (gallery.loadState >= gallery.imageUrls.size())
        {
            // Example: with two URLs and four children, child 2 gets bitmap 0 and child 3 gets
            // bitmap 1. The bounds check skips any index past the last child.
            if (gallery.imageUrls.size() <= 3)
            {
                // Copy the loaded bitmaps onto the duplicated child views
                for (int i = 0; i < gallery.imageUrls.size(); i++)
                    if (i + gallery.imageUrls.size() < gallery.getChildCount() && (gallery.getChildAt(i + gallery.imageUrls.size()) instanceof ImageView))
                    {
                        ((ImageView)gallery.getChildAt(i + gallery.imageUrls.size())).setImageDrawable(new BitmapDrawable((Bitmap)gallery.imageCache.get(Integer.valueOf(i))));
                    }

                gallery.itemCount = gallery.getChildCount();
                gallery.onAllImagesLoaded();
            }
            // Cleared once all loads have completed, whatever the image count, since each child
            // already holds its own drawable by then.
            gallery.imageCache.clear();
        }
    }

    public final void onLoadingFailed(String url, View view, FailReason failreason)
    {
    }

    public final void onLoadingStarted(String url, View view)
    {
    }
}
