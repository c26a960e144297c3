/*
 * Holds the fixed set of ad failure reasons as shared constants, each with a unique code from 1 to
 * 19, a priority from 1 to 6 and a short message. For codes 1 to 17 the priority rises step by
 * step: setup problems (1), limits (2), network and parsing failures (3), empty content (4), time
 * range (5) and a missing image (6). The two feedback report errors sit at priority 1.
 */
package com.uc.infoflow.business.advertisement.base.common;

/**
 * Why an ad could not be had. When several candidates fail, the error with the highest priority is
 * the one reported: the closer a failure is to a real ad, the higher its priority.
 */
public final class AdError {
    public static final AdError AD_CONFIG_INVALID = new AdError(1, 1, "ad config invalid");
    public static final AdError AD_NOT_REGISTERED_ERROR = new AdError(2, 1, "ad key not registered");
    public static final AdError AD_LOAD_PARAMETER_INVALID = new AdError(3, 1, "load parameter invalid");
    public static final AdError AD_DISABLE = new AdError(4, 2, "ad disabled");
    public static final AdError AD_PROTECT_NEW_USER = new AdError(5, 2, "new user protected");
    public static final AdError AD_PROTECT_REVIVE_USER = new AdError(6, 2, "revived user protected");
    public static final AdError AD_LIMIT_BY_INTERVAL = new AdError(7, 2, "limited by interval");
    public static final AdError AD_LIMIT_BY_ONE_DAY_COUNTER = new AdError(8, 2, "limited by daily count");
    public static final AdError CONNECTION_ERROR_RESPONSE_CODE_NOT_OK = new AdError(9, 3, "response code not ok");
    public static final AdError PROTOCOL_ERROR_NULL_RESPONSE_OBJECT = new AdError(10, 3, "null response");
    public static final AdError JSON_BYTES_PARSE_FAILURE = new AdError(11, 3, "response not parsable");
    public static final AdError LOAD_AD_CONTENT_ERROR = new AdError(12, 3, "ad content load error");
    public static final AdError EMPTY_AD_CONTENT = new AdError(13, 4, "empty ad content");
    public static final AdError AD_LIST_EMPTY = new AdError(14, 4, "ad list empty");
    public static final AdError AD_LIST_ZERO = new AdError(15, 4, "no ad in list");
    public static final AdError AD_TIME_NOT_IN_AD_RANGE = new AdError(16, 5, "not in ad time range");
    /**
     * For example, if one candidate fails with AD_LIMIT_BY_INTERVAL (priority 2) and another with
     * AD_IMAGE_NOT_READY (priority 6), the second one is reported.
     */
    public static final AdError AD_IMAGE_NOT_READY = new AdError(17, 6, "ad image not ready");
    public static final AdError FEED_BACK_CAN_NOT_GET_REPORT_URL = new AdError(18, 1, "no report url");
    public static final AdError FEED_BACK_RETRY_TIME_OVER_COUNT = new AdError(19, 1, "report retried too often");

    public final int code;
    public final int priority;
    public final String message;

    /**
     * The constructor is public, so other errors can be built; the constants above take codes 1 to
     * 19.
     */
    public AdError(int code, int priority, String message) {
        this.code = code;
        this.priority = priority;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Priority is left out of the text, so AD_LIST_EMPTY prints as "AdError(14, ad list
        // empty)".
        return "AdError(" + code + ", " + message + ")";
    }
}
