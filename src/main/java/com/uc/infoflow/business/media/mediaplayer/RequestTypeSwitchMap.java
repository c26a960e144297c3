/*
 * Maps each VideoRequestInfo.RequestInfo.RequestType ordinal to a fixed case number from 1 to 8,
 * in the order EPISODES, ADD_FAV, FLV, UPDATE_FAV, SWITCH_SOURCE, DANMAKU_CONTENT, DANMAKU_SUBMIT,
 * DANMAKU_HOT. Code can then branch on stable numbers instead of ordinals, which change when
 * constants are reordered. The table is built once, when the class is first initialised.
 */
package com.uc.infoflow.business.media.mediaplayer;

// VideoRequestInfo.RequestInfo.RequestType 的序号映射表
final class RequestTypeSwitchMap {
    /**
     * Indexed by ordinal, so if EPISODES had ordinal 4, slot 4 would hold 1. Slots for constants
     * not listed below stay 0, which matches none of the case numbers.
     */
    static final int[] $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType = new int[VideoRequestInfo.RequestInfo.RequestType.values().length];

    static {
        // Each entry is guarded on its own. If a constant no longer exists at runtime, its
        // NoSuchFieldError is swallowed, that slot keeps 0, and the entries after it are still
        // set.
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.EPISODES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.ADD_FAV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.FLV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.UPDATE_FAV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.SWITCH_SOURCE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.DANMAKU_CONTENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.DANMAKU_SUBMIT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$VideoRequestInfo$RequestInfo$RequestType[VideoRequestInfo.RequestInfo.RequestType.DANMAKU_HOT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
