/*
 * Image-loader configuration whose loading and error placeholders are the lock-screen activity's
 * fallback bitmap, wrapped in a drawable with the activity's resources. When the activity returns
 * no bitmap, each falls back to the default placeholder.
 */
package com.uc.base.push.lockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.uc.base.imageloader.DefaultImageConfig;

final class ImageFallbackLoader extends DefaultImageConfig {
    final PushLockScreenActivity activity;

    ImageFallbackLoader(PushLockScreenActivity pushLockScreenActivity) {
        this.activity = pushLockScreenActivity;
    }

    @Override // com.uc.base.imageloader.DefaultImageConfig
    public final Drawable getErrorDrawable() {
        // The bitmap is fetched again on each call, so each placeholder gets its own drawable
        // wrapper.
        Bitmap bitmap = this.activity.getFallbackBitmap();
        if (bitmap != null) {
            return new BitmapDrawable(this.activity.getResources(), bitmap);
        }
        return super.getErrorDrawable();
    }

    @Override // com.uc.base.imageloader.DefaultImageConfig
    public final Drawable getLoadingDrawable() {
        Bitmap bitmap = this.activity.getFallbackBitmap();
        if (bitmap != null) {
            return new BitmapDrawable(this.activity.getResources(), bitmap);
        }
        return super.getLoadingDrawable();
    }
}
