/*
 * Adds a panel to the activity window's decor view at full size and removes it again; showPanel
 * first takes a panel away from any other parent.
 */
package com.uc.framework;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows panels straight in the activity's decor view, over everything the activity holds.
 */
public final class ActivityPanelController {
    private final Activity activity;

    public ActivityPanelController(Activity activity) {
        this.activity = activity;
    }

    private ViewGroup getDecorView() {
        // Null while there is no activity or window; showPanel then returns false and hidePanel
        // does nothing.
        if (this.activity == null || this.activity.getWindow() == null) {
            return null;
        }
        return (ViewGroup) this.activity.getWindow().getDecorView();
    }

    public final boolean showPanel(View panel) {
        ViewGroup decor = getDecorView();
        if (decor == null || panel == null) {
            return false;
        }
        // A panel already in the decor only has its visibility set, so repeated calls never add it
        // twice.
        if (panel.getParent() != decor) {
            // A view can have only one parent, and addView throws if it still has one.
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            decor.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        panel.setVisibility(View.VISIBLE);
        return true;
    }

    public final void hidePanel(View panel) {
        ViewGroup decor = getDecorView();
        // Only a direct child of the decor is removed; a panel sitting elsewhere stays where it
        // is.
        if (decor != null && panel != null && panel.getParent() == decor) {
            decor.removeView(panel);
        }
    }
}
