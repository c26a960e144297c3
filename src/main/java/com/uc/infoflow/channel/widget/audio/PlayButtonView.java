/*
 * Draws a single bitmap icon, chosen by playState, scaled to the size set by setSize and centered
 * in the view. applyState swaps the icon at once, while animateToState chains a 150 ms fade-out
 * and a 150 ms fade-in in one AnimatorSet and swaps the icon between them. Both setIconResources
 * and setSize reapply the current state, so the drawn icon follows either change.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * Round play button of the morning audio card: it shows the play icon while idle or paused and the
 * pause icon while playing, and crossfades between them when the state changes.
 */
public final class PlayButtonView extends View {
    /** 1 playing, 2 loading, 3 idle or paused. */
    public int playState = 3;
    /** Icon shown while idle or paused. */
    Bitmap idleIcon;
    /** Icon shown while playing. */
    Bitmap playingIcon;
    /** The icon drawn now, at the view's size. */
    Bitmap currentIcon;
    /**
     * The paint the icon is drawn with; applyState resets its alpha to opaque.
     */
    final Paint activeIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    final Paint inactiveIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * 0 until setSize is called; the icon then keeps its loaded size and measuring falls back to
     * View's.
     */
    private int sizeWidth;
    private int sizeHeight;
    private AnimatorSet switchAnimator;

    public PlayButtonView(Context context) {
        super(context);
        this.inactiveIconPaint.setAlpha(0);
    }

    public final void setIconResources(String playIconName, String pauseIconName) {
        // Only a BitmapDrawable gives an icon; any other drawable leaves it null, and nothing is
        // drawn for that state.
        this.idleIcon = toBitmap(ResTools.getDrawable(playIconName));
        this.playingIcon = toBitmap(ResTools.getDrawable(pauseIconName));
        // Redraws at once with the new pictures for the current state.
        applyState(this.playState);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A null drawable also gives null, since instanceof is false for null.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Size the button is measured and its icons drawn at.
     */
    public final void setSize(int width, int height) {
        this.sizeWidth = width;
        this.sizeHeight = height;
        // A new size needs a new measure, and the icon is rescaled to it.
        requestLayout();
        applyState(this.playState);
    }

    /**
     * The icon scaled to the button's size; null stays null.
     */
    final Bitmap buildIcon(Bitmap icon) {
        // Without a size, the icon is drawn as loaded.
        if (icon == null || this.sizeWidth <= 0 || this.sizeHeight <= 0) {
            return icon;
        }
        // Already the right size: the same bitmap is returned, with no copy.
        if (icon.getWidth() == this.sizeWidth && icon.getHeight() == this.sizeHeight) {
            return icon;
        }
        // Filtered scaling: a 96×96 icon on a 48×48 button becomes a new 48×48 bitmap, made again
        // on every applyState.
        return Bitmap.createScaledBitmap(icon, this.sizeWidth, this.sizeHeight, true);
    }

    /**
     * Shows the icon of the state at once.
     */
    final void applyState(int state) {
        // A running crossfade would swap the icon later and undo this one.
        if (this.switchAnimator != null) {
            this.switchAnimator.cancel();
        }
        this.playState = state;
        // Only state 1 shows the pause icon; loading (2) and idle (3) show play.
        this.currentIcon = buildIcon(state == 1 ? this.playingIcon : this.idleIcon);
        this.activeIconPaint.setAlpha(255);
        this.inactiveIconPaint.setAlpha(0);
        invalidate();
    }

    public final void setPlayState(int state) {
        // Same state: no rebuild, and a running crossfade goes on.
        if (state != this.playState) {
            applyState(state);
        }
    }

    /**
     * The old icon fades out, then the icon of the new state fades in.
     */
    public final void animateToState(final int state) {
        if (state == this.playState) {
            return;
        }
        if (this.switchAnimator != null) {
            this.switchAnimator.cancel();
        }
        // Set at once, so a repeat call with the same state during the fade is ignored.
        this.playState = state;
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOut.setDuration(150);
        fadeOut.addUpdateListener(new FadeOutIconListener(this));
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon is swapped in the gap between the two fades, so the old one fades out
                // and the new one fades in.
                currentIcon = buildIcon(state == 1 ? playingIcon : idleIcon);
            }
        });
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeIn.setDuration(150);
        fadeIn.addUpdateListener(new FadeInIconListener(this));
        this.switchAnimator = new AnimatorSet();
        // The two fades run one after the other, 300 ms in all.
        this.switchAnimator.playSequentially(fadeOut, fadeIn);
        this.switchAnimator.start();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An explicit size overrides the parent's measure specs.
        if (this.sizeWidth > 0 && this.sizeHeight > 0) {
            setMeasuredDimension(this.sizeWidth, this.sizeHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, so it is skipped.
        if (this.currentIcon != null && !this.currentIcon.isRecycled()) {
            // Centered: a 40 px icon in a 48 px view starts 4 px in.
            float left = (getWidth() - this.currentIcon.getWidth()) / 2.0f;
            float top = (getHeight() - this.currentIcon.getHeight()) / 2.0f;
            canvas.drawBitmap(this.currentIcon, left, top, this.activeIconPaint);
        }
    }
}
