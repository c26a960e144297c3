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
        // Plain display needs a style other than "4", unless wifiOnly is set and the custom style is
        // allowed (the same choice showNotification makes without images).
        // The plain path reads images[0] and images[1], so the array needs at least two entries.
        if (!"4".equals(styleStr) && (!processor.wifiOnly || !PushMessageShower.shouldUseCustomStyle())) {
            processor.buildAndShowNotification(images[0], images[1]);
        } else {
            processor.showStyledNotification(images[0]);
        }
    }
}
