/*
 * Singleton, created once through SingletonHolder, that keeps per-id video duration, progress and
 * play status in three ConcurrentHashMaps exposed as raw public fields. getProgress reads the
 * progress map. It returns 0 when StringUtils.isEmpty rejects the id or when no entry exists.
 */
package com.uc.infoflow.business.media;

import com.uc.util.base.string.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InfoFlowVideoProgressMgr {

    public Map durationMap;
    public Map progressMap;
    public Map statusMap;

    public enum PlayStatus {
        INIT, START, PAUSE, COMPLETE;
    }

    public static final class SingletonHolder {
        public static InfoFlowVideoProgressMgr instance = new InfoFlowVideoProgressMgr();
    }

    private InfoFlowVideoProgressMgr() {
        progressMap = new ConcurrentHashMap();
        statusMap = new ConcurrentHashMap();
        durationMap = new ConcurrentHashMap();
    }

    public final int getProgress(String id) {
        int result = 0;
        if (!StringUtils.isEmpty(id)) {
            Integer p = (Integer) progressMap.get(id);
            result = p == null ? 0 : p.intValue();
        }
        return result;
    }
}
