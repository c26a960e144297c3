/*
 * Downloads a push notification's images synchronously into the caller's array. The icon goes into
 * slot 0, and for style "3" the poster goes into slot 1. A skipped or failed download leaves its
 * slot as it was.
 */
package com.uc.base.push;

import android.graphics.Bitmap;
import android.os.Build;

import com.uc.base.util.temp.ImageUtil;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.system.PhoneTypeUtil;

final class ImageLoadTask implements Runnable {
    final PushMessageShower session;
    final Bitmap[] bitmaps;

    ImageLoadTask(PushMessageShower session, Bitmap[] bitmaps) {
        this.session = session;
        this.bitmaps = bitmaps;
    }

    @Override
    public final void run() {
        try {
            this.bitmaps[0] = ImageUtil.createImageFromNetworkSync((String) this.session.pushMessage.notificationData.get("icon"));
            // Messages of business type "UGRD" never load a poster.
            if (!this.session.pushMessage.businessType.equals("UGRD")) {
                if ("3".equals((String) this.session.pushMessage.notificationData.get("style"))) {
                    // The poster is only loaded on API 11+ and not on MI devices
                    boolean supportsPoster = Build.VERSION.SDK_INT >= 11 && !(PhoneTypeUtil.isMIBrand() || PhoneTypeUtil.isMIPhone() || PhoneTypeUtil.isMIUISystemV5OrAbove());
                    if (supportsPoster) {
                        this.bitmaps[1] = ImageUtil.createImageFromNetworkSync((String) this.session.pushMessage.notificationData.get("poster"));
                    }
                }
            }
        } catch (Throwable e) {
            ExceptionHandler.processFatalException(e);
        }
    }
}
