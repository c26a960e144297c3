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
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (this.proxy.loadCallback != null) {
            // Percent of total bytes, e.g. 3,000 of 12,000 gives 25. If total is 0, float division
            // followed by the int cast makes this MAX_VALUE.
            int percent = (int) ((current * 100.0f) / total);
            // Report only in steps of 10% or once nearly done
            if (percent - this.lastProgress < 10 && percent < 99) {
                return;
            }
            this.proxy.loadCallback.onLoadProgressUpdated(percent);
            this.lastProgress = percent;
        }
    }
}
