/*
 * Holds one command's type, value, id and extras as package-visible fields.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Bundle;

public final class PendingCommand {
	int type;
	int value;
	String id;
	Bundle extras;

	public PendingCommand(int type, int value, String id, Bundle extras) {
		this.type = type;
		this.value = value;
		this.id = id;
		this.extras = extras;
	}
}
