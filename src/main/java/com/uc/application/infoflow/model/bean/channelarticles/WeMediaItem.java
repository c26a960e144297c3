/*
 * Wraps a WeMediaModel as the block's bean: getWeMediaModel and getCommonInfo return that same
 * model, and getHeaderTitle reads its headerTitle field.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.response.model.WeMediaModel;

/**
 * A we-media block of a channel: several posts shown as a group between a head and a foot.
 */
public class WeMediaItem extends BaseArticle {
    public WeMediaItem() {
        this(new WeMediaModel());
    }

    public WeMediaItem(WeMediaModel weMediaModel) {
        super(weMediaModel);
    }

    public final WeMediaModel getWeMediaModel() {
        return (WeMediaModel) this.bean;
    }

    public final WeMediaModel getCommonInfo() {
        return getWeMediaModel();
    }

    public final String getHeaderTitle() {
        return getWeMediaModel().headerTitle;
    }
}
