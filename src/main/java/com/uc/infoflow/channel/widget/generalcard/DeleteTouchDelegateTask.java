/*
 * Enlarges the touch area of a card's delete button. When run, it finds the target view's position
 * relative to the parent group, builds a rectangle the size of the button, and grows it by the
 * button's expand padding on top and 10 dp on the other three sides. It then installs that
 * rectangle on the parent as a TouchDelegate that forwards touches to the target view.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.Utilities;

final class DeleteTouchDelegateTask implements Runnable {
    final InfoflowCardDeleteButton deleteButton;
    final View targetView;
    final ViewGroup parentGroup;

    DeleteTouchDelegateTask(InfoflowCardDeleteButton deleteButton, View view, ViewGroup group) {
        this.deleteButton = deleteButton;
        this.targetView = view;
        this.parentGroup = group;
    }

    @Override
    public final void run() {
        int[] targetLoc = new int[2];
        int[] parentLoc = new int[2];
        this.targetView.getLocationInWindow(targetLoc);
        this.parentGroup.getLocationInWindow(parentLoc);
        // Subtracting the parent's window position turns window coordinates into parent
        // coordinates. For example, a target at (900, 400) inside a parent at (0, 300) gives left
        // 900 and top 100. A 48x48 button then gives right 948 and bottom 148.
        int offsetX = -parentLoc[0];
        int offsetY = -parentLoc[1];
        int left = offsetX + targetLoc[0];
        int top = targetLoc[1] + offsetY;
        int right = this.deleteButton.getWidth() + left;
        int bottom = this.deleteButton.getHeight() + top;
        Rect touchBounds = new Rect();
        touchBounds.top = top - this.deleteButton.getExpandPadding();
        touchBounds.bottom = ((int) Utilities.convertDipToPixels(this.deleteButton.getContext(), 10.0f)) + bottom;
        touchBounds.left = left - ((int) Utilities.convertDipToPixels(this.deleteButton.getContext(), 10.0f));
        touchBounds.right = ((int) Utilities.convertDipToPixels(this.deleteButton.getContext(), 10.0f)) + right;
        // A ViewGroup holds only one TouchDelegate, so this replaces any delegate the parent had
        // before.
        this.parentGroup.setTouchDelegate(new TouchDelegate(touchBounds, this.targetView));
        // Done once per button: later layouts keep the delegate set here.
        this.deleteButton.expandDone = true;
    }
}
