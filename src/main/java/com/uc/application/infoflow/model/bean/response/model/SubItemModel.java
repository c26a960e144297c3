package com.uc.application.infoflow.model.bean.response.model;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;

/**
 * An item of a group shown as its own card.
 */
public class SubItemModel extends AlbumChannelItem {
}
