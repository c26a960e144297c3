package com.uc.infoflow.webcontent.webwindow;

import android.graphics.Bitmap;

final class ImageLoadRunnable implements Runnable {
    final ImageSaver mTarget;
    final String url;
    final boolean mUseCache;

    ImageLoadRunnable(ImageSaver imageSaver, String str, boolean z) {
        this.mTarget = imageSaver;
        this.url = str;
        this.mUseCache = true;
    }

    @Override
    public final void run() {
        this.mTarget.isSaving = this.mTarget.saveImageSync(this.url);
        if (!this.mTarget.isSaving && this.mUseCache) {
            ImageSaver imageSaver = this.mTarget;
            String str = this.url;
            com.nostra13.universalimageloader.core.c.a builder = new com.nostra13.universalimageloader.core.c.a()
                    .a(Bitmap.Config.RGB_565);
            builder.uo = true;
            com.nostra13.universalimageloader.core.c options = builder.dP();
            ImageLoadCallback imageLoadCallback = new ImageLoadCallback(imageSaver);
            com.nostra13.universalimageloader.core.i.dS().a(str, options, imageLoadCallback, null);
        }
    }
}
