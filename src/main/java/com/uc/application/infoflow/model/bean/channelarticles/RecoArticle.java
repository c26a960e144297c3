/*
 * Wraps a RecoArticleBean held in the inherited model field and returns that same bean as sub
 * item, style and album channel item. Serialization tags the record as type 13, matching
 * getTypeCode. It stores the recommendation description, author tag, detail URL and big image in
 * the record's JSON map. convertFrom and convertQuicklyFrom both run their base versions and then
 * restore these four fields through fillFrom.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.RecoArticleBean;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

public final class RecoArticle extends Article {
    @Override
    public final ArticleBean getSubItem() {
        return (RecoArticleBean) model;
    }

    @Override
    public final ArticleStyle getStyle() {
        return (RecoArticleBean) model;
    }

    @Override
    public final AlbumChannelItem getAlbumChannelItem() {
        return (RecoArticleBean) model;
    }

    public RecoArticle() {
        super(new RecoArticleBean());
    }

    public RecoArticle(RecoArticleBean bean) {
        super(bean);
    }

    /**
     * Kept equal to the articleType written in serializeTo; changing one without the other would
     * let the two codes disagree.
     */
    @Override
    protected final int getTypeCode() {
        return 13;
    }

    @Override
    public final void serializeTo(SerializeBundle record) {
        super.serializeTo(record);
        record.articleType = 13;
        record.getJsonMap().put("reco_desc", ((RecoArticleBean) model).recoDesc);
        record.getJsonMap().put("author_tag", ((RecoArticleBean) model).authorTag);
        record.getJsonMap().put("detail_url", ((RecoArticleBean) model).detailUrl);
        record.getJsonMap().putSerializable("big_image", ((RecoArticleBean) model).bigImage);
    }

    @Override
    public final void convertFrom(SerializeBundle record) {
        super.convertFrom(record);
        fillFrom(record);
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle record) {
        super.convertQuicklyFrom(record);
        fillFrom(record);
    }

    /**
     * Relies on model holding a RecoArticleBean, which both constructors supply; each key is read
     * from the same JSON map that serializeTo wrote.
     */
    private void fillFrom(SerializeBundle record) {
        ((RecoArticleBean) this.model).recoDesc = record.getJsonMap().getString("reco_desc");
        ((RecoArticleBean) this.model).authorTag = record.getJsonMap().getString("author_tag");
        ((RecoArticleBean) this.model).detailUrl = record.getJsonMap().getString("detail_url");
        ((RecoArticleBean) this.model).bigImage = (ImageInfo) record.getJsonMap().getSerializable("big_image", ImageInfo.class);
    }
}
