/*
 * Passes bubble state changes on to the bubble given at construction: EXPAND and SHRINK go to
 * static callbacks on InfoflowNoInterestBubble, DISMISS goes to the bubble's own onDismissed, and
 * any other state is ignored.
 */
package com.uc.infoflow.channel.widget.dialog;

/**
 * 气泡状态监听器
 */
final class BubbleStateListener implements InfoflowNoInterestBubble.BubbleViewListener {
    final InfoflowNoInterestBubble bubble;

    BubbleStateListener(InfoflowNoInterestBubble bubbleWidget) {
        this.bubble = bubbleWidget;
    }

    @Override
    public final void onStateChanged(InfoflowNoInterestBubble.State stateNow) {
        if(stateNow == InfoflowNoInterestBubble.State.EXPAND){
            InfoflowNoInterestBubble.onExpanded(bubble);
        }else if(stateNow == InfoflowNoInterestBubble.State.SHRINK){
            InfoflowNoInterestBubble.onShrunk(bubble);
        }else if(stateNow == InfoflowNoInterestBubble.State.DISMISS){
            bubble.onDismissed();
        }
    }
}
