package com.uc.base.push.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame layout that forces a fixed aspect ratio, width divided by height, on itself and on every
 * child.
 */
public class BoxLayout extends FrameLayout {
    private final int horizontal = 0;
    private final int vertical = 1;
    private float aspectRatio = 0.0f;
    private int orientation = 0;

    /**
     * This constructor skips init, so the ratio stays 0 and onMeasure keeps the default
     * measurement.
     */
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
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (this.aspectRatio <= 0.0f) {
            return;
        }
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        // Orientation 0 keeps the given width and derives the height: 340 px wide at 1.7 gives 200
        // px high. Otherwise the height is kept and the width derived.
        if (this.orientation == 0) {
            size2 = (int) (((float) size) / this.aspectRatio);
        } else {
            size = (int) (this.aspectRatio * ((float) size2));
        }
        int childCount = getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            // 1073741824 is MeasureSpec.EXACTLY, so children get exactly the derived size whatever
            // they ask for.
            getChildAt(i3).measure(View.MeasureSpec.makeMeasureSpec(size, 1073741824), View.MeasureSpec.makeMeasureSpec(size2, 1073741824));
        }
        setMeasuredDimension(size, size2);
    }
}
