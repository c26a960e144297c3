/*
 * Logging interface with one method per level, from verbose to wtf, some of which take a
 * throwable.
 */
package com.uc.base.aerie.log;

/**
 * Where the module framework writes its log, by level.
 */
public interface Logger {
    void v(String message);

    void d(String message);

    void i(String message);

    void w(String message);

    void w(String message, Throwable t);

    /**
     * The StringBuffer overloads let callers pass a message they built up without converting it
     * first.
     */
    void w(StringBuffer sb, Throwable t);

    void e(String message);

    void e(String message, Throwable t);

    void e(StringBuffer sb, Throwable t);

    void wtf(String message);

    void wtf(String message, Throwable t);
}
