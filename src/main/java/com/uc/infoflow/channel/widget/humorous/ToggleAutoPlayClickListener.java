/*
 * Sends action 110 to the card content's observer with a GIF_AUTO_PLAY flag that inverts the
 * observer's current auto-play state.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ToggleAutoPlayClickListener implements View.OnClickListener {
    final HumorousCardContent cardContent;

    ToggleAutoPlayClickListener(HumorousCardContent humorousCardContent) {
        this.cardContent = humorousCardContent;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        if (this.cardContent.observer instanceof IGifAutoPlayable) {
            params.put(ParamKeys.GIF_AUTO_PLAY, !((IGifAutoPlayable) this.cardContent.observer).isPlayable());
        } else {
            params.put(ParamKeys.GIF_AUTO_PLAY, false);
        }
        this.cardContent.observer.handleAction(110, params, null);
        params.recycle();
    }
}
