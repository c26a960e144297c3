/*
 * Wraps a network ErrorResponse as a NotifyItem; WeMediaSubscribeListTabWindow.onDataChanged
 * switches to the educate view when it receives one.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class ErrorNotifyItem extends NotifyItem {
    private ErrorResponse errorResponse;

    public ErrorNotifyItem(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }
}
