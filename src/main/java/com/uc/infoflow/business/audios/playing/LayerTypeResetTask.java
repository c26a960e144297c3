package com.uc.infoflow.business.audios.playing;

import com.uc.util.base.device.HardwareUtil;

final class LayerTypeResetTask implements Runnable {
    final SwitchEndListener panel;

    LayerTypeResetTask(SwitchEndListener panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Layer type 0 is View.LAYER_TYPE_NONE in Android.
        HardwareUtil.setLayerType(this.panel.owner, 0);
    }
}
