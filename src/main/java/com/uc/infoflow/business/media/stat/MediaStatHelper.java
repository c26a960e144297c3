/*
 * Collects video playback timings in static fields and reports them as stat events. startPlayTimer
 * marks the play start, which reportPlayTime, reportVpsTime and updateTotalPlayDuration measure
 * against. recordStartTime and reportBufferTime time buffering, reporting only from the third
 * start on. reportStatMap forwards a player stat map and adds a derived true_t3 value. All state
 * is process-wide, so calls for different playbacks share and overwrite it.
 */
package com.uc.infoflow.business.media.stat;

import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.myvideo.MyVideoUtil;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MediaStatHelper {
    /**
     * Counts recordStartTime calls; reset and limitStartCount bring it back down.
     */
    private static int startCount = 0;
    private static long bufferStartTime = 0;
    private static long playStartTime = 0;
    private static long totalPlayDuration = 0;
    private static String bf2TimeKey = "bf2_time";
    private static String trueT1Key = "true_t1";
    private static String trueT3Key = "true_t3";
    private static String versionKey = "a_version";
    private static String vpsTimeKey = "vps_time";

    public static void startPlayTimer() {
        playStartTime = System.currentTimeMillis();
        totalPlayDuration = 0L;
    }

    /**
     * true_t1 is the time elapsed since startPlayTimer, sent with the Apollo version.
     */
    public static void reportPlayTime() {
        WaEntry.stat("infoflowdev", new WaEventBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(versionKey, MyVideoUtil.getApolloVersion(VideoConstant.VideoViewType.APOLLO)).put(trueT1Key, String.valueOf(System.currentTimeMillis() - playStartTime)).build(), new String[0]);
        new StringBuilder("MediaStatHelper: true_t1: ").append(String.valueOf(System.currentTimeMillis() - playStartTime));
    }

    public static void recordStartTime() {
        startCount++;
        bufferStartTime = System.currentTimeMillis();
    }

    public static boolean reportBufferTime() {
        boolean result = false;
        // Reports only from the third recordStartTime call on, and only once a buffer start was
        // recorded; returns whether an event was sent.
        if (startCount > 2 && bufferStartTime > 0L) {
            WaEntry.stat("infoflowdev", new WaEventBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(bf2TimeKey, String.valueOf(System.currentTimeMillis() - bufferStartTime)).put(versionKey, MyVideoUtil.getApolloVersion(VideoConstant.VideoViewType.APOLLO)).build(), new String[0]);
            new StringBuilder("MediaStatHelper: bf2_time: ").append(String.valueOf(System.currentTimeMillis() - bufferStartTime));
            result = true;
        }
        return result;
    }

    public static void limitStartCount(int limit) {
        if (startCount > limit)
            startCount = limit;
    }

    public static void reset() {
        // Caps startCount at 0; bufferStartTime and totalPlayDuration are left as they are.
        limitStartCount(0);
        playStartTime = 0L;
    }

    public static boolean reportStatMap(HashMap statMap) {
        boolean result;
        if (statMap != null) {
            WaEventBuilder builder = new WaEventBuilder().put("ev_ct", "ct_video_core");
            // Every entry is copied into the core event, which is sent once after the loop.
            for (Map.Entry entry : (Set<Map.Entry>) statMap.entrySet()) {
                builder.put((String) entry.getKey(), (String) entry.getValue());
                if (((String) entry.getKey()).equals("a_playnewt1")) {
                    new StringBuilder("MediaStatHelper: a_playnewt1: ").append((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("a_playt3")) {
                    // A positive a_playt3 also triggers a separate true_t3 event that adds the
                    // play duration. Example: startPlayTimer at 1000 ms, updateTotalPlayDuration
                    // at 4000 ms, and an a_playt3 of "500" give true_t3 "3500".
                    long parsedLong = StringUtils.parseLong((String) entry.getValue());
                    if (parsedLong > 0L) {
                        WaEntry.stat("infoflowdev", new WaEventBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(versionKey, MyVideoUtil.getApolloVersion(VideoConstant.VideoViewType.APOLLO)).put(trueT3Key, String.valueOf(parsedLong + totalPlayDuration)).build(), new String[0]);
                    }
                }
            }
            WaEntry.stat("infoflowdev", builder, new String[0]);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static void reportVpsTime() {
        WaEntry.stat("infoflowdev", new WaEventBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(versionKey, MyVideoUtil.getApolloVersion(VideoConstant.VideoViewType.APOLLO)).put(vpsTimeKey, String.valueOf(System.currentTimeMillis() - playStartTime)).build(), new String[0]);
    }

    public static void updateTotalPlayDuration() {
        // Overwrites rather than adds: the value is the span from startPlayTimer to the time of
        // this call.
        totalPlayDuration = System.currentTimeMillis() - playStartTime;
    }
}
