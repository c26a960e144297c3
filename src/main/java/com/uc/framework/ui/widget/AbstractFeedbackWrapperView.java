/*
 * A frame that holds one content view made by the subclass. When feedback is on, it halves that
 * view's alpha while the frame is pressed.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a content view the subclass makes and, when asked, shows a touch on it by dimming the
 * content while pressed.
 */
public abstract class AbstractFeedbackWrapperView extends FrameLayout {
    private static final float PRESSED_ALPHA = 0.5f;

    private final View content;
    private final boolean feedback;

    public AbstractFeedbackWrapperView(Context context, boolean feedback) {
        super(context);
        this.feedback = feedback;
        // This runs before the subclass's own field initialisers and constructor body, so
        // createContentView and createLayoutParams must not rely on subclass fields. A null
        // content view adds nothing and turns the press feedback off.
        this.content = createContentView();
        if (this.content != null) {
            addView(this.content, createLayoutParams());
        }
    }

    public abstract View createContentView();

    public abstract FrameLayout.LayoutParams createLayoutParams();

    public final View getContent() {
        return this.content;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (this.feedback && this.content != null) {
            // Alpha is set outright here, so any alpha given to the content elsewhere is lost at
            // the next press or release.
            this.content.setAlpha(pressed ? PRESSED_ALPHA : 1f);
        }
    }
}
