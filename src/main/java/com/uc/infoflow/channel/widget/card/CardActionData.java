/*
 * Builds a plain holder from a Params bag. Each key is read by type, and the defaults stay when a
 * value is missing or has another type.
 */
package com.uc.infoflow.channel.widget.card;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * What a card action is about: the card's item, the channel it is shown in and its position in
 * the list, read from the action's params.
 */
public final class CardActionData {
    public ChannelArticle item;
    /**
     * -1 means no channel or position was found.
     */
    public long channelId = -1L;
    public int position = -1;

    /**
     * Null params give null.
     */
    public static CardActionData from(Params params) {
        if (params == null) {
            return null;
        }
        CardActionData data = new CardActionData();
        Object item = params.get(ParamKeys.ARTICLE);
        if (item instanceof ChannelArticle) {
            data.item = (ChannelArticle) item;
        }
        Object channelId = params.get(ParamKeys.CHANNEL_ID);
        // Only a Long counts, so an Integer value is skipped and the item's channelId is used
        // instead. Example: CHANNEL_ID 5L gives 5, a missing key with an item whose channelId is 7
        // gives 7, and a missing key with no item stays -1.
        if (channelId instanceof Long) {
            data.channelId = (Long) channelId;
        } else if (data.item != null) {
            data.channelId = data.item.channelId;
        }
        Object position = params.get(ParamKeys.POSITION);
        if (position instanceof Integer) {
            data.position = (Integer) position;
        }
        return data;
    }
}
