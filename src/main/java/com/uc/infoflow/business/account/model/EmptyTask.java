package com.uc.infoflow.business.account.model;

import com.uc.util.base.thread.ThreadManager;

/**
 * Does nothing when run; it carries the account NotifyCallbackTask loads for the waiting thread.
 */
final class EmptyTask extends ThreadManager.RunnableEx {
	final AccountCore owner;
	private volatile Object arg;

	EmptyTask(AccountCore owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}

	final void setArg(Object arg) {
		this.arg = arg;
	}

	final Object getArg() {
		return this.arg;
	}
}
