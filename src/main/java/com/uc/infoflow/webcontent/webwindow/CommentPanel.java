/*
 * Hosts an InfoFlowMenuView as the panel's content and paints its parent's background with a mask
 * colour while the panel is visible. The mask follows both the panel's own visibility changes and
 * colour updates; reset drops the items and tap listener before the menu is refilled.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.AbstractPanel;

import java.util.List;

/**
 * The panel that slides up from the bottom with an article's share and tool menu (panels 202
 * and 203 of the PanelManager). The window showing it fills it (setMenuItems), hands it the tap
 * listener and may dim what is behind it (setMaskColor) while it is shown.
 */
public final class CommentPanel extends AbstractPanel {
    final InfoFlowMenuView menuView;
    /**
     * Transparent by default, so nothing is dimmed until setMaskColor is called.
     */
    private int maskColor = Color.TRANSPARENT;

    public CommentPanel(Context context) {
        super(context);
        this.menuView = new InfoFlowMenuView(context);
        // The menu is also the base panel's content view.
        this.contentView = this.menuView;
        addView(this.menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Empties the menu before it is filled again. */
    public final void reset() {
        this.menuView.clear();
        this.menuView.setOnMenuItemOnclickListener(null);
    }

    public final void setMenuItemListener(InfoFlowMenuView.OnMenuItemOnclickListener listener) {
        this.menuView.setOnMenuItemOnclickListener(listener);
    }

    /** Share items (MenuItemData) in the upper row, tool items in the lower one. */
    public final void setMenuItems(List shareItems, List toolItems) {
        this.menuView.setMenuItems(shareItems, toolItems);
        // Refilled rows may have been hidden or changed, so the menu's height can differ; the base
        // panel's size update runs after that.
        updateLayoutSize();
    }

    /** Dims the windows behind the panel with the colour while it is shown. */
    public final void setMaskColor(int color) {
        this.maskColor = color;
        // A colour set while hidden is only stored; it is painted once the panel becomes visible.
        applyMask(getVisibility() == VISIBLE);
    }

    private void applyMask(boolean shown) {
        // The mask paints the parent, not the panel; with no View parent nothing is painted.
        if (getParent() instanceof View) {
            ((View) getParent()).setBackgroundColor(shown ? this.maskColor : Color.TRANSPARENT);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of ancestors also arrive here; only the panel's own change toggles
        // the mask.
        if (changedView == this) {
            applyMask(visibility == VISIBLE);
        }
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        this.menuView.onThemeChange();
    }
}
