/*
 * Receives a theme update as two float factors plus one of the change codes declared here.
 */
package com.uc.infoflow.channel.widget.video;

public interface IVideoThemeAdapter {
    public static final int CHANGE_NOTHING = 0;
    public static final int CHANGE_DARK = 1;
    public static final int CHANGE_WHITE = 2;

    void updateThemeStyle(float themeFactor, float processFactor, int themeChange);
}
