/*
 * Abstract Quake whose version() reports the layout it was written in, 1 unless overridden.
 */
package com.uc.base.data.core;

/**
 * A Quake kept on the device; version() tells the layout it was written in.
 */
public abstract class Bean extends Quake {

    public byte version() {
        return 1;
    }
}
