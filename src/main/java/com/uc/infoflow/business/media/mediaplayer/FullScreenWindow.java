/*
 * A title-bar host window that serves as the full-screen video container. On construction it hides
 * its title bar, turns off swipe gestures, gives its base view a fixed background colour and sets
 * layer flags to 1.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;

import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;

public final class FullScreenWindow extends TitleBarHost {

    public FullScreenWindow(Context context, IDefaultWindowCallBacks callBacks) {
        super(context, callBacks);

        hideTitleBar();
        setEnableSwipeGesture(false);
        baseView.setBackgroundColor(-16777216);
        setLayerFlags(1);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
