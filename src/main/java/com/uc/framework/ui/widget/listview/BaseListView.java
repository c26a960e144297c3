/*
 * A ListView whose removeView also accepts footer views, so a footer can be taken out the same way
 * as a child of any other ViewGroup.
 */
package com.uc.framework.ui.widget.listview;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * The list view the feed's lists are built on.
 */
public class BaseListView extends ListView {

    public BaseListView(Context context) {
        super(context);
    }

    /**
     * Takes a footer out of the list at once (a footer moved to another list is removed so); a
     * ListView takes no other removeView.
     */
    @Override
    public void removeView(View view) {
        // removeFooterView returns true only when the view was one of this list's footers.
        if (!removeFooterView(view)) {
            super.removeView(view);
        }
        // Runs in both cases. It detaches the view from this group directly, without requesting a
        // new layout pass.
        removeViewInLayout(view);
    }
}
