/*
 * A single-method callback that receives a type, an id and a raw map of base data.
 */
package com.uc.business.us;

import java.util.HashMap;

/**
 * Told when the update server hands down base data (device number "dn" and the like).
 */
public interface IUsBaseDataChangeListerner {
    void onBaseDataChange(int type, int dataId, HashMap data);
}
