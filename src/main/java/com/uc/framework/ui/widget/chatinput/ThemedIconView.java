/*
 * Dot-indicator cell that shows a centered 32 dp network image with 10 dp margins on each side. It
 * subscribes to theme-change notifications and forwards each one to the image wrapper, and it also
 * applies the theme once at creation. Its background depends only on the selected flag: gray when
 * selected, transparent otherwise.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class ThemedIconView extends DotIndicatorView implements INotify {
    NetImageWrapper iconWrapper;

    public ThemedIconView(Context context) {
        super(context);
        createContent();
        // Registered after createContent, so iconWrapper already exists when the first theme
        // notification is delivered.
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_THEME_CHANGED);
    }

    private void createContent() {
        setGravity(Gravity.CENTER);
        this.iconWrapper = new NetImageWrapper(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(32.0f), ResTools.dpToPxI(32.0f));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = ResTools.dpToPxI(10.0f);
        layoutParams.rightMargin = ResTools.dpToPxI(10.0f);
        addView(this.iconWrapper, layoutParams);
        // Applies the current theme once right away instead of waiting for the first notification.
        onThemeChanged();
    }

    @Override
    public final void setProgress(float progress) {
        // Progress is stored for the base class, but updateBackground reads only the selected
        // flag, so any progress value gives the same background.
        this.progress = progress;
        updateBackground();
    }

    void updateBackground() {
        if (this.selected) {
            setBackgroundColor(ResTools.getColor("default_background_gray"));
        } else {
            // A color of 0 is fully transparent, which clears the background.
            setBackgroundColor(0);
        }
    }

    private void onThemeChanged() {
        // Guards calls made before the wrapper is created.
        if (this.iconWrapper != null) {
            this.iconWrapper.onThemeChange();
        }
    }

    @Override
    public final void notify(NotificationEvent event) {
        // Null events and other notification ids are ignored.
        if (event != null && event.id == NotificationIds.NOTIFY_THEME_CHANGED) {
            onThemeChanged();
        }
    }
}
