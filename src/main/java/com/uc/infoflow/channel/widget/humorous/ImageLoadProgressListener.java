package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageLoadProgressListener implements ImageLoadingProgressListener {
    int lastProgress;
    final GifViewProxy proxy;

    ImageLoadProgressListener(GifViewProxy gifViewProxy) {
        this.proxy = gifViewProxy;
        this.lastProgress = 0;
    }

    @Override
    public final void onProgressUpdate(String str, View view, int i, int i2) {
        if (this.proxy.loadCallback != null) {
            // Percent of total bytes, e.g. 3,000 of 12,000 gives 25. If i2 is 0, float division
            // followed by the int cast makes this MAX_VALUE.
            int i3 = (int) ((i * 100.0f) / i2);
            // Report only in steps of 10% or once nearly done
            if (i3 - this.lastProgress < 10 && i3 < 99) {
                return;
            }
            this.proxy.loadCallback.onLoadProgressUpdated(i3);
            this.lastProgress = i3;
        }
    }
}
