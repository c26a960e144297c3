/*
 * Opens an album sub-item from a horizontal video list by sending action 554 to the item view's
 * uiObserver. The params carry the item wrapped in a new Article, the view itself and its mIsVideo
 * flag.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ArticleClickListener implements View.OnClickListener {
    final VideoItemView itemView;

    ArticleClickListener(VideoItemView videoItemView) {
        this.itemView = videoItemView;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        // The cast needs the item to be a AlbumChannelItem. Any other ArticleSubItem type throws
        // ClassCastException.
        params.put(ParamKeys.TARGET_OBJECT, new Article((AlbumChannelItem) this.itemView.article));
        params.put(ParamKeys.VIEW, this.itemView);
        params.put(ParamKeys.VALUE, this.itemView.mIsVideo);
        this.itemView.uiObserver.handleAction(554, params, null);
        // params is recycled as soon as handleAction returns, so a handler must not keep it.
        params.recycle();
    }
}
