/*
 * Runs after a stack animation ends. It sets the animating view to layer type 0, which Android
 * defines as no layer. Then it notifies the window stack and removes itself from the stack's
 * pending list.
 */
package com.uc.framework;

import com.uc.util.base.device.HardwareUtil;

final class LayerResetRunnable implements Runnable {
    final StackAnimatorListener listener;

    LayerResetRunnable(StackAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.listener.windowStack.animatingView != null) {
            HardwareUtil.setLayerType(this.listener.windowStack.animatingView, 0);
        }
        this.listener.windowStack.onAnimationFinished();
        this.listener.windowStack.pendingRunnables.remove(this);
    }
}
