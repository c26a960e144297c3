/*
 * Loads the image at url for the manipulator, creating its shared ImageLoaderWrapper on first use,
 * and hands the result to a NotificationLogoListener built from this task.
 */
package com.uc.infoflow.business.audios.notification;

import com.uc.base.imageloader.ImageLoaderWrapper;

final class ImageLoadTask implements Runnable {
    final NotificationAudioManipulator manipulator;
    final String url;

    ImageLoadTask(NotificationAudioManipulator manipulator, String url) {
        this.manipulator = manipulator;
        this.url = url;
    }

    @Override
    public final void run() {
        if (this.manipulator.imageLoader == null) {
            this.manipulator.imageLoader = new ImageLoaderWrapper();
        }

        this.manipulator.imageLoader.load(this.url, new NotificationLogoListener(this));
    }
}
