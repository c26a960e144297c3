/*
 * Wraps one request bundle so that NovelSyncController.respondWithUserInfo can run on whichever
 * thread executes this Runnable.
 */
package com.uc.infoflow.business.novel.controllers;

import android.os.Bundle;

final class UserInfoRunnable implements Runnable {
    final Bundle bundle;
    final NovelSyncController owner;
    
    UserInfoRunnable(NovelSyncController novelSyncController, Bundle bundle) {
        owner = novelSyncController;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        owner.respondWithUserInfo(bundle);
    }
}
