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
        // Assigning the field before calling super is not valid Java source. As written, the owner
        // must be set before the superclass constructor can call getParentView.
        this.owner = owner;
        super(context, useLargeAvatar);
    }

    @Override
    protected final ViewParent getParentView() {
        return this.owner;
    }
}
