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

  CardDetailClickListener(AbstractInfoFlowCard paramAbstractInfoFlowCard, ChannelArticle paramChannelArticle)
  {
    this.card = paramAbstractInfoFlowCard;
    this.item = paramChannelArticle;
  }

  public final void onClick(View paramView)
  {
    // Without an observer the click is ignored.
    if (this.card.observer != null)
    {
      Rect localRect = new Rect();
      // The clicked view's position on screen goes along with the article.
      paramView.getGlobalVisibleRect(localRect);
      Params localParams = Params.obtain();
      localParams.put(ParamKeys.ARTICLE, this.item);
      localParams.put(ParamKeys.VIEW_RECT, localRect);
      localParams.put(ParamKeys.CARD, this.card);
      this.card.observer.handleAction(101, localParams, null);
      // The params are recycled once handleAction returns, so the handler must not keep them.
      localParams.recycle();
    }
  }
}
