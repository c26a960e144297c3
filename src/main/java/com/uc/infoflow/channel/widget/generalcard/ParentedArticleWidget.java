package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.ArticleCardContent;

/**
 * Article content that reports its owning card as its parent view.
 */
final class ParentedArticleWidget extends ArticleCardContent {
    final ArticleCard owner;

    ParentedArticleWidget(ArticleCard owner, Context context, boolean useLargeAvatar) {
        // The superclass constructor does not ask for the parent (only a delete tap does), so the
        // owner can be set after it.
        super(context, useLargeAvatar);
        this.owner = owner;
    }

    @Override
    public final ViewParent getContentParent() {
        return this.owner;
    }
}
