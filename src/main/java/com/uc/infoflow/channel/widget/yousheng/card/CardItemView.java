/*
 * Subclasses the audio item view so its expand container is the owning AudioCard rather than null,
 * read by the delete button through ExpandContainerSource.
 */
package com.uc.infoflow.channel.widget.yousheng.card;

import android.content.Context;
import android.view.ViewParent;

/**
 * 以所属卡片作为展开容器的Item View
 */
final class CardItemView extends AudioItemView {
    final AudioCard card;

    CardItemView(AudioCard card, Context context) {
        super(context);
        this.card = card;
    }

    @Override
    protected final ViewParent getExpandContainer() {
        return card;
    }
}
