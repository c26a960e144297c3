/*
 * One-shot layout listener that reads where the target icon sits relative to the source window. It
 * stores the cover animation's end scale and offsets on the window.
 */
package com.uc.infoflow.channel.widget.card2;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.uc.base.util.temp.Utilities;

/**
 * Measures the target icon once, after layout has given it a real position and size: the cover
 * snapshot moves there and scales to its width. It then removes itself so later layouts do not
 * overwrite the values.
 */
final class IconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WeMediaAcrossAnimWindow window;

    IconLayoutListener(WeMediaAcrossAnimWindow weMediaAcrossAnimWindow) {
        this.window = weMediaAcrossAnimWindow;
    }

    @Override
    public final void onGlobalLayout() {
        View targetIcon = this.window.targetView.getTargetIcon();
        int[] relativeLocation = Utilities.getRelativeLocation(targetIcon, this.window.fromWindow);
        int x = relativeLocation[0];
        // y is measured from below the status bar.
        int y = relativeLocation[1] - this.window.statusBarHeight;
        // The cover snapshot is iconSize square, so the icon's width over iconSize is its end
        // scale.
        this.window.initTopFraction = targetIcon.getWidth() / (float) this.window.iconSize;
        // initTop gets the horizontal offset from the cover and initBottom the vertical one.
        this.window.initTop = x - this.window.coverX;
        this.window.initBottom = y - this.window.coverY;
        // removeOnGlobalLayoutListener exists only from API 16, so older systems use the older
        // method.
        if (Build.VERSION.SDK_INT < 16) {
            targetIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            targetIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
