/*
 * Adapts the shared infoflow delete button for audio items, passing through the data source that
 * names the expand container and reporting an expand padding of zero.
 */
package com.uc.infoflow.channel.widget.yousheng.card;

import android.content.Context;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

/**
 * 优声卡片的删除按钮
 */
final class DeleteButtonView extends InfoflowCardDeleteButton {
    final AudioItemView itemView;

    DeleteButtonView(AudioItemView itemView, Context context, IDataSource clickDataSource) {
        super(context, clickDataSource);
        this.itemView = itemView;
    }

    @Override
    public final int getExpandPadding() {
        return 0;
    }
}
