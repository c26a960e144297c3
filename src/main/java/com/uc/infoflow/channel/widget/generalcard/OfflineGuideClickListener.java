/*
 * On click, sends action 411 with two null arguments to the offline guide card's observer. Nothing
 * happens if the observer is null.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.view.View;

final class OfflineGuideClickListener implements View.OnClickListener {
	final OfflineGuideCard card;

	OfflineGuideClickListener(OfflineGuideCard offlineGuideCard) {
		this.card = offlineGuideCard;
	}

	@Override
	public final void onClick(View v) {
		if (this.card.observer != null) {
			this.card.observer.handleAction(411, null, null);
		}
	}
}
