/*
 * ApiRequest calls one of these methods on each observer once per sending, on its callback
 * executor, with its callbackArgs list.
 */
package com.uc.framework.netapiwrapper;

import java.util.List;

/**
 * Hears how a request ended: the converted response or the error, with the request's callback
 * arguments.
 */
public interface Observer {
    void onSuccess(Object result, List callbackArgs);

    void onError(ErrorResponse error, List callbackArgs);
}
