/*
 * Builds analytics events holding an action name and, for errors, the error code as text. Each
 * event is tagged with the category sec_eyt and sent through WaEntry.statEvent under "function".
 */
package com.uc.base.secure;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

/**
 * 安全事件上报
 */
public final class SecurityEventReporter {
    /**
     * 上报安全错误事件
     *
     * @param eventName 事件名称
     * @param errorCode 错误码
     */
    public static void reportEvent(String eventName, int errorCode) {
        WaEventBuilder builder = new WaEventBuilder().put("ev_ac", eventName).put("err_cd", String.valueOf(errorCode));
        send(builder);
    }
    /**
     * 上报安全事件
     *
     * @param eventName 事件名称
     */
    public static void reportAction(String eventName) {
        WaEventBuilder builder = new WaEventBuilder().put("ev_ac", eventName);
        send(builder);
    }
    /**
     * 上报事件
     *
     * @param builder 事件builder
     */
    static void send(WaEventBuilder builder) {
        // build() runs after the category is added, and the same builder is then passed to
        // statEvent.
        builder.put("ev_ct", "sec_eyt").build();
        WaEntry.statEvent("function", builder, new String[0]);
    }
}
