/*
 * Plain holder with no behaviour: all fields are public and set directly by callers. The map is
 * created with the record and can't be replaced, so it is filled or cleared in place.
 */
package com.uc.infoflow.base.stat.data;

import java.util.HashMap;

/**
 * One feed load's cards, for the card-show statistics: where the load came from (origin), its
 * channel, how many cards it fetched, whether it was automatic, its type, whether it was already
 * reported, and for each card id whether the card was shown.
 */
public final class CardShowRecord {
    public int origin;
    public long channelId;
    public int fetchCount;
    public int isAuto;
    public int mType;
    public int submitted;
    /** Card id to whether it came into view. */
    public final HashMap<String, Boolean> itemShownMap = new HashMap<String, Boolean>();
}
