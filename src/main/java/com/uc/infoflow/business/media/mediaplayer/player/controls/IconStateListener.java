/*
 * Applies hint-icon state to a CenterHintController. When key 5 changes to a non-null HintState,
 * it stores the icon name, loads that drawable from the current theme into hintImage, and shows or
 * hides the image. It then reports the visibility to the controller's observer as message 10062.
 * Null values and other keys are ignored.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.view.View;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

final class IconStateListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final CenterHintController controller;

    IconStateListener(CenterHintController centerHintController) {
        this.controller = centerHintController;
    }

    @Override
    public final void notifyStateChanged(int type, Object value) {
        CenterHintController.HintState state = (CenterHintController.HintState) value;
        if (state != null) {
            switch (type) {
                case 5:
                    this.controller.defaultHintIcon = state.iconName;
                    ResTools.setImageViewDrawable(this.controller.hintImage, ThemeManager.getInstance().theme.getDrawable(this.controller.defaultHintIcon));
                    this.controller.hintImage.setVisibility(state.visible ? View.VISIBLE : View.GONE);
                    Params params = Params.obtain();
                    params.put(PlayerParamKeys.VISIBLE, Boolean.valueOf(state.visible));
                    this.controller.observer.handleMessage(10062, params, null);
                    // The Params is recycled right after handleMessage returns, so the observer
                    // must read VISIBLE during the call and must not keep the object.
                    params.recycle();
                    return;
                default:
                    return;
            }
        }
    }
}
