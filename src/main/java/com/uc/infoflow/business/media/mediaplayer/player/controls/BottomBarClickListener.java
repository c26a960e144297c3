/*
 * Turns clicks on the owning bar's views into observer messages, chosen by view id and sent with
 * no parameters.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.view.View;

/**
 * 点击事件
 */
final class BottomBarClickListener implements View.OnClickListener {
    final MiniPlayerBottomBar owner;

    BottomBarClickListener(MiniPlayerBottomBar bottombar) {
        this.owner = bottombar;
    }

    @Override
    public final void onClick(View v) {
        // 按控件 id 向观察者发送对应消息
        switch (v.getId()) {
            // Only views with ids 11, 18 and 13 send a message to the observer; clicks on any
            // other view do nothing.
            case 11:
                this.owner.observer.handleMessage(10001, null, null);
                break;
            case 18:
                // 10065 is the message DanmakuStatusState flips on, and 10002 below is the one
                // DisplayStatusState turns into a full-screen command.
                this.owner.observer.handleMessage(10065, null, null);
                break;
            case 13:
                this.owner.observer.handleMessage(10002, null, null);
                break;
        }
    }
}
