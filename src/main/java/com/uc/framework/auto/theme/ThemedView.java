/*
 * An ImageView that registers with NotificationCenter for THEME_CHANGED from attach to detach and
 * calls onThemeChanged for each such notification. Subclasses override onThemeChanged to restyle,
 * then call super to redraw. A detached view misses changes, so a subclass that depends on the
 * theme must catch up on its next attach.
 */
package com.uc.framework.auto.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;

/**
 * An icon view that redraws its icon on each change of theme while it is on screen.
 */
public class ThemedView extends ImageView implements INotify {

    public ThemedView(Context context) {
        super(context);
    }

    public final void setIconDrawable(Drawable icon) {
        setImageDrawable(icon);
    }

    /**
     * Same as setIconDrawable. A drawable that reads the theme as it draws, such as ThemeDrawable,
     * follows changes through the invalidate in onThemeChanged.
     */
    public final void setThemeDrawable(Drawable icon) {
        setIconDrawable(icon);
    }

    /**
     * The icon may come from the theme; it is drawn again.
     */
    public void onThemeChanged() {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super detaches means no theme change reaches the view after it
        // leaves the window.
        NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }
}
