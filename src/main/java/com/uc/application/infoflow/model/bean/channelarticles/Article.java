package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;

/**
 * A feed article. All its data is in one AlbumChannelItem (the card bean); the accessors below are the names the
 * cards and controllers read it by, and all hand back that same item.
 */
public class Article extends BaseArticle {
    public long requestTime;
    public long publishTime;
    public long createTime;

    public Article() {
        this(new AlbumChannelItem());
    }

    public Article(AlbumChannelItem albumChannelItem) {
        super(albumChannelItem);
    }

    public ArticleBean getSubItem() {
        return (ArticleBean) this.bean;
    }

    public AlbumChannelItem getDetail() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getContentInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getCardBean() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getBaseInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getExtraInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getContent() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getExtra() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getVideoData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getDetailInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getArticleInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getDisplayInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMediaInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getImageData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getTitleInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getCardInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getVideoInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getArticleData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getBasicInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getSourceInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getArticleContent() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getHeadline() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getExtInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMedia() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMeta() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getItemInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getInteractInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getLinkInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getUrlInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getSpecialInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMetaInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getAlbumChannelItem() {
        return (AlbumChannelItem) this.bean;
    }

}
