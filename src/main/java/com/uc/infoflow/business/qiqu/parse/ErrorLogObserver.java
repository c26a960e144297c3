/*
 * Observer attached to EmojiManager requests. Successes are ignored, and errors produce a
 * slash-separated description of the ErrorResponse fields that are set.
 */
package com.uc.infoflow.business.qiqu.parse;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.util.base.string.StringUtils;

import java.util.List;

final class ErrorLogObserver implements Observer {
    @Override
    public final void onSuccess(Object obj, List list) {
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        // Only set fields are appended: an errorType and an errorId of 42 give
        // "QiquError/errorType:…/errorId:42", and a zero errorId or an empty message is left out.
        if (errorResponse != null) {
            StringBuilder stringBuilder = new StringBuilder("QiquError");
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

    ErrorLogObserver(EmojiManager manager) {
        outer = manager;
    }

    final EmojiManager outer;
}
