/*
 * Keeps one `RemoteViews` and one lazily built notification for the audio player.
 * `AudioPlayerWrapper` writes text and the cover address into `remoteViews` and then calls
 * `updateNotification`. Posting, cover loading and cancelling are done by tasks posted to the UI
 * thread. The play, next and close buttons broadcast the actions that `AudioPlayerWrapper`
 * registers for, and `release` drops the built notification so the next update rebuilds it.
 */
package com.uc.infoflow.business.audios.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.base.push.style.NotificationStyle;
import com.uc.base.system.app.AppContext;
import com.uc.infoflow.R;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public class NotificationAudioManipulator extends Notification {

	Context mContext;

	RemoteViews remoteViews;

	ImageLoaderWrapper imageLoader;

	private Intent playIntent;
	private Intent nextIntent;
	private Intent closeIntent;

	/**
	 * All three button intents share this request code; their PendingIntents stay distinct because
	 * their actions differ. The type extra is not part of PendingIntent matching.
	 */
	private final int requestCode = 30000;
	private final int typePlay = 30001;
	private final int typeNext = 30002;
	private final int typeClose = 30003;

	Notification mNotification;

	NotificationManager notificationManager;
	
	private String coverUrl;

	/**
	 * Kept so `applyTheme` can redraw the play or pause icon.
	 */
	boolean playing;

	/**
	 * Set by `markUpdated` and cleared by `release`.
	 */
	boolean updated;
	/**
	 * Set by `applyTheme` and read by `setPlaying` to choose the white (`_wt`) icons.
	 */
	boolean nightMode;

	private static NotificationAudioManipulator instance = null;

	/** Id of the audio notification in the notification manager. */
	static final int NOTIFICATION_ID = 30000;

	private NotificationAudioManipulator() {
		mContext = AppContext.getApplicationContext();
		remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.audio_player_notification);
		// `coverUrl` starts null, so this posts an `ImageLoadTask` for the given string.
		setCoverUrl("holder");
	}

	public static NotificationAudioManipulator getInstance() {
		if (instance == null) {
			instance = new NotificationAudioManipulator();
		}
		return instance;
	}

	/**
	 * The notification is built once and reused until `release`; every call posts a
	 * `PostNotificationTask`, built or not.
	 */
	public final void updateNotification() {
		if (mNotification == null) {

			playIntent = new Intent("notification.audio.PLAY");
			playIntent.putExtra("type", typePlay);
			// `FLAG_UPDATE_CURRENT` keeps a matching PendingIntent and refreshes its extras.
			PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, requestCode, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.audio_player_play, playPendingIntent);

			nextIntent = new Intent("notification.audio.NEXT");
			nextIntent.putExtra("type", typeNext);
			PendingIntent nextPendingIntent = PendingIntent.getBroadcast(mContext, requestCode, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.audio_player_next, nextPendingIntent);
			
			closeIntent = new Intent("notification.audio.CLOSE");
			closeIntent.putExtra("type", typeClose);
			PendingIntent closePendingIntent = PendingIntent.getBroadcast(mContext, requestCode, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.audio_player_close, closePendingIntent);

			Notification.Builder builder = new Notification.Builder(mContext);
			builder.setContent(remoteViews);

			Intent notificationIntent = new Intent(AppContext.getApplicationContext(), InfoFlowActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.putExtra("startupType", "openAudio");
			notificationIntent.putExtra("startupFrom", 87);
			// Request code 3 with `FLAG_CANCEL_CURRENT` replaces any earlier content intent; the
			// extras tell `InfoFlowActivity` to open audio.
			PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getApplicationContext(), 3, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setOngoing(true)
					.setSmallIcon(R.drawable.notification_audio_small);

			mNotification = builder.getNotification();
			// The assignment drops any flags the builder set and leaves only `FLAG_ONGOING_EVENT`.
			mNotification.flags = FLAG_ONGOING_EVENT;
		}

		ThreadManager.post(ThreadManager.THREAD_UI, new PostNotificationTask(this));
	}

	public final void setPlaying(boolean isPlaying) {
		playing = isPlaying;
		if (isPlaying) {
			remoteViews.setImageViewResource(R.id.audio_player_play, nightMode ? R.drawable.audio_player_pause_wt : R.drawable.audio_player_pause);
		} else {
			remoteViews.setImageViewResource(R.id.audio_player_play, nightMode ? R.drawable.audio_player_play_wt : R.drawable.audio_player_play);
		}
		updateNotification();
	}

	/**
	 * Takes the notification away at once (when the player closes or the service ends); the next
	 * update builds and shows it anew.
	 */
	public final void release() {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
		mNotification = null;
		updated = false;
	}

	public final void refreshCover() {
		ThreadManager.post(ThreadManager.THREAD_UI, new CancelNotificationTask(this));
	}
	
	/**
	 * A cover load is posted only when the address changes, so repeating the same address loads
	 * nothing.
	 */
	public final void setCoverUrl(String url) {
		if (!StringUtils.equals(coverUrl, url)) {
			coverUrl = url;
			ThreadManager.post(ThreadManager.THREAD_UI, new ImageLoadTask(this, url));
		}
	}

	// Picks white or black text and icons to match the system notification style.
	static void applyTheme(NotificationAudioManipulator manipulator, Context context, RemoteViews views) {
		manipulator.nightMode = NotificationStyle.getInstance().isDarkStyle(context);
		views.setTextColor(R.id.audio_notification_title, manipulator.nightMode ? -1 : -16777216);
		views.setTextColor(R.id.audio_notification_subtitle, !manipulator.nightMode ? -16777216 : -1);
		views.setImageViewResource(R.id.audio_player_next,
				manipulator.nightMode ? R.drawable.audio_player_next_wt : R.drawable.audio_player_next);
		views.setImageViewResource(R.id.audio_player_close,
				manipulator.nightMode ? R.drawable.audio_player_close_wt : R.drawable.audio_player_close);
		// The play button follows the remembered `playing` flag, so a theme change keeps the right
		// icon.
		if (manipulator.playing) {
			views.setImageViewResource(R.id.audio_player_play,
					manipulator.nightMode ? R.drawable.audio_player_pause_wt : R.drawable.audio_player_pause);
		} else {
			views.setImageViewResource(R.id.audio_player_play,
					manipulator.nightMode ? R.drawable.audio_player_play_wt : R.drawable.audio_player_play);
		}
	}

	/**
	 * Always returns true.
	 */
	static boolean markUpdated(NotificationAudioManipulator manipulator) {
		manipulator.updated = true;
		return true;
	}
}
