/*
 * A plain holder filled in by ApiRequest; errorType is always one of the three TYPE constants.
 */
package com.uc.framework.netapiwrapper;

/**
 * Why a request failed: the kind of failure, the HTTP or client error code, its message and the
 * exception, where there was one.
 */
public class ErrorResponse {
    /**
     * Network errors also cover a missing client or URL (id -1) and a cancel (id 0).
     */
    public static final String TYPE_NETWORK = "network";
    public static final String TYPE_HTTP = "http";
    public static final String TYPE_PARSE = "parse";

    public String errorType;
    /**
     * The HTTP status for http and parse errors; the client's error code for network errors.
     */
    public int errorId;
    public String errorMsg;
    public Throwable exception;

    public ErrorResponse(String errorType, int errorId, String errorMsg, Throwable exception) {
        this.errorType = errorType;
        this.errorId = errorId;
        this.errorMsg = errorMsg;
        this.exception = exception;
    }
}
