/*
 * Forwards the system's minute tick to a listener. The constructor registers a broadcast receiver
 * for ACTION_TIME_TICK on the given context.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class TimeMonitor {
	IReaderDateTimeChangedListener listener;
	BroadcastReceiver receiver;
	
	public interface IReaderDateTimeChangedListener {
		void onDatetimeChanged();
	}

	private class DatetimeStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The platform sends ACTION_TIME_TICK once a minute, and it can only be received by a
			// receiver registered at runtime, as the constructor does.
			if (Intent.ACTION_TIME_TICK.equals(action)) {
				// The listener field is checked on every tick, so setting it to null stops
				// callbacks without touching the receiver.
				if (listener != null) {
					listener.onDatetimeChanged();
				}
			}
		}
	}
	
	public TimeMonitor(Context context, IReaderDateTimeChangedListener listener) {
		this.listener = listener;
		receiver = new DatetimeStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		// Registration happens at construction, so ticks begin arriving right away on the given
		// context.
		context.registerReceiver(receiver, filter);
	}
}
