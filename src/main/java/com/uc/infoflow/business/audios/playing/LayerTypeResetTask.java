package com.uc.infoflow.business.audios.playing;

import com.uc.util.base.device.HardwareUtil;

final class LayerTypeResetTask implements Runnable {
    final SwitchEndListener panel;

    LayerTypeResetTask(SwitchEndListener panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // HardwareUtil.setLayerType maps any type but 1 to View.LAYER_TYPE_SOFTWARE.
        HardwareUtil.setLayerType(this.panel.owner, 0);
    }
}
