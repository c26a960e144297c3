// Stand-in for the security guard SDK: its failure, with an error code.
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    private final int errorCode;

    public SecException(int errorCode) {
        super("security error " + errorCode);
        this.errorCode = errorCode;
    }

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
