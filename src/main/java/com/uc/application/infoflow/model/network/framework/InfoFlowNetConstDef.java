/*
 * Negative framework error codes that request handling reports through ResponseError, plus the
 * fetch-type enums.
 */
package com.uc.application.infoflow.model.network.framework;

public interface InfoFlowNetConstDef {
    /**
     * Reported by RequestExecutor when sending throws or no callback came back.
     */
    int ERROR_NETWORK = -1000;
    /**
     * Reported when isRequestValid is false; the request is never sent.
     */
    int ERROR_INVALID = -1001;
    /**
     * The server sent no data; callers report it as an empty result.
     */
    int ERROR_EMPTY = -1002;
    /**
     * Reported when reading the body throws anything other than a ResponseException.
     */
    int ERROR_PARSE = -1003;
    /**
     * Reported by onRestricted.
     */
    int ERROR_RESTRICTED = -1004;

    /**
     * How a channel list is fetched: newer articles, older ones, a replaced list, or the local
     * cache.
     */
    enum ChannelMethodType {
        NEW,
        HISTORY,
        RENEW,
        LOCAL
    }

    enum SpecialMethodType {
        NEW,
        HISTORY
    }
}
