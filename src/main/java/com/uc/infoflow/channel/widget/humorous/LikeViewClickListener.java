/*
 * Click handler on the like view that sends action 116 to the view's uiObserver, with the opposite
 * of the observer's playable state under GIF_AUTO_PLAY.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class LikeViewClickListener implements View.OnClickListener {
    /**
     * uiObserver is read from this view on every click, so a later change of observer is picked up
     * without a new listener.
     */
    final HumorousLikeView likeView;

    LikeViewClickListener(HumorousLikeView humorousLikeView) {
        this.likeView = humorousLikeView;
    }

    @Override
    public final void onClick(View view) {
        // Requests the opposite of the observer's current playable state, or false when the
        // observer is not IGifAutoPlayable.
        Params params = Params.obtain();
        if (this.likeView.uiObserver instanceof IGifAutoPlayable) {
            params.put(ParamKeys.GIF_AUTO_PLAY, !((IGifAutoPlayable) this.likeView.uiObserver).isPlayable());
        } else {
            params.put(ParamKeys.GIF_AUTO_PLAY, false);
        }
        // Sends action 116 to uiObserver.
        this.likeView.uiObserver.handleAction(116, params, null);
        // Recycled only after handleAction has returned.
        params.recycle();
    }
}
