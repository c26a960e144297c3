/*
 * Adds no behaviour to NovelHandler; both constructors pass on the name, and the looper when one
 * is given.
 */
package com.uc.framework;

import android.os.Looper;

/**
 * The named Handler under the name some classes import it by.
 */
public class NamedHandler extends NovelHandler {

    public NamedHandler(String name) {
        super(name);
    }

    public NamedHandler(String name, Looper looper) {
        super(name, looper);
    }
}
