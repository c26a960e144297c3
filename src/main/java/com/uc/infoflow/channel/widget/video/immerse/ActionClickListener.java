/*
 * Click handler for the title bar's back button. It forwards action code 305, with no parameters,
 * to the owning bar's observer, and does nothing while no observer is set.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final VideoTitleBar owner;

	ActionClickListener(VideoTitleBar owner) {
		this.owner=owner;
	}

    @Override
    public final void onClick(View view) {
        if (owner.observer != null) {
        	owner.observer.handleAction(305, null, null);
        }
    }
}
