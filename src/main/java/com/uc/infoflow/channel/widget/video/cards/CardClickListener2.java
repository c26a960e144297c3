package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CardClickListener2 implements View.OnClickListener {
    final VideoCardView2 cardView;

    CardClickListener2(VideoCardView2 videoCardView2) {
        this.cardView = videoCardView2;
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
