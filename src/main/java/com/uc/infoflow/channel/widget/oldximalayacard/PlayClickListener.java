/*
 * On click, sends action 387 with a newly obtained, empty Params to the owner view's observer and
 * then recycles the Params. Because of that order, the observer must not keep the Params after the
 * call returns. Finally it records a card-more click in the audio stats.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.view.View;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.stats.AudioStats;

final class PlayClickListener implements View.OnClickListener {
    final XimalayaCardView owner;

    PlayClickListener(XimalayaCardView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        owner.observer.handleAction(387, params, null);
        params.recycle();
        AudioStats.getInstance();
        AudioStats.reportCardMoreClick();
    }
}
