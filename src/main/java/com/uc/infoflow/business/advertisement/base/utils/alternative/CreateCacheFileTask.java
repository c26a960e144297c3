/*
 * Work-thread task that creates the empty .advdl marker for a url when its download starts; while
 * the marker exists, hasImageFile returns false.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative;

import com.uc.util.base.file.FileUtils;

final class CreateCacheFileTask implements Runnable {
    final String url;

    CreateCacheFileTask(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        FileUtils.createNewFile(AdImageCache.getCachePath(this.url));
    }
}
