/*
 * Holds an ad's extra data. dislikeInfo is created with the object, so it is null only if
 * reassigned.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

/**
 * What an ad card carries besides its content: the reasons the user can give for not wanting it.
 */
public class AdExtra {
    public DislikeInfo dislikeInfo = new DislikeInfo();

    /**
     * The ids and texts of the ad's dislike reasons, its source, and the id to say it was read.
     */
    public static class DislikeInfo {
        public String firstReasonId;
        public String firstReasonText;
        public String secondReasonId;
        public String secondReasonText;
        public String sourceId;
        public String sourceName;
        public String readId;
        public String adId;
        public String adSlotId;
        public String adTrackId;
    }
}
