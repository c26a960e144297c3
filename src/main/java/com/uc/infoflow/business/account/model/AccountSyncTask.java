/*
 * Runnable that, when run, tells the AccountController singleton that account state was cleared.
 */
package com.uc.infoflow.business.account.model;

final class AccountSyncTask implements Runnable {
	@Override
	public final void run() {
		AccountController.getInstance().notifyStateCleared();
	}

	final StreamToFileTask owner;

	AccountSyncTask(StreamToFileTask owner) {
		this.owner = owner;
	}
}
