/*
 * Mutable stay-time state shared through the single instance in SingletonHolder; its public fields
 * are unsynchronized, and callers update them directly.
 */
package com.uc.infoflow.base.stat.core;

/**
 * 停留时长记录类
 */
public final class StayTimeRecord {

    public long lastTime;

    public long totalTime;

    public boolean recording;

    public long sessionStartMark = -1;

    public static final class SingletonHolder {
        public static final StayTimeRecord INSTANCE = new StayTimeRecord();
    }
}
