/*
 * Maps the kind of a failed connection to the error code a download reports; HttpRequests.typeOf
 * picks the kind from the exception, and fromConnectionError turns it into the code stored as the
 * task's errorCode.
 */
package com.uc.infoflow.base.download.net;

/**
 * A download's error codes (DownloadTaskInfo.errCode). HTTP errors keep the answer's status code
 * (4xx, 5xx); the others are:
 * 604 network error, 607 the file changed on the server, 608 the server ignored the range,
 * 701 disk full, 702 folder cannot be made, 703 file cannot be made, 704 storage missing,
 * 705/706/707 file write errors, 711 empty file, 813 host unknown, 814 connection broken,
 * 815 timed out, 906 out of memory, 999 anything else.
 */
public final class ErrorCodes {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TIMEOUT = 1;
    public static final int TYPE_SOCKET = 2;
    public static final int TYPE_UNKNOWN_HOST = 3;

    public static final int NETWORK_ERROR = 604;
    public static final int UNKNOWN_HOST = 813;
    public static final int SOCKET_ERROR = 814;
    public static final int TIMEOUT = 815;

    private ErrorCodes() {
    }

    /** The error code of a failed connection of the given type. */
    public static int fromConnectionError(int type) {
        // Any type other than the three named ones, TYPE_UNKNOWN included, gives 604. For example,
        // a SocketTimeoutException is type 1 and so gives 815.
        switch (type) {
            case TYPE_TIMEOUT:
                return TIMEOUT;
            case TYPE_SOCKET:
                return SOCKET_ERROR;
            case TYPE_UNKNOWN_HOST:
                return UNKNOWN_HOST;
            default:
                return NETWORK_ERROR;
        }
    }
}
