/*
 * Holds two pairs of MirrorView layers, top and bottom. In each pair the front view is sized to
 * the toolbar height and the back view uses MATCH_PARENT. Callers set the pairs with setTopViews
 * and setBottomViews, run an animation through the public animatorSet, and check isAnimationIdle
 * before starting another. clearAndDetach empties the layout and removes it from its parent.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ViewBase;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.mirrorview.MirrorView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class MirrorSwitchLayout extends ViewBase {
    public MirrorView frontTopView;
    public MirrorView frontBottomView;
    public MirrorView backTopView;
    public MirrorView backBottomView;
    public AnimatorSet animatorSet;
    public final int toolbarHeight;
    IUiObserver observer;

    static void clearAndDetach(MirrorSwitchLayout layout) {
        layout.removeAllViews();
        // Children are removed first, then the layout itself leaves its parent; a layout with no
        // ViewGroup parent only loses its children.
        detachFromParent(layout);
    }

    public MirrorSwitchLayout(Context context, IUiObserver observer) {
        super(context);
        this.toolbarHeight = (int) Theme.getDimen(R.dimen.toolbar_height);
        this.observer = observer;
    }

    public final void setTopViews(View frontView, View backView) {
        this.frontTopView = new MirrorView(getContext(), frontView);
        this.backTopView = new MirrorView(getContext(), backView);
        // The back layer is added before the front one, so the front one comes later in child
        // order.
        addView(this.backTopView, createMatchParentParams());
        addView(this.frontTopView, createToolbarParams());
    }

    public final void setBottomViews(View frontView, View backView) {
        this.frontBottomView = new MirrorView(getContext(), frontView);
        this.backBottomView = new MirrorView(getContext(), backView);
        addView(this.backBottomView, createMatchParentParams());
        addView(this.frontBottomView, createToolbarParams());
        // Starts the front bottom layer shifted down by one toolbar height.
        ViewHelper.setTranslationY(this.frontBottomView, (float) this.toolbarHeight);
    }

    public static void detachFromParent(ViewGroup view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static ViewBase.LayoutParams createMatchParentParams() {
        return new ViewBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private ViewBase.LayoutParams createToolbarParams() {
        ViewBase.LayoutParams layoutParams = new ViewBase.LayoutParams(this.toolbarHeight);
        layoutParams.type = 3;
        return layoutParams;
    }

    public final boolean isAnimationIdle() {
        // Idle when no animator set has been assigned yet, or when the assigned one is not
        // running.
        return this.animatorSet == null || !this.animatorSet.isRunning();
    }
}
