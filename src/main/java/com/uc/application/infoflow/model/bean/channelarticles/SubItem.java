/*
 * An Article around a SubItemModel bean; getTypeCode returns 11, which sets its stored records
 * apart from plain articles (1) and ArticleWithStatus (9).
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.response.model.SubItemModel;

/**
 * An item of a group, shown as its own card inside the group.
 */
public class SubItem extends Article {
    public SubItem() {
        this(new SubItemModel());
    }

    public SubItem(SubItemModel subItemModel) {
        super(subItemModel);
    }

    @Override
    protected final int getTypeCode() {
        return 11;
    }
}
