/*
 * Exception for module operations that carries a numeric cause code next to its message.
 */
package com.uc.base.aerie;

/**
 * A module operation that failed; mType tells what went wrong.
 */
public class ModuleException extends Exception {
    public static final int TYPE_UNSPECIFIED = 0;
    public static final int TYPE_INVALID_ARCHIVE = 10;
    public static final int TYPE_IO = 11;
    public static final int TYPE_NOT_INSTALLED = 12;
    public static final int TYPE_STATE = 13;
    public static final int TYPE_CLASS_LOAD = 14;

    /**
     * One of the TYPE_ codes above. It is fixed at construction.
     */
    public final int mType;

    public ModuleException(int type, String message) {
        super(message);
        mType = type;
    }

    public ModuleException(int type, String message, Throwable cause) {
        super(message, cause);
        mType = type;
    }
}
