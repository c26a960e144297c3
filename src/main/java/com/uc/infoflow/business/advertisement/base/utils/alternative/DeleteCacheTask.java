/*
 * Work-thread task that deletes a url's .advdl marker after its download completes, so
 * hasImageFile can report the image as available.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative;

import com.uc.util.base.file.FileUtils;

final class DeleteCacheTask implements Runnable {
    final String url;

    DeleteCacheTask(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        FileUtils.delete(AdImageCache.getCachePath(this.url));
    }
}
