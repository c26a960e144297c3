package com.uc.base.net.adaptor;

/**
 * Messages are built and then discarded, so nothing is actually emitted.
 */
public final class NetLog {
	
	// Builds the message but does not output it.
	public static void log(String msg) {
		StringBuilder sb = new StringBuilder();
		sb.append(Thread.currentThread().getName()).append(" ").append(msg);
	}
}
