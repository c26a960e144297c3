/*
 * Clears the holder's dialog field when the dialog is dismissed, so the holder no longer points at
 * a dialog that has closed.
 */
package com.uc.infoflow.business.account;

import android.content.DialogInterface;

final class AccountDismissListener implements DialogInterface.OnDismissListener {
    final AccountDialogHolder holder;

    /**
     * Dialog dismiss listener.
     * @param holder {@link #holder}
     */
    AccountDismissListener(AccountDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        holder.dialog = null;
    }

}
