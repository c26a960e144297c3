package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

/**
 * Base of the we-media list and card views: a frame that recolours itself through onThemeChange
 * whenever the theme changes.
 */
public abstract class BaseItemView extends FrameLayout implements INotify {

    public BaseItemView(Context context) {
        super(context);
        NotificationCenter.getInstance().addObserver(this, NotificationIds.THEME_CHANGE);
    }

    protected abstract void onThemeChange();

    @Override
    public void notify(Notification2 notification) {
        if (notification.id == NotificationIds.THEME_CHANGE) {
            onThemeChange();
        }
    }
}
