/*
 * Loads each picture tab through InfoFlowImageLoader with a PictureLoadListener bound to that tab
 * and position, and preloads other positions through ImageLoader. loadTabImage stores its options,
 * so later preloads and retries reuse the quality chosen last.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.picview.PicViewPictureTab;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;

import java.util.List;

/**
 * Builds and fills the picture tabs of the gallery adapter: loads each picture into its tab and
 * preloads the next one.
 */
public final class PictureTabFactory {
    final Context mContext;
    final IUiObserver uiObserver;
    List items;
    /**
     * Full-quality pictures (the loader's large-picture flag on) and the lighter default.
     */
    final DisplayImageOptions largeOptions;
    final DisplayImageOptions normalOptions;
    /**
     * The options of the last load; a retry after an error uses them again.
     */
    DisplayImageOptions imageOptions;

    PictureTabFactory(Context context, IUiObserver uiObserver) {
        this.mContext = context;
        this.uiObserver = uiObserver;
        // ARGB_8888 takes 4 bytes per pixel and RGB_565 takes 2, so a 1000x1000 picture needs
        // about 4 MB in the large options against 2 MB in the normal ones.
        this.largeOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisk(true).build();
        this.normalOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
        // The lighter options apply until a load asks for others.
        this.imageOptions = this.normalOptions;
    }

    final void loadTabImage(DisplayImageOptions options, String url, PicViewPictureTab tab, int position) {
        this.imageOptions = options;
        InfoFlowImageLoader.getInstance().loadImageWithOptions(new PictureLoadListener(this, tab, position), url, options, 2);
    }

    /**
     * Fetches the picture at position into the disk cache, so paging to it shows it at once.
     */
    final void preloadImage(int position) {
        // A null list and out-of-range positions, such as -1 or size(), are ignored.
        if (this.items != null && position >= 0 && position < this.items.size()) {
            // No listener is given, so the result is only cached.
            ImageLoader.getInstance().loadImage(((PicItem) this.items.get(position)).getUrl(), this.imageOptions, null);
        }
    }
}
