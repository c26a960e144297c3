/*
 * Posted to the UI thread by SaveThumbnailTask after an icon path is stored; tells the manager's
 * data callback, if one is set, that an image changed.
 */
package com.uc.infoflow.business.favorite.model;

final class ImageUpdateTask implements Runnable {
    final SaveThumbnailTask task;

    ImageUpdateTask(SaveThumbnailTask saveThumbnailTask) {
        this.task = saveThumbnailTask;
    }

    @Override
    public final void run() {
        if (this.task.holder.coverTask.manager.dataCallback != null) {
            this.task.holder.coverTask.manager.dataCallback.onImageUpdatate();
        }
    }
}
