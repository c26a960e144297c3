/*
 * Image-loader callback held by an ImageLoadTask. Only a completed load acts: it reaches the
 * task's NotificationAudioManipulator, which posts its notification again. Cancel, start and
 * failure are ignored, so a notification whose cover fails keeps the icon it already has.
 */
package com.uc.infoflow.business.audios.notification;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.imageloader.ImageLoaderWrapper;

/**
 * The cover of the audio playing, loaded for the notification: it becomes the notification's
 * large icon, and the notification is shown again.
 */
final class NotificationLogoListener implements ImageLoaderWrapper.IListener {
    final ImageLoadTask task;

    NotificationLogoListener(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, ImageLoaderWrapper wrapper) {
    }

    @Override
    public final void onLoadingStart(String imageUri, ImageLoaderWrapper wrapper) {
    }

    @Override
    public final void onLoadingFail(String imageUri, FailReason failReason, ImageLoaderWrapper wrapper) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageLoaderWrapper wrapper) {
        NotificationAudioManipulator manipulator = this.task.manipulator;
        // A null bitmap or no notification skips the update, so updateNotification runs only when
        // there is something to show.
        if (loadedImage != null && manipulator.mNotification != null) {
            manipulator.mNotification.largeIcon = loadedImage;
            manipulator.updateNotification();
        }
    }
}
