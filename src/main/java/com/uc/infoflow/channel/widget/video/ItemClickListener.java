/*
 * Reports a tap on a video article to the owning widget's UI observer as action 101. It passes the
 * article, the tapped view's visible rectangle in global coordinates and the widget itself as the
 * card. Nothing happens when the widget has no observer. The pooled params are recycled as soon as
 * handleAction returns.
 */
package com.uc.infoflow.channel.widget.video;

import android.graphics.Rect;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ItemClickListener implements View.OnClickListener
{
    final ChannelArticle article;
    final VideoWidget owner;
    
    ItemClickListener(final VideoWidget owner, final ChannelArticle article) {
        this.owner = owner;
        this.article = article;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.owner.uiObserver != null) {
            final Rect rect = new Rect();
            // The rectangle is filled in root-view coordinates, so the receiver can place an
            // expansion over the tapped spot.
            view.getGlobalVisibleRect(rect);
            final Params params = Params.obtain();
            params.put(ParamKeys.KEY_ARTICLE, this.article);
            params.put(ParamKeys.VIEW_RECT, rect);
            params.put(ParamKeys.CARD, this.owner);
            this.owner.uiObserver.handleAction(101, params, null);
            params.recycle();
        }
    }
}
