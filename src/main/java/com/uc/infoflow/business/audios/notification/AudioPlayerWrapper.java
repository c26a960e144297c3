/*
 * Runs a single audio player on behalf of a remote client and reports back to it. Commands reach
 * it through `serviceStub` and `SendCommandTask`. `playTrack` picks a source for a track id: the
 * cache, the track's smart-play address (http/https rewritten through the client), a preloaded
 * source when offline, or a fetch through `AudioVpsRequester`. Events go back through
 * `remoteCallback.handleEvent`, and the notification is redrawn through
 * `NotificationAudioManipulator`. `playList`, `currentTrack`, `currentId` and `player.playStates`
 * are shared by every method, and `remoteCallback` stays null until a `SendCommandTask` has run.
 */
package com.uc.infoflow.business.audios.notification;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.vps.AudioVpsRequester;
import com.uc.infoflow.business.audios.model.vps.audiopreload.AudioPreloadManager;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.channel.widget.audio.AudiosPlayer;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AudioPlayerWrapper implements IUiObserver {

	/**
	 * Binder-side stub, a `PlayerWrapper` bound to this instance.
	 */
	IAudioService.Stub serviceStub;

	/**
	 * Holder idiom: the instance is built on the first `getInstance` call, and JVM class
	 * initialisation makes that build happen once.
	 */
	private static final class InstanceHolder {
		private static final AudioPlayerWrapper instance = new AudioPlayerWrapper();
	}

	public static AudioPlayerWrapper getInstance() {
		return InstanceHolder.instance;
	}

	AudiosPlayer player;
	AudioTrack currentTrack;
	String currentId;
	/**
	 * `AudioTrack` items in list order; `updatePlayList` prepends to it or replaces it, and
	 * `playTrack` marks the chosen index as selected.
	 */
	ArrayList playList = new ArrayList();
	CountdownManager audioSession;
	/**
	 * Set by command 112 to true for any nonzero value.
	 */
	boolean continuous = true;

	private AudioVpsRequester requestService;
	private AudioFocusManager focusHelper;

	private AudiosPlayer.AudioPlayCallBackListener playCallback = new PlayCallbackListener(this);

	private BroadcastReceiver actionReceiver = new CommonBroadcastReceiver(this);

	/**
	 * Client callback stored by each `SendCommandTask`; while it is null, `handleEvent` drops
	 * events, `isForeground` returns false and `resolveUri` returns its input.
	 */
	IAudioCallback remoteCallback;

	AudioPlayerWrapper() {
		serviceStub = new PlayerWrapper(this);
		player = new AudiosPlayer();
		player.setPlayCallBackListener(playCallback);

		IntentFilter filter = new IntentFilter();
		filter.addAction("notification.audio.PLAY");
		filter.addAction("notification.audio.NEXT");
		filter.addAction("notification.audio.CLOSE");
		filter.addAction(Intent.ACTION_HEADSET_PLUG);


		// A failed registration is reported as fatal but construction goes on, so the player still
		// works without the notification buttons or headset broadcasts.
		try {
			AppContext.getApplicationContext().registerReceiver(actionReceiver, filter);
		} catch (Exception e) {
			ExceptionHandler.processFatalException(e);
		}

		requestService = new AudioVpsRequester();
		focusHelper = new AudioFocusManager(this);
	}

	// 2001 prepends tracks that are not yet in the list, 2003 replaces the whole list.
	static void updatePlayList(AudioPlayerWrapper wrapper, int from, List list) {
		// An empty list logs no title. The built string is never used.
		new StringBuilder("updatePlayList ").append(from).append(" ").append(list.isEmpty() ? "" : ((AudioTrack) list.get(0)).getSubTitle())
				.append(" size = ").append(list.size());
		boolean changed;
		switch (from) {
			// Walking backwards while inserting at index 0 keeps the incoming order: new [A, B]
			// before old [C] gives B, C and then A, B, C. Tracks already present only merge their
			// addresses, stay where they are and do not count as a change.
			case 2001: {
				changed = false;
				for (int i = list.size() - 1; i >= 0; i--) {
					AudioTrack track = (AudioTrack) list.get(i);
					AudioTrack existing = wrapper.findTrack(track);
					if (existing == null) {
						wrapper.playList.add(0, track);
						changed = true;
					} else {
						existing.mergeUri(track);
					}
				}
				break;
			}
			case 2003:
				// An equal list falls through to default, so `changed` stays false and the
				// notification is not redrawn.
				if (!wrapper.playList.equals(list)) {
					wrapper.playList.clear();
					wrapper.playList.addAll(list);
					changed = true;
					break;
				}
			default:
				changed = false;
				break;
		}
		// `refreshNotification` itself does nothing while `currentTrack` is null.
		if (changed) {
			wrapper.refreshNotification();
		}
	}

	/**
	 * Writes the key back into the stored `PlayState`; an unknown id is ignored.
	 */
	static void bindPlayStateId(AudioPlayerWrapper wrapper, String id) {
		AudiosPlayer.PlayState state = (AudiosPlayer.PlayState) wrapper.player.playStates.get(id);
		if (state != null) {
			state.id = id;
		}
	}

	static void switchTrack(AudioPlayerWrapper wrapper, String id, int reason) {
		if (wrapper.playList != null) {
			AudioTrack track;
			// Reason 4 passes false to `findNextTrack` and any other reason passes true; command
			// 105 arrives here with reason 5, and the reason is then handed to `reportPlay`.
			if (reason == 4) {
				track = AudioUtils.findNextTrack(wrapper.playList, id, false);
			} else {
				track = AudioUtils.findNextTrack(wrapper.playList, id, true);
			}
			if (track != null) {
				// The old track's play time is reported with event 4 only when the found track's
				// id differs from `currentId`.
				if (!track.Equals(null, wrapper.currentId)) {
					wrapper.reportDuration(4, AudioStats.getInstance().getPlayDuration());
				}
				Bundle b = createArgs(wrapper.currentId);
				b.putString("newId", track.getId());
				// Event 1007 carries the old id as "id" and the new one as "newId"; it is sent
				// before `playTrack` overwrites `currentId`.
				wrapper.handleEvent(1007, 0, wrapper.currentId, b);
				// `playTrack` returns true for any non-null id, so the play is counted even when
				// it ends in a network-error toast.
				if (wrapper.playTrack(track.getId())) {
					AudioStats.getInstance().reportPlay(reason, wrapper.currentTrack);
				}
			}
		}
	}

	/**
	 * Acts only while the session state is -2. Event 1001 resumes the session, 1002 cancels its
	 * timer, and 1003 (sent after a seek) posts `DelayedSessionTask` to the UI thread after 300
	 * ms. Event 1004 cancels the timer, sends action 476 to the session observer and resets the
	 * state to 0, and it is the only case that returns true.
	 */
	static boolean dispatchSessionEvent(AudioPlayerWrapper wrapper, int event) {
		boolean handled = false;
		if (wrapper.audioSession != null) {
			CountdownManager session = wrapper.audioSession;
			if (session.state == -2) {
				switch (event) {
					case 1001:
						session.resume();
						break;
					case 1002:
						if (session.countDownTimer != null) {
							session.countDownTimer.cancel();
						}
						break;
					case 1003:
						ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedSessionTask(session), 300L);
						break;
					case 1004: {
						if (session.countDownTimer != null) {
							session.countDownTimer.cancel();
						}
						session.observer.handleAction(476, null, null);
						session.state = 0;
						handled = true;
						break;
					}
					default:
						break;
				}
			}
		}
		return handled;
	}

	/**
	 * Used by command 111; the work runs later on the UI thread.
	 */
	static void postProgressUpdate(AudioPlayerWrapper wrapper, int value) {
		ThreadManager.post(ThreadManager.THREAD_UI, new ProgressUpdateTask(wrapper, value));
	}

	/**
	 * Same steps as `switchTrack`, but the target comes from `findSiblingTrack` and the stats
	 * reason is 9.
	 */
	static void switchToSiblingTrack(AudioPlayerWrapper wrapper, String id) {
		if (wrapper.playList != null) {
			AudioTrack track = AudioUtils.findSiblingTrack(wrapper.playList, id);
			if (track != null) {
				if (!track.Equals(null, wrapper.currentId)) {
					wrapper.reportDuration(4, AudioStats.getInstance().getPlayDuration());
				}
				Bundle b = createArgs(wrapper.currentId);
				b.putString("newId", track.getId());
				wrapper.handleEvent(1007, 0, wrapper.currentId, b);
				if (wrapper.playTrack(track.getId())) {
					AudioStats.getInstance().reportPlay(9, wrapper.currentTrack);
				}
			}
		}
	}

	static void notifyPlayingState(AudioPlayerWrapper wrapper) {
		Bundle b = createArgs(wrapper.currentId);
		b.putBoolean("isplaying", wrapper.player.isPlaying());
		wrapper.handleEvent(1008, 0, wrapper.currentId, b);
	}

	/**
	 * Builds a new map from each play state's key to its progress.
	 */
	static HashMap collectPlayProgress(AudioPlayerWrapper wrapper) {
		HashMap map = new HashMap();
		for (Map.Entry entry : (Set<Map.Entry>) wrapper.player.playStates.entrySet()) {
			AudiosPlayer.PlayState state = (AudiosPlayer.PlayState) entry.getValue();
			map.put((String) entry.getKey(), state.progress);
		}
		return map;
	}

	static int getSessionState(AudioPlayerWrapper wrapper) {
		return wrapper.audioSession != null ? wrapper.audioSession.state : 0;
	}

	static Bundle createArgs(String id) {
		Bundle b = new Bundle();
		b.putString("id", id);
		return b;
	}

	/**
	 * Skips the report when there is no current track or the duration is 0 or less.
	 */
	final void reportDuration(int event, long duration) {
		if (currentTrack != null && duration > 0) {
			Bundle args = new Bundle();
			args.putParcelable("getcurrentaudiotrack", currentTrack);
			args.putInt("client_event_id", event);
			args.putLong("duration", duration);
			handleEvent(1010, 0, "", args);
		}
	}

	/**
	 * Sends the client a stat event about the current track, whatever the duration (event 5 is a
	 * failed address lookup, sent with 0).
	 */
	final void sendClientEvent(int event, long duration) {
		Bundle args = new Bundle();
		args.putParcelable("getcurrentaudiotrack", currentTrack);
		args.putInt("client_event_id", event);
		args.putLong("duration", duration);
		handleEvent(1010, 0, "", args);
	}

	final void showToast(String text) {
		Bundle args = new Bundle();
		args.putString("toast_string", text);
		handleEvent(1017, 0, null, args);
	}

	/**
	 * Writes title, subtitle and cover into the shared `RemoteViews`, then asks for the
	 * notification to be posted.
	 */
	final void refreshNotification() {
		NotificationAudioManipulator manipulator = NotificationAudioManipulator.getInstance();
		if (currentTrack != null) {
			manipulator.remoteViews.setTextViewText(R.id.audio_notification_title, currentTrack.getTitle());
			manipulator.remoteViews.setTextViewText(R.id.audio_notification_subtitle, currentTrack.getSubTitle());
			manipulator.setCoverUrl(currentTrack.getCoverUrl());
			manipulator.updateNotification();
		}
	}

	/**
	 * Every exception from the client is swallowed, so callers never learn whether an event
	 * arrived.
	 */
	public final void handleEvent(int event, int arg1, String id, Bundle args) {
		try {
			if (remoteCallback != null) {
				remoteCallback.handleEvent(event, arg1, id, args);
			}
		} catch (RemoteException e) {
			ExceptionHandler.processSilentException(e);
		} catch (Exception e) {
			ExceptionHandler.processSilentException(e);
		}
	}

	final boolean playTrack(String trackId) {
		if (trackId != null) {
			focusHelper.requestFocus();
			Uri fileUri = AudioTrack.getCacheUri(trackId);
			boolean newTrackSet = false;
			AudiosPlayer playerCoreWrapper = player;

			// Switching away from a different playing id stops the old one first: it drops pending
			// handler message 1, flags the switch, pauses, saves progress with -1 values, sets the
			// old state to 0 and resets the media player. `newTrackSet` records that this
			// happened.
			if (!StringUtils.isEmpty(trackId) && !StringUtils.isEmpty(playerCoreWrapper.playingId)) {
				if (!StringUtils.equals(playerCoreWrapper.playingId, trackId)) {
					playerCoreWrapper.mHandler.removeMessages(1);
					playerCoreWrapper.switching = true;
					playerCoreWrapper.pauseAudios();
					playerCoreWrapper.saveProgress(playerCoreWrapper.playingId, -1L, -1.0F);
					playerCoreWrapper.updatePlayState(playerCoreWrapper.playingId, 0);
					playerCoreWrapper.mMediaPlayer.reset();
					playerCoreWrapper.prepared = false;
					newTrackSet = true;
				}
			}

			// The first matching track becomes current; if none matches, `currentTrack` keeps the
			// previous track.
			for (int i = 0; i < playList.size(); i++) {
				AudioTrack track = (AudioTrack) playList.get(i);
				if (track != null && track.Equals(null, trackId)) {
					AudioUtils.markSelected(playList, i);
					currentTrack = track;
					break;
				}
			}

			// A cached file wins; the smart-play address is used only when there is no cache
			// entry.
			if (fileUri == null && currentTrack != null) {
				fileUri = currentTrack.getSmartPlayUri(false);
			}
			// Sends 1007 only when the player is idle after the switch; `switchTrack` and
			// `switchToSiblingTrack` have already sent their own 1007.
			if (!player.isPlaying() && newTrackSet) {
				Bundle b = createArgs(currentId);
				b.putString("newId", trackId);
				handleEvent(1007, 0, currentId, b);
			}
			currentId = trackId;

			// A known duration is stored with the progress so the percent values below have a
			// base.
			if (currentTrack != null && currentTrack.getDuration() != 0) {
				player.saveProgress(currentId, currentTrack.getDuration(), -1.0F);
			}

			Uri resolvedUri = resolveUri(fileUri);
			// Offline, the preloaded source is used only if its buffered value exceeds the
			// absolute progress: buffered 40 with progress 25 plays, buffered 40 with progress 40
			// shows the toast. That toast path still returns true without playing.
			if (resolvedUri == null && !NetworkUtil.isNetworkConnected()) {
				VideoSource source = null;
				if (currentTrack != null) {
					source = AudioPreloadManager.InstanceHolder.getInstance().getSource(currentTrack.getPageUrl());
				}

				// Offline, only play from the preloaded source if it is buffered past the current position.
				if (source == null || source.getCurrentUrl() == null
						|| !(getBufferedDuration(currentId) > Math.abs(player.getProgress()))) {
					showToast(ResTools.getUCString(R.string.audio_load_network_error));
					return true;
				}
				resolvedUri = Uri.parse(source.getCurrentUrl());
			}

			// Event 1013 is sent before playback starts on both the direct path and the fetch
			// path.
			if (resolvedUri != null) {
				handleEvent(1013, 0, currentId, createArgs(currentId));
				player.playAudios(resolvedUri, trackId);
				refreshNotification();
			} else {
				// With no usable address, the track is fetched and `FlvResponseHandler` gets the
				// track id and track to continue playback. If `currentTrack` is null, nothing
				// plays.
				if (currentTrack != null) {
					handleEvent(1013, 0, currentId, createArgs(currentId));
					AudioTrack track = currentTrack;
					requestService.fetchAudio(track.getPageUrl(), track.getUmsId(), new FlvResponseHandler(this, trackId, track),
							3, 1, VideoRequestInfo.FlvRequestInfo.DEFAULT);
					AudioStats.getInstance();
					AudioStats.reportVpsState(0, 0, track.getId(), "", "", null, 1);
					AudioStats.getInstance().markTrackStart(trackId);
				}
			}

			// The track after `currentId` (false variant of `findNextTrack`) is passed to the
			// preloader as a one-item list after every play request.
			AudioPreloadManager preloadManager = AudioPreloadManager.InstanceHolder.getInstance();
			AudioTrack track = AudioUtils.findNextTrack(playList, currentId, false);
			List preloadList = new ArrayList();
			preloadList.add(track);
			preloadManager.preloadTracks(preloadList);
			return true;
		}

		return false;
	}

	/**
	 * Returns the first list entry equal to the given track, or null for a null track.
	 */
	final AudioTrack findTrack(AudioTrack newTrack) {
		if (newTrack != null && playList != null) {
			Iterator it = playList.iterator();
			while (it.hasNext()) {
				AudioTrack iter = (AudioTrack) it.next();
				if (newTrack.equals(iter)) {
					return iter;
				}
			}
		}
		return null;
	}

	public final boolean isForeground() {
		if (remoteCallback == null) {
			return false;
		}
		try {
			// A missing key unboxes null and throws, which lands in the catch, so every failure
			// reads as not foreground.
			Object foreground = remoteCallback.handleEventSync(1009, 0, "", null).get("isForeground");
			return (Boolean) foreground;
		} catch (RemoteException e) {
			ExceptionHandler.processSilentException(e);
		} catch (Exception e) {
			ExceptionHandler.processSilentException(e);
		}
		return false;
	}

	/**
	 * Only http and https addresses are sent to the client (sync event 1011); any failure leaves
	 * the original address.
	 */
	private Uri resolveUri(Uri uri) {
		if (remoteCallback != null && uri != null) {
			String scheme = uri.getScheme();
			if ("http".equals(scheme) || "https".equals(scheme)) {
				Bundle args = new Bundle();
				args.putString("src_play_url", uri.toString());
				try {
					String resultUri = (String) remoteCallback.handleEventSync(1011, 0, "", args).get("result_play_url");
					uri = Uri.parse(resultUri);
				} catch (Exception e) {
					ExceptionHandler.processSilentException(e);
				}
			}
		}

		return uri;
	}

	/**
	 * How much of the audio is buffered, in percent (the engine keeps the buffered part as a
	 * percent, like the progress it is compared with).
	 */
	final int getBufferPercent(String id) {
		return getBufferedDuration(id);
	}

	/**
	 * Returns 0 for an empty id, a missing map or an id with no play state.
	 */
	final int getBufferedDuration(String id) {
		AudiosPlayer playerWrapper = player;
		int bufferedDuration = 0;
		HashMap map = playerWrapper.playStates;
		if (StringUtils.isNotEmpty(id) && map != null && map.containsKey(id)) {
			bufferedDuration = ((AudiosPlayer.PlayState) map.get(id)).bufferedDuration;
		}
		return bufferedDuration;
	}

	/**
	 * Always returns false. Action 480 puts remaining seconds as (duration − current ms) / 1000 +
	 * 1: 90000 and 30500 give 59 + 1 = 60. Action 508 stores the playing flag before pausing, so
	 * the caller sees the state from before the pause.
	 */
	@Override
	public final boolean handleAction(int actionId, Params args, Params result) {
		switch (actionId) {
			case 507: {
				playTrack(currentId);
			}
			break;
			case 475: {
				// Forwards the progress value as the event's int argument; action 476 sends -1 in
				// the same slot.
				handleEvent(1012, (Integer) args.get(ParamKeys.PROGRESS), "", null);
			}
			break;
			case 476: {
				handleEvent(1012, -1, "", null);
				if (args != null && (Boolean) args.get(ParamKeys.PAUSE_AUDIO)) {
					player.pauseAudios();
				}
			}
			break;
			case 480: {
				if (result != null && currentTrack != null) {
					long duration = player.getDuration(currentId);
					result.put(ParamKeys.REMAINING_SECONDS, (duration - player.getCurrentMsec()) / 1000L + 1L);
				}
			}
			break;
			case 508: {
				result.put(ParamKeys.IS_PLAYING, player.isPlaying());
				player.pauseAudios();
			}
			break;
			default:
				break;
		}
		return false;
	}
}
