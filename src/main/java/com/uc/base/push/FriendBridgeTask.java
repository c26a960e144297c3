package com.uc.base.push;

final class FriendBridgeTask implements Runnable {
    final FriendBridgeService service;
    final String payload;

    FriendBridgeTask(FriendBridgeService aThis, String str) {
        this.service = aThis;
        this.payload = str;
    }

    @Override
    public final void run() {
        PushUtils.handleBridgeMessage(this.payload);
    }
}
