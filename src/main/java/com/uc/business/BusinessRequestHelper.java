/*
 * Static helpers run before a business request is sent. addCommonParams rewrites the request's url
 * in place: it may add a uc_param_str with the common parameter codes, then always has UcParamUtil
 * fill in the values. setupRequest is another name for it.
 */
package com.uc.business;

import com.uc.base.secure.SecureKeyManager;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.dispatcher.DispatcherRequestExecutor;
import com.uc.util.base.net.URLUtil;

/**
 * Readies business requests: fills in the client parameters their urls ask for, and makes the
 * executors of dispatcher requests.
 */
public class BusinessRequestHelper {

    /** The client parameters a request carries when its url names none itself. */
    private static final String COMMON_PARAM_CODES = "dnfrpfvelasnbimi";

    /**
     * Fills in the parameters the request's url asks for in its uc_param_str; with
     * withCommonParams, a url that asks for none gets the common client parameters.
     */
    public static void addCommonParams(AbstractBusinessRequest request, boolean withCommonParams) {
        String url = request.getRequestUrl();
        // A null or empty url leaves the request untouched.
        if (url == null || url.length() == 0) {
            return;
        }
        // A url that already has uc_param_str keeps its own list; the common codes are never
        // merged into it.
        if (withCommonParams && !URLUtil.hasParam(url, "uc_param_str")) {
            url = URLUtil.addParamsToUrl(url, "uc_param_str", COMMON_PARAM_CODES);
        }
        // This runs even when withCommonParams is false, so a url's own uc_param_str is still
        // filled in.
        request.setRequestUrl(UcParamUtil.generateUcParamFromUrl(url));
    }

    public static void setupRequest(AbstractBusinessRequest request, boolean withCommonParams) {
        addCommonParams(request, withCommonParams);
    }

    /** Loads the key table the requests are encrypted with. */
    public static void prepare() {
        // Called only for the side effect of creating the singleton; the instance is dropped.
        SecureKeyManager.getInstance();
    }

    /** An executor that sends the processor's requests to the dispatch addresses in turn. */
    public static DispatcherRequestExecutor createHandler(DispatcherRequestExecutor.IExecutorProcessor processor) {
        // Each call makes a new executor.
        return new DispatcherRequestExecutor(processor);
    }
}
