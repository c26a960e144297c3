/*
 * Gives the we-media rows a shared base: each instance registers itself for THEME_CHANGE when
 * built, and notify forwards that notification to onThemeChange while ignoring every other id. The
 * base never calls onThemeChange itself, so each subclass calls it at the end of its own
 * constructor, once its children exist.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

/**
 * Base of the we-media list and card views: a row layout that recolours itself through
 * onThemeChange whenever the theme changes.
 */
public abstract class BaseItemView extends LinearLayout implements INotify {

    public BaseItemView(Context context) {
        super(context);
        // initViews runs inside this constructor, before a subclass's field initializers, so an
        // override sees those fields still unset.
        initViews();
        NotificationCenter.getInstance().addObserver(this, NotificationIds.THEME_CHANGE);
    }

    /**
     * Subclasses that build their children here get them before their own constructor body runs;
     * the base has none.
     */
    public void initViews() {
    }

    /** Subclasses colour their parts here and call up; the base has nothing of its own to colour. */
    protected void onThemeChange() {
    }

    @Override
    public void notify(Notification2 notification) {
        if (notification.id == NotificationIds.THEME_CHANGE) {
            onThemeChange();
        }
    }
}
