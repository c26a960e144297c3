package com.uc.application.infoflow.model.bean.entity.article;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;

/**
 * The item of an article card that has more than the common item data (reco, list, vote and stock
 * cards extend it).
 */
public class ArticleBean extends AlbumChannelItem {
    public boolean selected;
}
