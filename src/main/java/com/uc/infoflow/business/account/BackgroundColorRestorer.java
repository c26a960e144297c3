package com.uc.infoflow.business.account;

import android.animation.Animator;

/**
 * Background color restorer.
 */
final class BackgroundColorRestorer implements Animator.AnimatorListener {
    /**
     * The window which hosts the background view.
     */
    final AccountThemeHost host;
    /**
     * The color that will be restored to the background view.
     */
    final int originalColor;

    /**
     * Restores the background color when the animation ends or is cancelled.
     * @param host {@link #host}
     * @param originalColor {@link #originalColor}
     */
    BackgroundColorRestorer(AccountThemeHost host, int originalColor) {
        this.host = host;
        this.originalColor = originalColor;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Does nothing while the content view is detached. End and cancel both restore the color.
        // A cancelled Animator also reports end, so the same color is set twice, which changes
        // nothing.
        if (host.bottomPopup.contentView.getParent() != null) {
            // 动画结束，恢复背景颜色
            host.bottomPopup.contentView.setBackgroundColor(originalColor);
        }
    }
    @Override
    public final void onAnimationCancel(Animator animation) {
        if (host.bottomPopup.contentView.getParent() != null) {
            // 动画取消，恢复背景颜色
            host.bottomPopup.contentView.setBackgroundColor(originalColor);
        }
    }
}
