// Stand-in for the image loader build the app was made with: a loading listener that is also told of the
// downloaded file and of loader events. The served Universal Image Loader 1.9.5 has no such hook, so
// Downloads.wrap(listener) hands the loaded image's disk-cache file to it on completion.
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public interface ImageLoadingListenerEx extends ImageLoadingListener {
    void onImageDownloaded(String imageUri, File file);

    void onEvent(String imageUri, int eventId);

    final class Downloads {
        private Downloads() {
        }

        public static ImageLoadingListener wrap(final ImageLoadingListenerEx listener) {
            if (listener == null) {
                return null;
            }
            return new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    listener.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only an image kept in the library's disk cache reaches onImageDownloaded;
                    // with disk caching off, findInCache gives null and only onLoadingComplete is
                    // called. The wrapper never calls onEvent.
                    File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                    if (file != null) {
                        listener.onImageDownloaded(imageUri, file);
                    }
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            };
        }
    }
}
