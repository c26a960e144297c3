/*
 * Sends the clicked item's card id, a from-type of 2 and the item's last update time to the card's
 * observer as action 560. Nothing is sent when there is no observer or when the item is not a
 * BaseArticle.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CardTagClickListener
  implements View.OnClickListener
{
  final AbstractInfoFlowCard card;
  final ChannelArticle item;

  CardTagClickListener(AbstractInfoFlowCard card, ChannelArticle item)
  {
    this.card = card;
    this.item = item;
  }

  public final void onClick(View view)
  {
    // Only BaseArticle items have a card bean. Other items are ignored, which also guards the cast
    // below.
    if ((this.card.observer != null) && ((this.item instanceof BaseArticle)))
    {
      Params params = Params.obtain();
      params.put(ParamKeys.CARD_ID, ((BaseArticle)this.item).getCardBean().cardId);
      params.put(ParamKeys.FROM_TYPE, Integer.valueOf(2));
      // The update time is read from the item itself, not from its card bean.
      params.put(ParamKeys.UPDATE_TIME, this.item.getLastUpdateTime());
      this.card.observer.handleAction(560, params, null);
      // The params are recycled after handleAction returns, so the handler must not keep them.
      params.recycle();
    }
  }
}
