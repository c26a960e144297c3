/*
 * Static helpers that report infoflow click, load and stay-time events to WaEntry.statEvent under
 * the corepv category, each event built from string key-value pairs with numbers sent as decimal
 * text.
 */
package com.uc.infoflow.base.stat.core;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

/**
 * 点击事件统计
 *
 */
public final class ClickStats {

    /**
     * 点击统计
     *
     * @param position 点击位置
     * @param clickType 点击方式
     */
    public static void reportClick(int position, int clickType) {
        // Position and click type go out as decimal strings, so position 3 with click type 1 gives
        // ck_po=3 and ck_tp=1.
        WaEntry.statEvent("corepv", new WaEventBuilder().put("ev_ct", "infoflow").put("ev_ac", "click").put("ck_po", String.valueOf(position)).put("ck_tp", String.valueOf(clickType)).build(), new String[0]);
    }

    /**
     * 加载统计
     */
    public static void reportLoad(int loadOp, int count, long channelId, int pageNum) {
        WaEntry.statEvent("corepv", new WaEventBuilder().put("ev_ct", "infoflow").put("ev_ac", "load").put("load_op", String.valueOf(loadOp)).put("load_count", String.valueOf(count)).put("ch_id", String.valueOf(channelId)).put("load_po", String.valueOf(pageNum)).build(), new String[0]);
    }

    /**
     * 上报停留时长
     *
     * @param duration
     *            停留的时间
     */
    public static void reportStayTime(long duration) {
        // This event uses ev_ct staytime and ev_ac all, and it passes the builder itself to
        // statEvent rather than the result of build().
        WaEventBuilder eventBuilder = new WaEventBuilder().put("ev_ct", "staytime").put("ev_ac", "all");
        eventBuilder.put("duration", String.valueOf(duration));
        WaEntry.statEvent("corepv", eventBuilder, new String[0]);
    }
}
