/*
 * Click handler that passes the card's article, the clicked view's visible rectangle and the card
 * itself to the card's observer as action 101, doing nothing when the card has no observer.
 */
package com.uc.infoflow.channel.widget.base;

import android.graphics.Rect;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CardDetailClickListener
  implements View.OnClickListener
{
  final AbstractInfoFlowCard card;
  final ChannelArticle item;

  CardDetailClickListener(AbstractInfoFlowCard card, ChannelArticle item)
  {
    this.card = card;
    this.item = item;
  }

  public final void onClick(View view)
  {
    if (this.card.observer != null)
    {
      Rect rect = new Rect();
      view.getGlobalVisibleRect(rect);
      Params params = Params.obtain();
      params.put(ParamKeys.ARTICLE, this.item);
      params.put(ParamKeys.VIEW_RECT, rect);
      params.put(ParamKeys.CARD, this.card);
      this.card.observer.handleAction(101, params, null);
      // Params is pooled and recycled right after the call.
      params.recycle();
    }
  }
}
