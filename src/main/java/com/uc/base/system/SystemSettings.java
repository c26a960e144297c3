/*
 * Holds static switches that are plain mutable fields, false until a caller changes them.
 */
package com.uc.base.system;

/**
 * Switches of how the program is put together.
 */
public class SystemSettings {

    public static final class Flags {
        /** Whether a personal page opens through the host's handler (action 303) rather than its own window. */
        public static boolean useExternalHandler = false;
    }
}
