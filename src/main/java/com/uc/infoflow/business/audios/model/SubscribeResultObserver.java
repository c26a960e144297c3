/*
 * Callback for the upload of follows made on this device. Any success stores a flag and then calls
 * the owner's checkUpdates(0); the result object itself is never checked.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.model.KeyValueStore;

import java.util.List;

/**
 * Hears the upload of the albums followed on this device (/1/sub/change_follow): once the server
 * has them, the upload is not made again and the followed albums are fetched from the server.
 */
public final class SubscribeResultObserver implements Observer {
    final AudioSubscribeModel owner;

    public SubscribeResultObserver(AudioSubscribeModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result, List callbackArgs) {
        // SyncFollowTask skips the upload while this flag is set.
        KeyValueStore.setBooleanValue("8CA53B62D2B5621588213C52EEDA9407", true);
        this.owner.checkUpdates(0);
    }

    @Override
    public final void onError(ErrorResponse error, List callbackArgs) {
    }
}
