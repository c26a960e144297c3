/*
 * Click handler for the card's title: it sends action 554 to the card's observer, with the card
 * under VIEW and true under VALUE, then recycles the Params once the call returns.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class VideoListTitleClickListener implements View.OnClickListener {
    final VideoListCardView cardView;

    VideoListTitleClickListener(VideoListCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        params.put(ParamKeys.VIEW, this.cardView);
        params.put(ParamKeys.VALUE, true);
        this.cardView.observer.handleAction(554, params, null);
        params.recycle();
    }
}
