/*
 * Declares a listener that gets an int on each fling scroll change and returns an int.
 */
package com.uc.infoflow.channel.util;

public final class FlingHelper {

    public interface IFlingListener {
        int onFlingScrollChange(int i);
    }
}
