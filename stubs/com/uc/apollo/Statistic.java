// Stand-in for the media player core (com.uc.apollo): where the player hands its play statistics.
package com.uc.apollo;

import java.util.HashMap;

public final class Statistic {
    private static IVideoViewStatistic videoStatistic;

    public interface IVideoViewStatistic {
        boolean upload(HashMap map);
    }

    private Statistic() {
    }

    public static synchronized void setVideoStatistic(IVideoViewStatistic statistic) {
        videoStatistic = statistic;
    }

    /** Hands one record to the registered sink; false when there is none or it refuses. */
    public static boolean upload(HashMap map) {
        IVideoViewStatistic statistic;
        synchronized (Statistic.class) {
            statistic = videoStatistic;
        }
        return statistic != null && statistic.upload(map);
    }
}
