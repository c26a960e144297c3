/*
 * A Runnable that ends a video transition's clean-up: it removes the owner's masks, clears the web
 * window's clip rectangle, and sets the target window's background to the video colour or white.
 */
package com.uc.infoflow.channel.widget.video;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

final class ResetVideoTask implements Runnable {
    final ShowViewAnimatorListener listener;

    ResetVideoTask(ShowViewAnimatorListener showViewAnimatorListener) {

        this.listener = showViewAnimatorListener;
    }

    @Override
    public final void run() {
        this.listener.owner.removeMasks();
        ((InfoFlowWebWindow) this.listener.owner.toWindow).clipRect = null;
        this.listener.owner.toWindow.setBackgroundColor(ResTools.getColor(this.listener.owner.videoBgEnabled ? "infoflow_item_video_bg_color" : "default_white"));
    }
}
