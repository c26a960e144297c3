package com.uc.infoflow.business.account.model;

import com.uc.util.base.thread.ThreadManager;

/**
 * Does nothing when run; owner is held only.
 */
final class EmptyTask extends ThreadManager.RunnableEx {
	final AccountCore owner;

	EmptyTask(AccountCore owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}
}
