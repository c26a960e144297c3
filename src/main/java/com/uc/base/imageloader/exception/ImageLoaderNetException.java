/*
 * As an IOException it travels existing I/O error paths, and callers can tell network failures
 * apart with instanceof.
 */
package com.uc.base.imageloader.exception;

import java.io.IOException;

/**
 * A picture that could not be fetched because the network failed, as opposed to a local read
 * failure.
 */
public class ImageLoaderNetException extends IOException {
    public ImageLoaderNetException(String message) {
        super(message);
    }

    public ImageLoaderNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
