package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;

/**
 * A feed article. All its data is in one AlbumChannelItem; the accessors below are the names the
 * cards and controllers read it by, and all hand back that same item.
 */
public class Article extends ChannelArticle {
    protected AlbumChannelItem model;
    public long requestTime;
    public long publishTime;
    public long createTime;

    public Article() {
        this(new AlbumChannelItem());
    }

    public Article(AlbumChannelItem albumChannelItem) {
        super(albumChannelItem);
        this.model = albumChannelItem;
    }

    public ArticleBean getSubItem() {
        return (ArticleBean) this.model;
    }

    public AlbumChannelItem getDetail() {
        return this.model;
    }

    public AlbumChannelItem getContentInfo() {
        return this.model;
    }

    public AlbumChannelItem getCardBean() {
        return this.model;
    }

    public AlbumChannelItem getBaseInfo() {
        return this.model;
    }

    public AlbumChannelItem getExtraInfo() {
        return this.model;
    }

    public AlbumChannelItem getContent() {
        return this.model;
    }

    public AlbumChannelItem getExtra() {
        return this.model;
    }

    public AlbumChannelItem getVideoData() {
        return this.model;
    }

    public AlbumChannelItem getDetailInfo() {
        return this.model;
    }

    public AlbumChannelItem getArticleInfo() {
        return this.model;
    }

    public AlbumChannelItem getDisplayInfo() {
        return this.model;
    }

    public AlbumChannelItem getMediaInfo() {
        return this.model;
    }

    public AlbumChannelItem getImageData() {
        return this.model;
    }

    public AlbumChannelItem getInfo() {
        return this.model;
    }

    public AlbumChannelItem getTitleInfo() {
        return this.model;
    }

    public AlbumChannelItem getCardInfo() {
        return this.model;
    }

    public AlbumChannelItem getVideoInfo() {
        return this.model;
    }

    public AlbumChannelItem getArticleData() {
        return this.model;
    }

    public AlbumChannelItem getBasicInfo() {
        return this.model;
    }

    public AlbumChannelItem getSourceInfo() {
        return this.model;
    }

    public AlbumChannelItem getArticleContent() {
        return this.model;
    }

    public AlbumChannelItem getHeadline() {
        return this.model;
    }

    public AlbumChannelItem getExtInfo() {
        return this.model;
    }

    public AlbumChannelItem getMedia() {
        return this.model;
    }

    public AlbumChannelItem getMeta() {
        return this.model;
    }

    public AlbumChannelItem getItemInfo() {
        return this.model;
    }

    public AlbumChannelItem getInteractInfo() {
        return this.model;
    }

    public AlbumChannelItem getLinkInfo() {
        return this.model;
    }

    public AlbumChannelItem getUrlInfo() {
        return this.model;
    }

    public AlbumChannelItem getMetaInfo() {
        return this.model;
    }

    public AlbumChannelItem getAlbumChannelItem() {
        return this.model;
    }

}
