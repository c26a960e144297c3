package com.uc.infoflow.business.media;

import com.uc.infoflow.business.abtest.ABTestAssistant;

public final class VideoThemeState {
    /**
     * Whether AB test 1004 is not in group B.
     */
    public static boolean isAbTest1004Control() {
        // Any result other than B, including null, counts as the control group.
        return ABTestAssistant.getTestDataForId("1004") != ABTestAssistant.TestData.B;
    }

    /**
     * Whether AB test 1005 is in group B.
     */
    public static boolean isAbTest1005Variant() {
        return ABTestAssistant.getTestDataForId("1005") == ABTestAssistant.TestData.B;
    }

    public static boolean sEnabled = false;

    /**
     * Whether the video theme is on when the user has not chosen: on for the users in group B of
     * AB test 1005.
     */
    public static boolean getDefaultEnabled() {
        return isAbTest1005Variant();
    }
}
