/*
 * Runnable that, when run, writes the held byte array to UsFileStore under the given url key.
 */
package com.uc.infoflow.business.account.model;

import com.uc.business.us.UsFileStore;

final class DataPostTask implements Runnable {
    @Override
    public final void run() {
        UsFileStore.writeData(this.url, this.data);
    }

	final AccountManager owner;
	final String url;
	final byte[] data;

	DataPostTask(AccountManager owner, String url, byte[] data) {
		this.owner = owner;
		this.url = url;
		this.data = data;
	}
}
