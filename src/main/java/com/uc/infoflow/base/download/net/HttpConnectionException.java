/*
 * Carries the failure kind of a connection attempt as an exception; the no-argument form uses
 * TYPE_UNKNOWN, which fromConnectionError maps to 604.
 */
package com.uc.infoflow.base.download.net;

import java.io.IOException;

/**
 * No connection could be made for a download request; mType tells why (ErrorCodes.TYPE_*).
 */
public final class HttpConnectionException extends IOException {
    public final int mType;

    public HttpConnectionException() {
        this(ErrorCodes.TYPE_UNKNOWN);
    }

    public HttpConnectionException(int type) {
        super("no connection, type " + type);
        this.mType = type;
    }
}
