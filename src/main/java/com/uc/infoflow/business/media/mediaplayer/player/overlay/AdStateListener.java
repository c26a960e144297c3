/*
 * Applies changes from the ad layer's state table: each change names a view id and a
 * VisibilityState, and the matching view in the owner's container is shown or hidden.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.view.View;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

final class AdStateListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final AdDetailLayer mOwner;

    AdStateListener(AdDetailLayer owner) {
        this.mOwner = owner;
    }

    @Override
    public final void notifyStateChanged(int viewId, Object stateData) {
        AdDetailLayer.VisibilityState state = (AdDetailLayer.VisibilityState) stateData;
        View view = this.mOwner.mContainer.findViewById(viewId);
        // A null view or state is ignored. The share button (17) can always be hidden but can be
        // shown only while shareVisible is true. 0 is VISIBLE and 8 is GONE.
        if (view != null && state != null && (this.mOwner.shareVisible || !(viewId == 17 && state.isVisible()))) {
            view.setVisibility(state.isVisible() ? 0 : 8);
            // When the bottom bar (10) is shown, 10007 is sent first. In both directions, 10064
            // then carries the new VISIBLE flag, in a Params that is recycled once the call
            // returns.
            if (viewId == 10) {
                if (state.isVisible()) {
                    this.mOwner.observer.handleMessage(10007, null, null);
                }
                Params args = Params.obtain();
                args.put(PlayerParamKeys.VISIBLE, Boolean.valueOf(state.isVisible()));
                this.mOwner.observer.handleMessage(10064, args, null);
                args.recycle();
            }
        }
    }
}
