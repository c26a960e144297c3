/*
 * A single-method callback handed the changed UsItem.
 */
package com.uc.business.us;

import com.uc.business.model.UsItem;

/**
 * Told when the update server hands down a new version of an item.
 */
public interface IUsItemChangeListener {
    void onUsItemChange(UsItem item);
}
