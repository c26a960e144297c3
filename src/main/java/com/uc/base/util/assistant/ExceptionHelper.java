/*
 * Static-only; reports a fresh Throwable rather than any caught exception, so the recorded stack
 * is the call site's, not the original failure's.
 */
package com.uc.base.util.assistant;

import com.uc.util.base.assistant.ExceptionHandler;

/**
 * For a caught exception the caller does not pass on: the global exception handler is told of it
 * as a silent one, with the caller's stack.
 */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static void handleException() {
        ExceptionHandler.processSilentException(new Throwable("handled exception"));
    }
}
