/*
 * An exponential ease-out for paging: 1 − 2^(−10f), scaled by 1.001, and exactly 1 at f = 1.
 */
package com.uc.infoflow.business.picview;

import android.view.animation.Interpolator;

final class PicPageInterpolator implements Interpolator {
    final PicViewWindow view;

    PicPageInterpolator(PicViewWindow picViewWindow) {
        this.view = picViewWindow;
    }

    @Override
    public final float getInterpolation(float f) {
        // For example, f = 0.5 gives (1 − 1/32) × 1.001 ≈ 0.9697.
        return (float) (f == 1.0 ? 1.0 : ((-Math.pow(2.0d, -10.0f * f)) + 1.0) * 1.001);
    }
}
