package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.framework.DefaultWindow;
import com.uc.framework.UICallBacks;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Window that hosts a Weex feed page opened with "from" set to 2.
 */
public final class SubscribeEntryWindow extends DefaultWindow {
    private WeexFeedPage contentView;

    public SubscribeEntryWindow(Context context, IUiObserver iUiObserver, String str) {
        super(context, (UICallBacks) iUiObserver);
        HashMap hashMap = new HashMap();
        hashMap.put("from", Integer.valueOf(2));
        // The page's view goes into a content layer: a window takes no view from outside.
        FrameLayout content = new FrameLayout(context);
        this.baseView.addView(content, getContentLayoutParams());
        this.contentView = new WeexFeedPage(context, content, str, hashMap);
    }

    /** Its container passes on the states of the window it is shown in. */
    @Override
    public final void notifyWindowState(byte state) {
        super.notifyWindowState(state);
    }
}
