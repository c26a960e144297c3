/*
 * Gives Logger instances that forward each level to the matching android.util.Log method under a
 * fixed tag, passing any throwable through unchanged.
 */
package com.uc.base.aerie;

import android.util.Log;

import com.uc.base.aerie.log.Logger;

/**
 * Loggers of the module loader, writing to the system log under the given tag.
 */
final class LoggerFactory {
    /**
     * Private so the class is only used through its static method.
     */
    private LoggerFactory() {
    }

    /**
     * Each call returns a new anonymous Logger that captures the tag. Two calls with the same tag
     * give equal output but distinct objects.
     */
    static Logger getLogger(final String tag) {
        return new Logger() {
            @Override
            public void v(String message) {
                Log.v(tag, message);
            }

            @Override
            public void d(String message) {
                Log.d(tag, message);
            }

            @Override
            public void i(String message) {
                Log.i(tag, message);
            }

            @Override
            public void w(String message) {
                Log.w(tag, message);
            }

            @Override
            public void w(String message, Throwable t) {
                Log.w(tag, message, t);
            }

            @Override
            public void w(StringBuffer sb, Throwable t) {
                // The StringBuffer is turned into text with String.valueOf, so a null buffer logs
                // as "null" instead of throwing.
                Log.w(tag, String.valueOf(sb), t);
            }

            @Override
            public void e(String message) {
                Log.e(tag, message);
            }

            @Override
            public void e(String message, Throwable t) {
                Log.e(tag, message, t);
            }

            @Override
            public void e(StringBuffer sb, Throwable t) {
                // Uses the same conversion as w, so a null buffer logs as "null".
                Log.e(tag, String.valueOf(sb), t);
            }

            @Override
            public void wtf(String message) {
                // Forwards to Log.wtf, which the platform treats as more than a normal error.
                Log.wtf(tag, message);
            }

            @Override
            public void wtf(String message, Throwable t) {
                Log.wtf(tag, message, t);
            }
        };
    }
}
