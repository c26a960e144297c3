/*
 * A plain data holder with public fields that other code sets and reads. items starts as an empty
 * list, and id stays null until it is assigned.
 */
package com.uc.infoflow.business.share.doodle;

import java.util.ArrayList;

/**
 * One group of doodle styles: its id, its items and whether it is still offered.
 */
public final class DoodleGroup {
    /** The group was taken off by the server's disable list. */
    public static final int DISABLED = 1;

    public String id;
    /** 0 while offered, DISABLED once disabled. */
    public int state;
    /** The group's {@link DoodleItem}s. */
    public ArrayList items = new ArrayList();
}
