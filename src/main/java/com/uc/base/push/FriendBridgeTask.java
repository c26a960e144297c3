/*
 * Carries one bridge payload as a Runnable so it can be handed off and later passed to
 * PushUtils.handleBridgeMessage on whichever thread runs it.
 */
package com.uc.base.push;

final class FriendBridgeTask implements Runnable {
    final FriendBridgeService service;
    final String payload;

    FriendBridgeTask(FriendBridgeService service, String payload) {
        this.service = service;
        this.payload = payload;
    }

    @Override
    public final void run() {
        PushUtils.handleBridgeMessage(this.payload);
    }
}
