/*
 * Calls LoadingToastHelper.hide when run, so the loading toast can be taken down from a posted or
 * delayed task.
 */
package com.uc.infoflow.business.account;

final class HideLoadingRunnable implements Runnable {
    final LoadingToastHelper helper;

    HideLoadingRunnable(LoadingToastHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.hide();
    }
}
