/*
 * Reports share statistics through WaEntry in two steps. recordShareStart logs a "share_pre" event
 * and remembers the type, source and platform. recordShareSuccess later logs "share_suc" with
 * those remembered values and then clears them. The state lives in one lazily created instance, so
 * a start must come before its success, and a second start overwrites the first.
 */
package com.uc.infoflow.business.share;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

public final class ShareStatsTracker {
    private static ShareStatsTracker instance;
    private String platformName;
    /**
     * A value of -1 means no share is pending: none was started, or the last one was reported or
     * reset.
     */
    private int mType = -1;
    private int mFrom = -1;

    public static ShareStatsTracker getInstance() {
        if (instance == null) {
            instance = new ShareStatsTracker();
        }
        return instance;
    }

    private void reset() {
        mType = -1;
        mFrom = -1;
        platformName = null;
    }

    public final void recordShareStart(int type, String platform, int from) {
        // Resetting first means that a start with an unknown platform leaves no stale state from
        // an earlier share for recordShareSuccess to report.
        reset();

        int wa_platform = -1;
        if ("WechatFriends".equals(platform)) {
            wa_platform = 0;
        } else if ("WechatTimeline".equals(platform)) {
            wa_platform = 1;
        } else if ("QQ".equals(platform)) {
            wa_platform = 2;
        } else if ("Qzone".equals(platform)) {
            wa_platform = 3;
        } else if ("SinaWeibo".equals(platform)) {
            wa_platform = 4;
        } else if ("more_share_platform".equals(platform)) {
            wa_platform = 5;
        } else if ("DingDing".equals(platform)) {
            wa_platform = 6;
        }

        // The type is remapped before logging: 4001 becomes type 2 and keeps the given from; 4002
        // becomes type 0 with from 2; type 2 keeps its type but forces from to 3. For example,
        // (4002, "QQ", 7) logs type 0, from 2, platform 2.
        int wa_from = from;
        if (type == 4001) {
            type = 2;
        } else if (type == 4002) {
            wa_from = 2;
            type = 0;
        } else if (type == 2) {
            wa_from = 3;
        }

        // Only known platform ids are logged and remembered; any other id leaves the tracker in
        // its reset state.
        if (wa_platform != -1) {
            mFrom = wa_from;
            mType = type;
            platformName = platform;
            WaBodyBuilder waStat = new WaBodyBuilder();
            waStat.put("", "channel");
            waStat.put("", "share_pre");
            waStat.put("type", String.valueOf(mType));
            waStat.put("from", String.valueOf(mFrom));
            waStat.put("platform", String.valueOf(wa_platform));
            WaEntry.statEvent("share", waStat.build(), new String[0]);
        }
    }

    public final void recordShareSuccess() {
        // This uses the same id-to-code table as recordShareStart, except that
        // "more_share_platform" has no code here. A share through that entry therefore never logs
        // success, and its state stays until the next start.
        int wa_platform_st = -1;
        if ("WechatFriends".equals(platformName)) {
            wa_platform_st = 0;
        } else if ("WechatTimeline".equals(platformName)) {
            wa_platform_st = 1;
        } else if ("QQ".equals(platformName)) {
            wa_platform_st = 2;
        } else if ("Qzone".equals(platformName)) {
            wa_platform_st = 3;
        } else if ("SinaWeibo".equals(platformName)) {
            wa_platform_st = 4;
        } else if ("DingDing".equals(platformName)) {
            wa_platform_st = 6;
        }

        if (wa_platform_st != -1) {
            WaBodyBuilder waStat = new WaBodyBuilder();
            waStat.put("", "channel");
            waStat.put("", "share_suc");
            waStat.put("type", String.valueOf(mType));
            waStat.put("from", String.valueOf(mFrom));
            waStat.put("platform", String.valueOf(wa_platform_st));
            WaEntry.statEvent("share", waStat.build(), new String[0]);
            // State is cleared only after a success has been logged, so a second call with no new
            // start logs nothing.
            reset();
        }
    }
}
