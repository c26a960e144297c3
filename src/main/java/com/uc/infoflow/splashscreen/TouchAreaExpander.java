/*
 * Enlarges a view's touch area by installing a TouchDelegate on its parent. The area is the view's
 * hit rectangle, grown by a separate margin on each side. It is meant to run as a posted task,
 * after layout, so that the hit rectangle is already valid.
 */
package com.uc.infoflow.splashscreen;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final int bottomExtra;
    final int leftExtra;
    final int rightExtra;
    final View targetView;
    final int topExtra;

    /**
     * The parameter order is top, bottom, left, right, which differs from the left, top, right,
     * bottom order of ViewTouchAreaUtil.
     */
    TouchAreaExpander(View view, int top, int bottom, int left, int right) {
        targetView = view;
        topExtra = top;
        bottomExtra = bottom;
        leftExtra = left;
        rightExtra = right;
    }

    public final void run() {
        Rect rect = new Rect();
        // Enabling the view here means that expanding its touch area also makes it clickable.
        targetView.setEnabled(true);
        // The hit rectangle is in the parent's coordinates, which is where a TouchDelegate reads
        // its bounds. For example, (10,10,50,50) with margins of 5 at top and bottom and 8 at left
        // and right becomes (2,5,58,55).
        targetView.getHitRect(rect);
        rect.top -= topExtra;
        rect.bottom += bottomExtra;
        rect.left -= leftExtra;
        rect.right += rightExtra;
        TouchDelegate touchDelegate = new TouchDelegate(rect, targetView);
        // A parent holds only one TouchDelegate, so this replaces any delegate set earlier on the
        // same parent.
        if (View.class.isInstance(targetView.getParent())) {
            ((View) targetView.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
