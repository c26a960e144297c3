/*
 * Clears an ImageSetTask's ImageView for reuse, stopping an animated ImageDrawable or cancelling a
 * pending Universal Image Loader display.
 */
package com.uc.infoflow.business.weex;

import android.widget.ImageView;

import com.uc.imagecodec.export.ImageDrawable;

final class WeexImageRecycler implements Runnable {
    final ImageSetTask owner;

    WeexImageRecycler(ImageSetTask imageSetTask) {
        this.owner = imageSetTask;
    }

    @Override
    public final void run() {
        // Only one branch runs: a view holding a drawable is stopped and cleared without a cancel,
        // and only a view with no drawable gets its pending display task cancelled.
        if (this.owner.imageView.getDrawable() != null) {
            if (this.owner.imageView.getDrawable() instanceof ImageDrawable) {
                ((ImageDrawable) this.owner.imageView.getDrawable()).stop();
            }
            this.owner.imageView.setImageDrawable(null);
            return;
        }
        StarkImageLoader instance = StarkImageLoader.SingletonHolder.INSTANCE;
        ImageView imageView = this.owner.imageView;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageView);
        this.owner.imageView.setImageBitmap(null);
    }
}
