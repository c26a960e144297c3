/*
 * Package-private shortcut to an item's bytes through UsDataHelper; null for a null item.
 */
package com.uc.business.us;

import com.uc.business.model.UsItem;

/**
 * The encoded data of an update item.
 */
final class UsItemCodec {
    static byte[] toBytes(UsItem item) {
        return UsDataHelper.getData(item);
    }
}
