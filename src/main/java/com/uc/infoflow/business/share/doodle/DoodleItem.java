/*
 * A plain data holder; both fields are public and stay null until set.
 */
package com.uc.infoflow.business.share.doodle;

/**
 * One doodle style of a group: its id and the text it writes (which the server may replace).
 */
public final class DoodleItem {
    public String id;
    public String text;
}
