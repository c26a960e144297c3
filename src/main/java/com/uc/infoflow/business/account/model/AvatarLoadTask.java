/*
 * Runnable handing a loaded avatar stream and its user to the handler's listener.
 */
package com.uc.infoflow.business.account.model;

import java.io.InputStream;

final class AvatarLoadTask implements Runnable {
	@Override
	public final void run() {
		// Listener is read at run time; if null then, the result is dropped.
		if (handler.listener != null)
			handler.listener.onLoadAvatarSuccess(stream, user);
	}

	final AccountRequestHandler handler;
	final InputStream stream;
	final AccountUserInfo user;

	AvatarLoadTask(AccountRequestHandler handler, InputStream stream,
			AccountUserInfo user) {
		this.stream = stream;
		this.handler = handler;
		this.user = user;
	}
}
