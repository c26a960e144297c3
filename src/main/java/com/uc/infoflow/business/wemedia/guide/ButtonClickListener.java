/*
 * Forwards taps on the guide's action button to the guide view's observer as action 341, with null
 * arguments.
 */
package com.uc.infoflow.business.wemedia.guide;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final GuideView guideView;
    ButtonClickListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.guideView.observer.handleAction(341, null, null);
    }
}
