/*
 * Click handler for a RankCardView. When the card has an account bound, it sends that account's id
 * and name to the card's observer as action 301, using a Params taken from the pool and recycled
 * straight after the call.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.view.View;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;

public final class HotRankClickListener implements View.OnClickListener {
    final RankCardView card;

    public HotRankClickListener(RankCardView rankCardView) {
        card = rankCardView;
    }

    @Override
    public final void onClick(View view) {
        // A card with no bound account ignores taps.
        if (card.rankBean != null) {
            Params params = Params.obtain();
            params.put(WeMediaIds.ID_TYPE_15, card.rankBean.wmId);
            params.put(WeMediaIds.ID_TYPE_16, card.rankBean.wmName);
            card.observer.handleAction(301, params, null);
            params.recycle();
        }
    }
}
