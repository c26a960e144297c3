/*
 * Click handler that asks the item's uiObserver to flip GIF auto-play: it sends action 115 with
 * GIF_PLAYABLE set to the opposite of the observer's current state.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CommentButtonClickListener implements View.OnClickListener {
	final HumorousItemView owner;
	final int actionId;

	/**
	 * The action is always 115, whatever id is passed.
	 */
	CommentButtonClickListener(HumorousItemView itemView, int id) {
	    owner = itemView;
	    actionId = 115;
	}

	public final void onClick(View view) {
		Params params = Params.obtain();
		// Sends the inverse of the current playability, which toggles auto-play. Observers that
		// are not IGifAutoPlayable always get false.
		if (this.owner.uiObserver instanceof IGifAutoPlayable) {
			params.put(ParamKeys.GIF_PLAYABLE, !((IGifAutoPlayable) this.owner.uiObserver).isPlayable());
		} else {
			params.put(ParamKeys.GIF_PLAYABLE, false);
		}
		this.owner.uiObserver.handleAction(this.actionId, params, null);
		// params is recycled right after the synchronous handleAction call returns, so it is only
		// valid during that call.
		params.recycle();
	}
}
