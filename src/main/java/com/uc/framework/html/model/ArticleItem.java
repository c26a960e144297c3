package com.uc.framework.html.model;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.comment.CommentInfo;

import java.util.List;

public final class ArticleItem {
    public String id;
    public String articleId;
    public int viewType;
    public String authorIcon;
    public String authorName;
    public String authorId;
    public int replyCount;
    public boolean isFavorite;
    public boolean isLiked;
    /**
     * -1 means "not set". The other time fields default to 0.
     */
    public long lastUpdate = -1;
    public long time;
    public long publishTime;
    public int style;
    public int layout;
    public List tagList;
    public String content;
    public String avatarUrl;
    public int likeTotal;
    /**
     * The replies to this comment, as ArticleItems.
     */
    public List childComments;

    public ArticleItem() {
    }
    
    /**
     * Copies only six fields. A null item leaves every field at its default.
     */
    public ArticleItem(final AlbumChannelItem item) {
        if (item != null) {
            id = item.id;
            content = item.content;
            authorId = item.authorId;
            authorIcon = item.authorIcon;
            style = item.style;
            layout = item.layout;
        }
    }
    
    /**
     * A comment as the feed brings it (e.g. a card's hot comment). The like count goes to style,
     * as for stored comments; the author's name is the user name, else the nickname.
     */
    public ArticleItem(final CommentInfo info) {
        if (info != null) {
            id = info.id;
            content = info.content;
            authorId = info.userId;
            authorIcon = info.avatar;
            authorName = !TextUtils.isEmpty(info.userName) ? info.userName : info.nickname;
            style = info.likeCount;
            replyCount = info.replyCount;
        }
    }

    /**
     * Equal only when this id is non-empty and matches the other id. With an empty id, the item is
     * not even equal to itself.
     */
    @Override
    public final boolean equals(Object obj) {
        if(!(obj instanceof ArticleItem)) {
            return false;
        }
        
        return  (!TextUtils.isEmpty(id)) ? id.equals(((ArticleItem)obj).id) : false;
        
    }
}
