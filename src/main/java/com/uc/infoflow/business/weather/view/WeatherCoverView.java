/*
 * Abstract base for weather effect views. It keeps a list of Animators, which subclasses fill, and
 * starts or stops them with window visibility or on calls from the host, with the animating flag
 * preventing double starts and stops. It paints a top-to-bottom gradient cover over the bottom
 * coverHeight pixels. In night mode the whole view draws through a translucent layer. Subclasses
 * implement recycle, which runs when the window is hidden and after cancelAnimations.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.mirrorview.IMirrorAnimateCallback;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WeatherCoverView extends View {
    public List animators;
    /**
     * Guards onStart, onStop and cancelAnimations so each acts only when the state actually
     * changes.
     */
    public boolean animating = false;
    protected Drawable coverDrawable;
    protected int coverHeight;
    /**
     * 30.4% of the screen width minus the status-bar offset, e.g. 1080 px wide with no offset
     * gives 328.
     */
    public int contentWidth;
    protected boolean firstDraw;
    protected RectF layerRect;
    private IMirrorAnimateCallback mirrorCallback;
    public int weatherCode;

    public abstract void recycle();

    public WeatherCoverView(Context context) {
        super(context);
        this.layerRect = new RectF();
        this.firstDraw = true;
        this.coverHeight = ResTools.getDimenInt(R.dimen.weather_bottom_cover_height);
        // initAnimators runs from this constructor, before any subclass field initializers, so an
        // override must not rely on subclass fields being set yet.
        initAnimators();
    }

    public void onShown() {
    }

    @Override // android.view.View
    protected void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // Any value but VISIBLE stops the animators and calls recycle.
        if (i == View.VISIBLE) {
            onShown();
            setVisible(true);
            return;
        }
        setVisible(false);
        recycle();
    }

    protected void initAnimators() {
        this.animators = new ArrayList();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.contentWidth = (int) (displayMetrics.widthPixels * 0.304f);
        this.contentWidth -= getStatusBarOffset();
    }

    public final void updateCover() {
        // The gradient runs from a transparent colour chosen by night mode down to default_white.
        // Before the view has a height, the bounds are set later by onLayout.
        this.coverDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ChannelUtils.getTransparentColor(!ResTools.isNightMode()), ResTools.getColor("default_white")});
        if (getHeight() > 0) {
            this.coverDrawable.setBounds(0, getHeight() - this.coverHeight, getWidth(), getHeight());
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.coverDrawable != null) {
            this.coverDrawable.draw(canvas);
        }
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        if (this.firstDraw) {
            // Flags 3 add ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG; layerRect is sized from this
            // first draw only.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            this.firstDraw = false;
            this.layerRect.set(0.0f, 0.0f, getWidth(), getHeight());
        }
        if (ResTools.isNightMode()) {
            // Alpha 200 of 255 dims the whole view in night mode; 31 is Canvas.ALL_SAVE_FLAG, and
            // the restore below pops this layer.
            canvas.saveLayerAlpha(this.layerRect, 200, 31);
        }
        super.draw(canvas);
        if (ResTools.isNightMode()) {
            canvas.restore();
        }
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.coverDrawable != null) {
            this.coverDrawable.setBounds(0, getHeight() - this.coverHeight, getWidth(), getHeight());
        }
    }

    private void setVisible(boolean visible) {
        if (visible) {
            onStart();
        } else {
            onStop();
        }
    }

    /**
     * end() jumps each animator to its final value, unlike cancelAnimations, which uses cancel()
     * and leaves values where they stopped.
     */
    public void onStop() {
        if (this.animating) {
            this.animating = false;
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ((Animator) it.next()).end();
            }
        }
    }

    public void onStart() {
        if (!this.animating) {
            this.animating = true;
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                Animator animator = (Animator) it.next();
                // Animators that are already running are left alone, so a repeated start does not
                // restart them.
                if (!animator.isStarted()) {
                    animator.start();
                }
            }
        }
    }

    @Override // android.view.View
    public void invalidate() {
        super.invalidate();
        if (this.mirrorCallback != null) {
            this.mirrorCallback.onSourceViewInvalidate();
        }
    }

    public void cancelAnimations() {
        if (this.animating) {
            this.animating = false;
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ((Animator) it.next()).cancel();
            }
        }
        recycle();
    }

    public static int getStatusBarOffset() {
        // Two-thirds of the status-bar height when the status bar is transparent, e.g. 72 px gives
        // 48; otherwise 0.
        return SystemUtils.isTransparentStatusBar() ? (int) (SystemUtil.getStatusBarHeight(SystemContextHolder.getContext()) / 1.5d) : 0;
    }
}
