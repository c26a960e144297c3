package com.uc.app;

/**
 * State of the program's run shared by the activities.
 */
public class AppGlobals {
    /** Set once the user has asked to leave, so a second request exits at once. */
    public static boolean exitRequested = false;
    /** Whether the program may start itself again after leaving. */
    public static boolean restartEnabled = true;
    /** Whether the main activity is alive. */
    public static boolean activityAlive = true;
}
