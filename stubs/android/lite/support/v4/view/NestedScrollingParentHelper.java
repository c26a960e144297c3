// Stand-in for the support library copy (android.lite.support): keeps the axes of a parent's nested scroll.
package android.lite.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper {
    private final ViewGroup viewGroup;
    /**
     * Nothing in this stub sets mNestedScrollAxes, while the library helper records it when a
     * nested scroll is accepted and clears it when the scroll stops.
     */
    public int mNestedScrollAxes;

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }
}
