/*
 * A full-width divider 8dp tall whose background is the theme's default gray. It sets that color
 * when built, again on each attach, and on every theme-change notification it gets while attached.
 * It registers for notifications only while it is in a window, which is why attach has to repaint.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;

public final class DividerView extends View implements INotify{
	public DividerView(Context context) {
		super(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(8));
		setLayoutParams(params);
		onThemeChange();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGE);
		// Theme changes made while the view was detached were not delivered, because it was
		// unregistered, so the color is read again here.
		onThemeChange();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering before super keeps the notification center from holding this view after it
		// leaves the window.
		NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGE);
		super.onDetachedFromWindow();
	}

    private void onThemeChange() {
		setBackgroundColor(ResTools.getColor("default_background_gray"));
	}

	@Override
	public final void notify(Notification notification) {
		if (notification.id == NotificationIds.THEME_CHANGE) {
	        onThemeChange();
		}
	}

}
