/*
 * Frame layout that forces itself and every child to a fixed aspect ratio, derived from the width,
 * or from the height when orientation is not 0. Only the constructors that take attributes set the
 * 1.7 ratio. The context-only constructor leaves it at zero, so measuring then behaves like a
 * plain frame layout.
 */
package com.uc.base.push.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BoxLayout extends FrameLayout {
    private final int horizontal = 0;
    private final int vertical = 1;
    private float aspectRatio = 0.0f;
    private int orientation = 0;

    public BoxLayout(Context context) {
        super(context);
    }

    public BoxLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public BoxLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        this.aspectRatio = 1.7f;
        this.orientation = 0;
    }

    @Override // android.widget.FrameLayout, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.aspectRatio <= 0.0f) {
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Orientation 0 keeps the given width: a 340 px width gives a height of (int)(340 / 1.7) =
        // 200 px. Otherwise the height is kept and the width becomes ratio times height.
        if (this.orientation == 0) {
            height = (int) (((float) width) / this.aspectRatio);
        } else {
            width = (int) (this.aspectRatio * ((float) height));
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children get exactly the derived size whatever they ask for.
            getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }
}
