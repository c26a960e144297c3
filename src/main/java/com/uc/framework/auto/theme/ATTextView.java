/*
 * While attached, the view listens for THEME_CHANGED and re-reads its colours by name through
 * ResTools whenever the theme changes. It also re-reads them on attach, which covers changes made
 * while it was detached. Setting a name applies the colour at once, and a null name leaves that
 * colour as it is.
 */
package com.uc.framework.auto.theme;

import android.content.Context;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;

/**
 * A text view whose text and background colours are given by theme name and follow each change of
 * theme while it is on screen.
 */
public class ATTextView extends TextView implements INotify {
    private String textColorName;
    private String backgroundColorName;

    public ATTextView(Context context) {
        super(context);
    }

    public final void setTextColorName(String colorName) {
        this.textColorName = colorName;
        onThemeChanged();
    }

    public final void setThemeTextColor(String colorName) {
        // Another name for setTextColorName, with the same effect.
        setTextColorName(colorName);
    }

    public final void setTextColorKey(String colorName) {
        // Another name for setTextColorName, with the same effect.
        setTextColorName(colorName);
    }

    public final void setBackgroundColorKey(String colorName) {
        this.backgroundColorName = colorName;
        onThemeChanged();
    }

    public void onThemeChanged() {
        if (this.textColorName != null) {
            setTextColor(ResTools.getColor(this.textColorName));
        }
        if (this.backgroundColorName != null) {
            setBackgroundColor(ResTools.getColor(this.backgroundColorName));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        // Applies the current theme in case it changed while the view was off screen and not
        // listening.
        onThemeChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach so that a view off screen is not held or updated by the
        // notification center.
        NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }

    @Override
    public void notify(Notification notification) {
        // Other notifications that reach this listener are ignored.
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }
}
