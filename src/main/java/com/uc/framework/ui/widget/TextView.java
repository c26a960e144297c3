/*
 * A TextView that uses a single typeface shared by every instance. Each instance registers once
 * for TYPEFACE_CHANGED and applies the shared typeface again when that notification arrives.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

public class TextView extends android.widget.TextView implements INotify {
    
    /**
     * Static, so a single value is shared by all instances and is applied on creation and on each
     * typeface notification.
     */
    private static Typeface typeface;
    
    private boolean useCustomTypeface = true;
    /**
     * Keeps init from registering the same view with the notification center twice.
     */
    private boolean isRegistered = false;
    
    public TextView(Context context) {
        super(context);
        init();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        updateTypeface();
        if (!isRegistered && useCustomTypeface) {
            NotificationCenter.getInstance().register(this, NotificationIds.TYPEFACE_CHANGED);
            isRegistered = true;
        }
    }
    
    /**
     * With the custom typeface turned off, null is passed so the view falls back to the platform
     * default.
     */
    private void updateTypeface() {
        if (useCustomTypeface) {
            setTypeface(typeface);
        } else {
            setTypeface(null);
        }
    }

    public void notify(Notification2 notification) {
        if (notification.id == NotificationIds.TYPEFACE_CHANGED) {
            updateTypeface();
        }
    }
}
