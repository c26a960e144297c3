/*
 * Click handler for one share icon. It builds a Params with its platform and a source of 2, passes
 * it to the parent's UI observer as action 431, and then recycles the Params.
 */
package com.uc.framework.html.widget;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ShareClickListener implements View.OnClickListener {
    final ShareButtonsView parentView;
    final String platform;

    ShareClickListener(ShareButtonsView parentView, String platform) {
        this.parentView = parentView;
        this.platform = platform;
    }

    @Override
    public final void onClick(View v) {
        // Taken from obtain and handed back by recycle once handleAction returns, so the observer
        // gets it only for the length of that call.
        Params params = Params.obtain();
        params.put(ParamKeys.SHARE_PLATFORM, platform);
        // Every button sends share source 2; only the platform differs.
        params.put(ParamKeys.SOURCE, 2);
        parentView.uiObserver.handleAction(431, params, null);
        params.recycle();
    }
}
