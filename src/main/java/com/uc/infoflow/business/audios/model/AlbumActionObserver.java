/*
 * Network callback for an album action: when the parsed response reports success and refresh was
 * requested, it asks the owning subscribe model to check updates for the stored position, and
 * errors are ignored.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.response.CreateResult;

import java.util.List;

final class AlbumActionObserver implements Observer {
    final AudioSubscribeModel owner;
    final boolean refresh;
    final int position;

    AlbumActionObserver(AudioSubscribeModel subscribeModel, boolean refresh, int position) {
        this.owner = subscribeModel;
        this.refresh = refresh;
        this.position = position;
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
    }

    @Override
    public final void onSuccess(Object result, List list) {
        // The cast assumes the request's parser yields a CreateResult; a null result simply skips
        // the refresh.
        CreateResult createResult = (CreateResult) result;
        if (createResult != null && createResult.success && this.refresh) {
            this.owner.checkUpdates(this.position);
        }
    }
}
