/*
 * Reports a click on one match cell to the cell's observer as action 102, putting the match
 * subtitle and the cell position into a pooled Params that is recycled right after the call.
 */
package com.uc.infoflow.channel.widget.sportlive;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.model.MediaInfo;

final class MatchClickListener implements View.OnClickListener {
    final MatchItemView owner;
    final MediaInfo matchInfo;

    MatchClickListener(MatchItemView owner, MediaInfo matchInfo) {
        this.owner = owner;
        this.matchInfo = matchInfo;
    }

    @Override
    public final void onClick(View view) {
        if (owner.observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.SUBTITLE, matchInfo.subtitle);
            // This is read from the owner at click time, so it is the index passed to the most
            // recent bindMatch.
            params.put(ParamKeys.POSITION, owner.mPos);
            owner.observer.handleAction(102, params, null);
            params.recycle();
        }
    }
}
