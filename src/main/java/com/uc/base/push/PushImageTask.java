package com.uc.base.push;

import android.graphics.Bitmap;

/**
 * Runs once images are available and picks plain or styled display for the message.
 */
final class PushImageTask implements Runnable {
    final PushMessageShower processor;
    final Bitmap[] images;

    PushImageTask(PushMessageShower pusher, Bitmap[] srcImgs) {
        processor = pusher;
        images = srcImgs;
    }

    @Override
    public final void run() {
        if (processor.pushMessage.businessType.equals("UGRD")) {
            return;
        }

        String styleStr = (String) processor.pushMessage.notificationData.get("style");
        // Plain display needs a non-custom style, unless wifiOnly is set and canShowOnWifi holds.
        // The plain path reads images[0] and images[1], so the array needs at least two entries.
        if (!PushMessageShower.isCustomStyle(styleStr) && (!processor.wifiOnly || !PushMessageShower.canShowOnWifi())) {
            processor.showNotification(images[0], images[1]);
        } else {
            processor.showStyledNotification(images[0]);
        }
    }
}
