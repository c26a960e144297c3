/*
 * Runnable that sends command 22 with POSITION 0 to the window's current content view, and only
 * when the content tab currently has one. That view must be an InfoFlowListView for the cast to
 * hold. The pooled Params are recycled after the call.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

public final class ListScrollTask implements Runnable {
    final VideoImmerseWindow owner;

	public ListScrollTask(VideoImmerseWindow owner){
this.owner=owner;	
}

    @Override
    public final void run() {
        if (owner.ensureContentTab().getCurrentContentView() != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.POSITION, Integer.valueOf(0));
            ((InfoFlowListView) owner.ensureContentTab().getCurrentContentView()).processCommand(22, params, null);
            params.recycle();
        }
    }
}
