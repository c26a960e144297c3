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

    public final AbstractPanel getPanel(int i) {
        return (AbstractPanel) this.panels.get(String.valueOf(i));
    }

    /**
     * Only IDs 202 and 203 build a panel, and both build a CommentPanel. Any other ID stores null
     * under its key. getPanel then still returns null for that ID, so every later call tries to
     * create it again.
     */
    public final AbstractPanel getOrCreatePanel(int i) {
        AbstractPanel panel = getPanel(i);
        if (panel == null) {
            PanelFactory panelFactory = this.panelFactory;
            switch (i) {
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
            this.panels.put(String.valueOf(i), panel);
        }
        return panel;
    }

    /**
     * Toggles panel i. If it is already shown it is hidden and nothing else changes. Otherwise
     * every other panel is hidden first and then panel i is shown. Does nothing if panel i was
     * never created.
     */
    public final AbstractPanel createPanel(int i) {
        return getOrCreatePanel(i);
    }

    public final void hidePanel(int i) {
        AbstractPanel panel = getPanel(i);
        if (panel != null && panel.shown) {
            panel.hide(true);
        }
    }

    public final void showPanel(int i) {
        AbstractPanel panel = getPanel(i);
        if (panel != null) {
            if (panel.shown) {
                panel.hide(true);
                return;
            }
            Set<String> keySet = this.panels.keySet();
            if (keySet != null) {
                Iterator iterator = keySet.iterator();
                if (iterator != null) {
                    String str;
                    while (iterator.hasNext()) {
                        str = (String) iterator.next();
                        // Null values, left by unknown IDs in getOrCreatePanel, reach
                        // updatePanelVisibility, which ignores them.
                        if (str != null && !str.equals(String.valueOf(i))) {
                            updatePanelVisibility((AbstractPanel) this.panels.get(str), false);
                        }
                    }
                    // Fetched again after the loop, and shown only if it is still not shown.
                    panel = getPanel(i);
                    if (panel != null && !panel.shown) {
                        panel.show(true);
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this hides panel i if it is visible. It returns true only when the panel
     * and all of its ancestors were visible.
     */
    public final boolean refreshPanel(int i) {
        return updatePanelVisibility(getPanel(i), true);
    }

    /**
     * Returns false for null, or for a panel that is neither marked shown nor VISIBLE (0). A panel
     * that is marked shown but has a hidden ancestor is hidden with false and still returns false.
     * Only a panel visible through to the root is hidden with z, and only that case returns true.
     */
    private static boolean updatePanelVisibility(AbstractPanel abstractPanel, boolean z) {
        boolean z2 = false;
        if (abstractPanel != null && (abstractPanel.shown || abstractPanel.getVisibility() == View.VISIBLE)) {
            Object obj;
            boolean z3;
            if (abstractPanel != null) {
                // The panel counts as visible only if it and every ancestor view are visible
                View view = abstractPanel;
                while (true) {
                    if (view.getVisibility() != View.VISIBLE) {
                        z3 = false;
                        break;
                    }
                    ViewParent parent = view.getParent();
                    // The walk stops at the first parent that is not a View, such as a null parent
                    // or a view root.
                    if (!(parent instanceof View)) {
                        z3 = true;
                        break;
                    }
                    view = (View) parent;
                }
                obj = z3 ? 1 : null;
            } else {
                obj = null;
            }
            if (obj == null) {
                abstractPanel.hide(false);
            } else {
                abstractPanel.hide(z);
                z2 = true;
            }
        }
        return z2;
    }

    public final boolean refreshAllPanels() {
        boolean z = false;
        Collection<AbstractPanel> values = this.panels.values();
        if (values != null) {
            Iterator it = values.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    // The |= operator does not short-circuit, so every panel is processed even
                    // after one returns true. The result is true if any panel was hidden from a
                    // fully visible state.
                    z |= updatePanelVisibility((AbstractPanel) it.next(), true);
                }
            }
        }
        return z;
    }
}
