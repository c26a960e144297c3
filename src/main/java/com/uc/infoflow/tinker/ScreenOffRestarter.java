/*
 * A callback for Utils.ScreenState that restarts the app processes through TinkerResultService
 * once the screen turns off.
 */
package com.uc.infoflow.tinker;

final class ScreenOffRestarter implements Utils.ScreenState.IOnScreenOff {
    final TinkerResultService service;

    ScreenOffRestarter(TinkerResultService service) {
        this.service = service;
    }

    @Override
    public final void onScreenOff() {
        this.service.restartProcess();
    }
}
