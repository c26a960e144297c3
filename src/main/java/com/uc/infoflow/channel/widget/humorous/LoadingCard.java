/*
 * Media view that adds a TextFlipView loading indicator, created hidden in initViews. Theme
 * changes are passed on to that indicator. turnOff first stops its animations and hides it, then
 * runs the parent's turnOff.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.textflip.TextFlipView;
import com.uc.infoflow.base.params.IUiObserver;

public final class LoadingCard extends HumorousMediaView {
    public TextFlipView loadingView;

    public LoadingCard(Context context, IUiObserver observer) {
        super(context, observer);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // loadingView is null until initViews has run.
        if (this.loadingView != null) {
            this.loadingView.onThemeChange();
        }
    }

    @Override
    protected final void initViews(Context context) {
        super.initViews(context);
        this.loadingView = new TextFlipView(context);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void turnOff() {
        stopLoadingAnimation();
        super.turnOff();
    }

    public final void stopLoadingAnimation() {
        if (this.loadingView != null) {
            TextFlipView textFlipView = this.loadingView;
            // Marks the view destroyed and ends each of its first three animators, so the
            // animators array must hold at least three entries.
            textFlipView.destroyed = true;
            for (int i = 0; i < 3; i++) {
                textFlipView.animators[i].end();
            }
            this.loadingView.setVisibility(View.GONE);
        }
    }
}
