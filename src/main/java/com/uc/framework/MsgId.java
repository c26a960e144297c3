/*
 * Gives the stat-flush message id from MsgIds a second name with the same value.
 */
package com.uc.framework;

/**
 * Other names of message ids in {@link MsgIds}.
 */
public final class MsgId {
    public static final int InfoFlow_ReservedId_STAT_FLUSH_EVENT = MsgIds.STAT_FLUSH_EVENT;
}
