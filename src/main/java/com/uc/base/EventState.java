/*
 * Holds one mutable on/off flag, set at construction and changeable later.
 */
package com.uc.base;

/**
 * The payload of STATE_EVENT: whether the state it reports is on.
 */
public class EventState {
    public boolean enabled;

    public EventState(boolean enabled) {
        this.enabled = enabled;
    }
}
