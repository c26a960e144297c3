/*
 * Applies state-table changes to MicroPlayerControls views: the view with the given id is shown or
 * hidden, and gets a new background when the state names an icon.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

final class ControlStateListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final MicroPlayerControls mOwner;

    ControlStateListener(MicroPlayerControls owner) {
        this.mOwner = owner;
    }

    @Override
    public final void notifyStateChanged(int viewId, Object stateData) {
        MicroPlayerControls.IconState state = (MicroPlayerControls.IconState) stateData;
        View view = this.mOwner.mContainer.findViewById(viewId);
        if (view != null && state != null) {
            view.setVisibility(state.isVisible() ? 0 : 8);
            // A null iconName leaves the background as it is. For view 51, the name is also stored
            // in the owner's playIconName.
            if (state.iconName != null) {
                if (viewId == 51) {
                    this.mOwner.playIconName = state.iconName;
                }
                view.setBackgroundDrawable(ResTools.getDrawable(state.iconName));
            }
        }
    }
}
