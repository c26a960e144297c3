/*
 * ArchiveException subtype for a jar whose signatures differ from the expected ones.
 */
package com.uc.base.aerie;

/**
 * The signatures of an installed module jar differ from the ones the loader expects.
 */
class SignatureMismatchException extends ArchiveException {
    SignatureMismatchException(String message) {
        super(message);
    }
}
