package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.text.TextUtils;
import android.view.View;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

/**
 * Applies FullScreenLayer icon states to views. The state key is also used as a view id, looked up
 * in the layer's container, and that view's visibility follows the state's visible flag.
 */
final class ViewStateListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final FullScreenLayer owner;

    ViewStateListener(FullScreenLayer layer) {
        this.owner = layer;
    }

    @Override
    public final void notifyStateChanged(int paramKey, Object state) {
        FullScreenLayer.IconState iconState = (FullScreenLayer.IconState) state;
        // Null states and keys with no matching view are skipped.
        if (iconState != null) {
            View container = owner.mContainer.findViewById(paramKey);
            if (container != null) {
                container.setVisibility(iconState.visible ? View.VISIBLE : View.GONE);
                // Only key 24 also changes its background, and only when visible with a non-empty
                // icon name. A hidden state keeps the previous drawable.
                if (paramKey == 24 && iconState.visible &&
                        !TextUtils.isEmpty(iconState.iconName)) {
                    container.setBackgroundDrawable(ThemeManager.getInstance().theme
                            .getDrawable(iconState.iconName));
                }
            }
        }
    }
}
