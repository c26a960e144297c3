/*
 * Names of the body keys used by AudioStats.reportPlayTime for the player version and the summed
 * play time.
 */
package com.uc.infoflow.business.audios.stats;

public final class AudioStatKeys {
    public static String KEY_TRUE_TIME = "true_t3";
    public static String KEY_VERSION = "a_version";
}
