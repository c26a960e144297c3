/*
 * Turns a failed request's ErrorResponse into one slash-separated description string and leaves
 * successful results alone; WeMediaRequestBuilder registers it as its observer.
 */
package com.uc.infoflow.business.wemedia.config;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.util.base.string.StringUtils;

import java.util.List;

final class ErrorLoggingObserver
    implements Observer
{
    final WeMediaRequestBuilder owner;

    ErrorLoggingObserver(WeMediaRequestBuilder weMediaRequestBuilder)
    {
        this.owner = weMediaRequestBuilder;
    }

    public final void onError(ErrorResponse errorResponse, List list)
    {
        // A null response yields nothing, so none of the fields below are read.
        if (errorResponse == null) {
            return;
        }
        // Each part is appended only when it is set, so errorType X with errorId 5 gives
        // WeMediaError/errorType:X/errorId:5.
        StringBuilder stringBuilder = new StringBuilder("WeMediaError");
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

    public final void onSuccess(Object obj, List list)
    {
    }
}
