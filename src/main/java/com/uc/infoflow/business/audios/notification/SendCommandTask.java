/*
 * Carries one client command and runs it against the shared `AudioPlayerWrapper`. `run` first
 * stores the command's callback as the wrapper's `remoteCallback`, so every event raised by the
 * command reaches that client. It then dispatches on the command code to playback, seek, track
 * switches, list updates, volume or preloading.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Bundle;

import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.BackgroundStayTracker;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.vps.audiopreload.AudioPreloadManager;
import com.uc.infoflow.business.audios.stats.AudioStats;

import java.util.ArrayList;
import java.util.List;

final class SendCommandTask implements Runnable {
	final PlayerWrapper owner;
	final IAudioCallback callback;
	final Bundle args;
	final int command;
	final String trackId;
	final int value;

	SendCommandTask(PlayerWrapper wrapper, IAudioCallback callback, Bundle args, int command, String trackId, int value) {
		this.owner = wrapper;
		this.callback = callback;
		this.args = args;
		this.command = command;
		this.trackId = trackId;
		this.value = value;
	}

	@Override
	public final void run() {
		// Each command replaces the callback, so events go to the client of the latest command.
		this.owner.wrapper.remoteCallback = this.callback;
		if (this.args != null) {
			// Without the app's class loader the bundle could not unparcel the `AudioTrack` lists
			// read by commands 110 and 312.
			this.args.setClassLoader(getClass().getClassLoader());
		}
		switch (this.command) {
			case 101: {
				// `value` is the stats reason for this play.
				if (this.owner.wrapper.playTrack(this.trackId)) {
					AudioStats.getInstance().reportPlay(this.value, this.owner.wrapper.currentTrack);
				}
			}
			break;
			case 102: {
				this.owner.wrapper.player.stopAudios();
			}
			break;
			case 103: {
				this.owner.wrapper.player.pauseAudios();
			}
			break;
			case 104: {
				if (this.args != null) {
					float seekTo = this.args.getFloat("seekTo");
					AudioTrack playingTrack = this.owner.wrapper.currentTrack;
					long duration = this.owner.wrapper.player.getDuration(this.owner.wrapper.currentId);
					List<AudioTrackBean.CutPoint> cutPoints = AudioUtils.getCutPoints(playingTrack);
					if (!(cutPoints == null || cutPoints.isEmpty())) {
						// `seekTo` is a percent of the duration: 25 on 200000 gives 50000. Only
						// the first enabled check-free match is changed, and cuts whose end is not
						// after their begin are skipped.
						long contentPosition = (long) ((seekTo * 1.0f / 100.0f) * ((float) duration));
						// Seeking into a cut range disables that cut.
						for (AudioTrackBean.CutPoint cut : cutPoints) {
							if (cut.endingAt > cut.beginAt && contentPosition >= cut.beginAt && contentPosition <= cut.endingAt) {
								cut.isEnabled = false;
								break;
							}
						}
					}
					this.owner.wrapper.player.seekTo(seekTo);
					// Event 1003 lets a waiting session resume after the seek.
					AudioPlayerWrapper.dispatchSessionEvent(this.owner.wrapper, 1003);
				}
			}
			break;
			case 105: {
				AudioPlayerWrapper.switchTrack(this.owner.wrapper, this.owner.wrapper.currentId, 5);
			}
			break;
			case 106: {
				float seekTo = this.args.getFloat("seekTo");
				long duration = this.args.getLong("duration");
				// The seek value is truncated to a long before it is stored for `trackId`.
				this.owner.wrapper.player.saveProgress(this.trackId, duration, (long) seekTo);
			}
			break;
			case 108: {
				AudioPlayerWrapper.notifyPlayingState(this.owner.wrapper);
			}
			break;
			case 109: {
				AudioPlayerWrapper.switchToSiblingTrack(this.owner.wrapper, this.owner.wrapper.currentId);
			}
			break;
			case 110: {
				// `value` picks the list mode: 2001 prepends new tracks and 2003 replaces the
				// list.
				AudioPlayerWrapper.updatePlayList(this.owner.wrapper, this.value, this.args.getParcelableArrayList("list"));
				AudioStats.getInstance().continueCode = Integer.valueOf(this.args.getInt("updateFrom"));
			}
			break;
			case 111: {
				AudioPlayerWrapper.postProgressUpdate(this.owner.wrapper, this.value);
			}
			break;
			case 112: {
				this.owner.wrapper.continuous = this.value != 0;
			}
			break;
			case 113: {
				float leftVolume = this.args.getFloat("leftVolume");
				float rightVolume = this.args.getFloat("rightVolume");
				this.owner.wrapper.player.mMediaPlayer.setVolume(leftVolume, rightVolume);
			}
			break;
			case 114: {
				BackgroundStayTracker.handleWindowStateEvent(this.value, this.args, this.owner.wrapper.player.isPlaying());
			}
			break;
			case 312: {
				ArrayList<AudioTrack> trackList = this.args.getParcelableArrayList("list");
				boolean needPreloadResource = this.args.getBoolean("needpresource");
				AudioPreloadManager manager = AudioPreloadManager.InstanceHolder.getInstance();
				// The whole received list is handed to the preloader.
				manager.preloadTracks(trackList);
			}
			break;
			default:
				break;
		}
	}
}
