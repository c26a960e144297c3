/*
 * Supplies the delete button's expand container by asking the item view on each call, so a
 * CardItemView yields its AudioCard and a plain AudioItemView yields null.
 */
package com.uc.infoflow.channel.widget.yousheng.card;

import android.view.ViewParent;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

/**
 * 优声卡片展开/删除区域来源数据
 */
final class ExpandContainerSource implements InfoflowCardDeleteButton.IDataSource {
    final AudioItemView itemView;

    ExpandContainerSource(AudioItemView audioItemView) {
        this.itemView = audioItemView;
    }

    @Override
    public final ViewParent getClickExpandContainor() {
        return itemView.getExpandContainer();
    }
}
