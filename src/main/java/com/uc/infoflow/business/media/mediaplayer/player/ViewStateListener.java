/*
 * Applies one state table entry: it finds the view in the overlay whose id equals the key and
 * shows or hides it.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.view.View;

import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;
import com.uc.infoflow.business.media.mediaplayer.player.controls.CenterHintController;

/**
 * 按状态数据更新覆盖层中对应视图的可见性
 */
final class ViewStateListener implements MulDimensionStateData.MulDimensionDataChangedListener {

    final PlayerOverlayLayer owner;

    ViewStateListener(PlayerOverlayLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyStateChanged(int key, Object value) {
        // The cast throws ClassCastException if something other than a ViewState is stored under a
        // key.
        PlayerOverlayLayer.ViewState viewState = (PlayerOverlayLayer.ViewState) value;
        View view = owner.mContainer.findViewById(key);
        // Keys with no matching view, or with no data, are skipped.
        if (null != view && viewState != null) {
            view.setVisibility(viewState.visible ? View.VISIBLE : View.GONE);

            // For id 4, the center hint also receives the entry's display status and relayouts. A
            // hidden entry passes a null status.
            if (view.getId() == 4) {
                CenterHintController controller = owner.centerHintController;
                controller.displayStatus = viewState.displayStatus;
                controller.relayoutForDisplayStatus();
            }
        }
    }
}
