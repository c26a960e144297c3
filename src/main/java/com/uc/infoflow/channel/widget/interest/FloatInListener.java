/*
 * Update listener that moves each child of the header view from a start offset toward its place
 * while fading it in. Both effects are driven by one Float fraction.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The header chips float down into place: the first from startOffset, the second from
 * itemOffset further, the third from doubleOffset further, all arriving together as the
 * fraction reaches 1.
 */
public final class FloatInListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestHeaderView headerView;
    final int startOffset;
    final int itemOffset;
    final int doubleOffset;

    public FloatInListener(InterestHeaderView headerView, int startOffset, int itemOffset, int doubleOffset) {
        this.headerView = headerView;
        this.startOffset = startOffset;
        this.itemOffset = itemOffset;
        this.doubleOffset = doubleOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // rest is the part still to travel. At fraction 0.25, rest is 0.75, so a chip with total
        // offset -90 sits at -67.5 and has alpha 0.25. At fraction 1 every chip is at 0 and fully
        // opaque.
        float rest = 1.0f - ((Float) animation.getAnimatedValue()).floatValue();
        for (int i = 0; i < this.headerView.getChildCount(); i++) {
            View chip = this.headerView.getChildAt(i);
            // Any child after the third would also use doubleOffset; InterestHeaderView adds at
            // most three.
            int extra = i == 0 ? 0 : (i == 1 ? this.itemOffset : this.doubleOffset);
            // startOffset is negative (above), so each further chip starts higher up.
            chip.setTranslationY((this.startOffset - extra) * rest);
            chip.setAlpha(1.0f - rest);
        }
    }
}
