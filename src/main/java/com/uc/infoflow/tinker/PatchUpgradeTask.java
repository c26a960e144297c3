/*
 * A Runnable posted by PatchConfigListener that reruns PatchManager's upgrade check through the
 * listener's manager reference and ignores the result.
 */
package com.uc.infoflow.tinker;

final class PatchUpgradeTask implements Runnable {
    final PatchConfigListener listener;

    PatchUpgradeTask(PatchConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.manager.checkPatchUpgrade();
    }
}
