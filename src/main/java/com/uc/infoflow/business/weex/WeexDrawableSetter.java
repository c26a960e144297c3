/*
 * Runnable posted by WeexUrlImageView that sets a loaded drawable on the real imageView of the
 * owning ImageSetTask, reached through owner.owner.
 */
package com.uc.infoflow.business.weex;

import android.graphics.drawable.Drawable;

final class WeexDrawableSetter implements java.lang.Runnable {
    final WeexUrlImageView owner;
    final Drawable drawable;

    WeexDrawableSetter(WeexUrlImageView weexUrlImageView, Drawable drawable) {
        this.owner = weexUrlImageView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.owner.owner.imageView.setImageDrawable(this.drawable);
    }
}
