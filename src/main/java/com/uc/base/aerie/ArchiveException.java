/*
 * Extends IOException, so code that catches IOException also catches these archive failures.
 */
package com.uc.base.aerie;

import java.io.IOException;

/**
 * A module archive could not be installed or read (a dir or file that could not be made).
 */
class ArchiveException extends IOException {
    ArchiveException(String message) {
        super(message);
    }
}
