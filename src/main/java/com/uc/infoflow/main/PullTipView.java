/*
 * Frame view that registers for theme-change notifications when created and goes GONE when
 * handleAction receives action 333.
 */
package com.uc.infoflow.main;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

public final class PullTipView extends FrameLayout implements INotify, IUiObserver {
    public PullTipView(Context context) {
        super(context);
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params extra) {
        // Starts true so that only action 333 reports handled; any other action id leaves the view
        // as it is and returns false.
        boolean handled = true;
        switch (actionId) {
            case 333:
                setVisibility(View.GONE);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final void notify(Notification2 notification) {
        int themeChanged = NotificationIds.THEME_CHANGED;
    }
}
