/*
 * Asserts, whenever a child is added to or removed from the watched view group, that the window
 * stack is not dispatching a draw. A child change during drawing trips the assertion.
 */
package com.uc.framework;

import android.view.View;
import android.view.ViewGroup;

import com.uc.util.base.assistant.UCAssert;

final class HierarchyAssertListener implements ViewGroup.OnHierarchyChangeListener {
    final WindowStack windowStack;

    HierarchyAssertListener(WindowStack windowStack) {
        this.windowStack = windowStack;
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        UCAssert.mustOk(!this.windowStack.isDispatchingDraw, "ACWindowStack onChildViewRemoved, is in dispatch drawing");
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        UCAssert.mustOk(!this.windowStack.isDispatchingDraw, "ACWindowStack onChildViewAdded, is in dispatch drawing");
    }
}
