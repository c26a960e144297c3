/*
 * Receives the keyword list requested for an AudioAlbumModel, stores it as the owner's hotWords
 * and tells the owner's observers through an EmptyNotify whether loading worked.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.response.KeywordListResult;
import com.uc.infoflow.business.audios.model.notify.EmptyNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class ResponseObserver implements Observer {
    final AudioAlbumModel owner;

    ResponseObserver(AudioAlbumModel audioSearchModel) {
        this.owner = audioSearchModel;
    }

    @Override
    public final void onSuccess(Object result, List rawList) {
        EmptyNotify result2;
        KeywordListResult result3 = (KeywordListResult) result;
        // A null result or null keyword list counts as a failure and leaves hotWords as it was.
        if (result3 == null || result3.keywords == null) {
            result2 = new EmptyNotify(NotifyItem.State.LOAD_ERROR);
        } else {
            this.owner.hotWords = result3.keywords;
            result2 = new EmptyNotify(NotifyItem.State.LOAD_SUCCESS);
        }
        this.owner.notifyObservers(result2);
    }

    @Override
    public final void onError(ErrorResponse r, List rawList) {
        // Network errors report the same LOAD_ERROR state as an empty response.
        EmptyNotify result = new EmptyNotify(NotifyItem.State.LOAD_ERROR);
        this.owner.notifyObservers(result);
    }
}
