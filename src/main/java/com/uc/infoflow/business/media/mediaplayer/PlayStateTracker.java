/*
 * Fetches the mobile-network play mode once through MessageSender and caches it for later calls.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;

public final class PlayStateTracker {

    /**
     * -1 means not yet fetched. A reply that is not an Integer leaves it at -1, so the next call
     * asks again.
     */
    private int cachedValue = -1;


    final int getCachedValue() {
        if (cachedValue == -1) {
            Object obj = MessageSender.getInstance().sendMessageSync(MsgIds.getMobileNetPlayMode);
            if (obj instanceof Integer) {
                cachedValue = (Integer) obj;
            }
        }
        return cachedValue;
    }

}
