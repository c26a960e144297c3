/*
 * Compile-time constants for the app name and the on/off switches of several feed features.
 */
package com.uc.infoflow.channel.util;

public interface InfoflowFeatureConfig {
    public static final String APP_NAME = "ucnews-iflow";
    public static final boolean CHANNEL_WINDOW_AS_ROOTWINDOW = false;
    public static final boolean ENABLE_IMAGE_LENTP = true;
    public static final boolean ENABLE_PULL_BACK_TO_HOMEPAGE = true;
}
