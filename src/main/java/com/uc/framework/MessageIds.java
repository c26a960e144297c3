/*
 * Gives two MsgIds values second names; each constant equals the value it copies.
 */
package com.uc.framework;

/**
 * Other names of message ids in {@link MsgIds}.
 */
public final class MessageIds {
    public static final int FAVORITE_CHANGED = MsgIds.FAVORITE_CHANGED;
    public static final int OPEN_URL = MsgIds.OPEN_URL;
}
