package com.uc.infoflow.business.audios.playing;

import com.uc.util.base.device.HardwareUtil;

final class LayerTypeResetTask implements Runnable {
    final SwitchEndListener panel;

    LayerTypeResetTask(SwitchEndListener panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // 0 is View.LAYER_TYPE_NONE: the hardware layer of the switch animation is dropped.
        HardwareUtil.setLayerType(this.panel.owner, 0);
    }
}
