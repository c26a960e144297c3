/*
 * Callback pair notified when an upgrade dialog is shown and dismissed.
 */
package com.uc.infoflow.base.upgrade;

public interface UpgradeDialogCallback {

    public abstract void onShow();

    public abstract void onDimiss();
}
