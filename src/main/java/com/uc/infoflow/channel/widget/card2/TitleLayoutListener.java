/*
 * Measures the target title's position and text size after layout, then stores translation offsets
 * and a scale ratio on WeMediaAcrossAnimWindow; AnimatorUpdater reads these to move and scale the
 * title snapshot. The listener removes itself on its first call, so the measurement happens once.
 */
package com.uc.infoflow.channel.widget.card2;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.uc.base.util.temp.Utilities;

final class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WeMediaAcrossAnimWindow window;

    TitleLayoutListener(WeMediaAcrossAnimWindow weMediaAcrossAnimWindow) {
        this.window = weMediaAcrossAnimWindow;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        TextView targetTitleText = this.window.targetView.getTargetTitleText();
        int[] relativeLocation = Utilities.getRelativeLocation(targetTitleText, this.window.fromWindow);
        int x = relativeLocation[0];
        int y = relativeLocation[1] - this.window.statusBarHeight;
        float textSize = targetTitleText.getTextSize();
        // Ratio of target to current text size: a 48px target over a 32px name size gives 1.5.
        this.window.initBottomFraction = textSize / this.window.nameTextSize;
        this.window.initLeft = x - this.window.titleX;
        this.window.initRight = y - this.window.titleY;
        // Below API 16 only the older removeGlobalOnLayoutListener exists; API 16 renamed it to
        // removeOnGlobalLayoutListener.
        if (Build.VERSION.SDK_INT < 16) {
            this.window.targetView.getTargetTitleText().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.window.targetView.getTargetTitleText().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
