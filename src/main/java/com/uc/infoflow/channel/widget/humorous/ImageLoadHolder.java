/*
 * A Runnable that decodes the loader's cached file for the proxy's image path into an
 * ImageDrawable. A drawable is created only when a codec is available and the cached file exists
 * and is a GIF; otherwise it stays null. In every case the result is posted to the UI thread in a
 * LoadCompleteRunnable, so the proxy always gets a completion callback.
 */
package com.uc.infoflow.channel.widget.humorous;

import com.uc.base.system.SystemContextHolder;
import com.uc.imagecodec.export.IImageCodec;
import com.uc.imagecodec.export.ImageCodecFactory;
import com.uc.imagecodec.export.ImageDrawable;
import com.uc.infoflow.business.weex.GifImageHelper;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;

final class ImageLoadHolder implements Runnable {
    final GifViewProxy proxy;
    final String imagePath;

    ImageLoadHolder(GifViewProxy gifViewProxy, String imagePath) {
        this.proxy = gifViewProxy;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        ImageDrawable imageDrawable = null;
        IImageCodec imageCodecImpl = ImageCodecFactory.getImageCodecImpl(SystemContextHolder.AppContext.getApplicationContext());
        if (imageCodecImpl != null) {
            // The file comes from InfoFlowImageLoader's cache for this path; nothing is downloaded
            // here.
            File cachedFile = InfoFlowImageLoader.getInstance().getCachedFile(imagePath);
            if (cachedFile != null && cachedFile.exists()) {
                if (GifImageHelper.isGifFile(cachedFile)) {
                    imageDrawable = imageCodecImpl.load(cachedFile.getAbsolutePath()).createDrawable(null);
                }
            }
        }
        // Posted even when the drawable is null, so the UI side always runs after a load attempt.
        ThreadManager.post(ThreadManager.THREAD_UI, new LoadCompleteRunnable(this, imageDrawable));
    }
}
