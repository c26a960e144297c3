/*
 * Frame layout that can clip its children to a rectangle, applying that clip in dispatchDraw.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ClippedWebFrame extends ColorMaskFrameLayout {
    private Rect mClipBounds = null;

    public ClippedWebFrame(Context context) {
        super(context);
    }

    /**
     * Keeps its own copy of the bounds, so later changes to the caller's Rect have no effect;
     * setting equal bounds again returns without a redraw.
     */
    @Override
    public void setClipBounds(Rect clipBounds) {
        if (clipBounds != null) {
            if (!clipBounds.equals(this.mClipBounds)) {
                if (this.mClipBounds == null) {
                    invalidate();
                    this.mClipBounds = new Rect(clipBounds);
                } else {
                    // Only the union of old and new bounds is redrawn: old (0, 0, 100, 100) and
                    // new (0, 50, 100, 200) invalidate (0, 0, 100, 200).
                    invalidate(Math.min(this.mClipBounds.left, clipBounds.left), Math.min(this.mClipBounds.top, clipBounds.top), Math.max(this.mClipBounds.right, clipBounds.right), Math.max(this.mClipBounds.bottom, clipBounds.bottom));
                    this.mClipBounds.set(clipBounds);
                }
            } else {
                return;
            }
        } else if (this.mClipBounds != null) {
            invalidate();
            this.mClipBounds = null;
        } else {
            return;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this.mClipBounds != null) {
            canvas.clipRect(this.mClipBounds);
        }
        super.dispatchDraw(canvas);
    }
}
