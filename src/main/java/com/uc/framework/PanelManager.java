package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.Notification2;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps one panel per integer ID, cached under String.valueOf(id) rather than under the int
 * itself.
 */
public final class PanelManager implements INotify {
    public HashMap panels;
    private PanelFactory panelFactory;

    public PanelManager(Context context) {
        this.panels = new HashMap();
        this.panelFactory = new PanelFactory(context);
        // The manager registers for both events at construction.
        NotificationCenter.getInstance().register(this, NotificationIds.PANEL_STATE_EVENT);
        NotificationCenter.getInstance().register(this, NotificationIds.WINDOW_STATE_EVENT);
    }

    @Override
    public final void notify(Notification2 notification) {
    }

    public final AbstractPanel getPanel(int panelId) {
        return (AbstractPanel) this.panels.get(String.valueOf(panelId));
    }

    /**
     * Only IDs 202 and 203 build a panel, and both build a CommentPanel. Any other ID stores null
     * under its key. getPanel then still returns null for that ID, so every later call tries to
     * create it again.
     */
    public final AbstractPanel getOrCreatePanel(int panelId) {
        AbstractPanel panel = getPanel(panelId);
        if (panel == null) {
            switch (panelId) {
                case 202:
                case 203:
                    CommentPanel commentPanel = new CommentPanel(panelFactory.mContext);
                    panel = commentPanel;
                    commentPanel.setPanelListener((AbstractPanel.IPanelListener) null);
                    break;
                default:
                    panel = null;
                    break;
            }
            this.panels.put(String.valueOf(panelId), panel);
        }
        return panel;
    }

    /**
     * Toggles the panel. If it is already shown it is hidden and nothing else changes. Otherwise
     * every other panel is hidden first and then this one is shown. Does nothing if the panel was
     * never created.
     */
    public final AbstractPanel createPanel(int panelId) {
        return getOrCreatePanel(panelId);
    }

    public final void hidePanel(int panelId) {
        AbstractPanel panel = getPanel(panelId);
        if (panel != null && panel.shown) {
            panel.hide(true);
        }
    }

    public final void showPanel(int panelId) {
        AbstractPanel panel = getPanel(panelId);
        if (panel != null) {
            if (panel.shown) {
                panel.hide(true);
                return;
            }
            Set<String> keySet = this.panels.keySet();
            if (keySet != null) {
                Iterator iterator = keySet.iterator();
                if (iterator != null) {
                    String key;
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        // Null values, left by unknown IDs in getOrCreatePanel, reach
                        // updatePanelVisibility, which ignores them.
                        if (key != null && !key.equals(String.valueOf(panelId))) {
                            updatePanelVisibility((AbstractPanel) this.panels.get(key), false);
                        }
                    }
                    // Fetched again after the loop, and shown only if it is still not shown.
                    panel = getPanel(panelId);
                    if (panel != null && !panel.shown) {
                        panel.show(true);
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this hides the panel if it is visible. It returns true only when the panel
     * and all of its ancestors were visible.
     */
    public final boolean refreshPanel(int panelId) {
        return updatePanelVisibility(getPanel(panelId), true);
    }

    /**
     * Returns false for null, or for a panel that is neither marked shown nor VISIBLE. A panel
     * that is marked shown but has a hidden ancestor is hidden with false and still returns false.
     * Only a panel visible through to the root is hidden with the given animation flag, and only
     * that case returns true.
     */
    private static boolean updatePanelVisibility(AbstractPanel panel, boolean animation) {
        boolean hidden = false;
        if (panel != null && (panel.shown || panel.getVisibility() == View.VISIBLE)) {
            Object obj;
            boolean visibleToRoot;
            if (panel != null) {
                // The panel counts as visible only if it and every ancestor view are visible
                View view = panel;
                while (true) {
                    if (view.getVisibility() != View.VISIBLE) {
                        visibleToRoot = false;
                        break;
                    }
                    ViewParent parent = view.getParent();
                    // The walk stops at the first parent that is not a View, such as a null parent
                    // or a view root.
                    if (!(parent instanceof View)) {
                        visibleToRoot = true;
                        break;
                    }
                    view = (View) parent;
                }
                obj = visibleToRoot ? 1 : null;
            } else {
                obj = null;
            }
            if (obj == null) {
                panel.hide(false);
            } else {
                panel.hide(animation);
                hidden = true;
            }
        }
        return hidden;
    }

    public final boolean refreshAllPanels() {
        boolean anyHidden = false;
        Collection<AbstractPanel> values = this.panels.values();
        if (values != null) {
            Iterator it = values.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    // The |= operator does not short-circuit, so every panel is processed even
                    // after one returns true. The result is true if any panel was hidden from a
                    // fully visible state.
                    anyHidden |= updatePanelVisibility((AbstractPanel) it.next(), true);
                }
            }
        }
        return anyHidden;
    }
}
