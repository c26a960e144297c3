/*
 * Adds a writer's display data, follow and read state and counts to a channel item for one post.
 */
package com.uc.application.infoflow.model.bean.response.model;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.image.ImageInfo;

/**
 * A writer's post in a we-media block: the writer (name, avatar, tag, follow state) and the post.
 */
public class ArticleStatusModel extends AlbumChannelItem {
    public String tag;
    public String subtitle;
    public ImageInfo avatar;
    public boolean followed;
    public int articleCount;
    public int followReadCount;
    public boolean read;
    public int imageStyle;
    public Object headerData;
}
