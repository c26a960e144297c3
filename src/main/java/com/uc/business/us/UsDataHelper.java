/*
 * Null-tolerant helpers that fetch an update item's raw bytes and parse bytes into a Quake.
 */
package com.uc.business.us;

import com.uc.base.data.core.Quake;
import com.uc.business.model.UsItem;

/**
 * Reads the data of update-server items.
 */
public class UsDataHelper {

    /** The item's data, or null when it carries none. */
    public static byte[] getData(UsItem item) {
        return item == null ? null : item.data;
    }

    /** Reads the bytes into the value; false when there are none or they do not read. */
    public static boolean parse(byte[] data, Quake value) {
        // Short-circuits, so parseFrom runs only when both the bytes and the target are non-null.
        return data != null && value != null && value.parseFrom(data);
    }
}
