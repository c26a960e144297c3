/*
 * Describes one module event: a type code, the module it concerns, an optional failure cause, a
 * duration the sender may fill in later, and free-form properties.
 */
package com.uc.base.aerie;

import java.util.HashMap;

/**
 * One thing that happened to a module (mType), how long it took and, for a failure, why.
 */
public class FrameworkEvent {
    /**
     * Type codes held in mType. ERROR stands apart from the lifecycle codes, which run 16 to 20.
     */
    public static final int ERROR = 2;
    public static final int INSTALLED = 16;
    public static final int STARTED = 17;
    public static final int STOPPED = 18;
    public static final int UPDATED = 19;
    public static final int UNINSTALLED = 20;

    public final int mType;
    public final Module target;
    public final Throwable throwable;
    /**
     * Not final and not set by the constructor, so it stays 0 unless the sender assigns it.
     */
    public long mDuration;
    private final HashMap<String, Object> properties = new HashMap<String, Object>();

    public FrameworkEvent(int type, Module target, Throwable throwable) {
        this.mType = type;
        this.target = target;
        this.throwable = throwable;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /**
     * Returns the event itself so calls can be chained, as in new
     * FrameworkEvent(...).setProperty("a", x).setProperty("b", y).
     */
    public FrameworkEvent setProperty(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        // A null target prints as "-", so events without a module can still be logged.
        return "FrameworkEvent(" + mType + ", " + (target == null ? "-" : target.getModuleName()) + ")";
    }
}
