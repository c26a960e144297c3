/*
 * Receives the outcome of a network call made for an AudioRequest, which it keeps in owner.
 * Success results are ignored. On error it builds a text that starts with "XmlyError" and adds a
 * "/name:value" part for each error field that is set.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.util.base.string.StringUtils;

import java.util.List;

final class XmlyErrorObserver implements Observer {
    /**
     * The request this observer reports on, set once in the constructor.
     */
    final AudioRequest owner;

    XmlyErrorObserver(AudioRequest audioRequest) {
        this.owner = audioRequest;
    }

    @Override
    public final void onSuccess(Object result, List list) {
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        // A null response produces nothing, and each part is optional, so a response with only
        // errorId 404 gives "XmlyError/errorId:404".
        if (errorResponse != null) {
            StringBuilder stringBuilder = new StringBuilder("XmlyError");
            if (errorResponse.errorType != null) {
                stringBuilder.append("/errorType:" + errorResponse.errorType);
            }
            if (errorResponse.errorId != 0) {
                stringBuilder.append("/errorId:" + errorResponse.errorId);
            }
            if (StringUtils.isNotEmpty(errorResponse.errorMsg)) {
                stringBuilder.append("/errorMsg:" + errorResponse.errorMsg);
            }
            if (errorResponse.exception != null) {
                stringBuilder.append("/exception:" + errorResponse.exception.toString());
            }
        }
    }
}
