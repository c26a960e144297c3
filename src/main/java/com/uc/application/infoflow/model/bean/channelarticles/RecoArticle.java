package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.RecoArticleBean;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

/**
 * Recommendation article whose bean also serves as its style and album channel item.
 */
public final class RecoArticle extends Article {
    @Override
    public final ArticleBean getSubItem() {
        return (RecoArticleBean) bean;
    }

    @Override
    public final ArticleStyle getStyle() {
        return (RecoArticleBean) bean;
    }

    @Override
    public final AlbumChannelItem getAlbumChannelItem() {
        return (RecoArticleBean) bean;
    }

    public RecoArticle() {
        super(new RecoArticleBean());
    }

    public RecoArticle(RecoArticleBean bean) {
        super(bean);
    }

    @Override
    public final void serializeTo(SerializeBundle record) {
        super.serializeTo(record);
        // Type code 13 marks the record as a recommendation.
        record.articleType = 13;
        record.getInfoParams().put("reco_desc", ((RecoArticleBean) bean).recoDesc);
        record.getInfoParams().put("author_tag", ((RecoArticleBean) bean).authorTag);
        record.getInfoParams().put("detail_url", ((RecoArticleBean) bean).detailUrl);
        record.getInfoParams().putSerializable("big_image", ((RecoArticleBean) bean).bigImage);
    }

    @Override
    public final void convertFrom(SerializeBundle record) {
        super.convertFrom(record);
        // Both load paths read the same four extra fields, after the base fields are restored.
        fillFrom(record);
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle record) {
        super.convertQuicklyFrom(record);
        fillFrom(record);
    }

    /**
     * Reads exactly the keys serializeTo writes to the JSON map; renaming one side alone loses the
     * value.
     */
    private void fillFrom(SerializeBundle record) {
        ((RecoArticleBean) this.bean).recoDesc = record.getInfoParams().getString("reco_desc");
        ((RecoArticleBean) this.bean).authorTag = record.getInfoParams().getString("author_tag");
        ((RecoArticleBean) this.bean).detailUrl = record.getInfoParams().getString("detail_url");
        ((RecoArticleBean) this.bean).bigImage = (ImageInfo) record.getInfoParams().getSerializable("big_image", ImageInfo.class);
    }
}
