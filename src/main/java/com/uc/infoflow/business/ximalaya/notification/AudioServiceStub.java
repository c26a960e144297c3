/*
 * Service-side binder implementation that the client drives with numbered commands, each acting on
 * the shared AudioPlayerWrapper. sendCommand stores the caller's callback and then dispatches by
 * code: play an id, stop, pause, seek, next, seek within a track, report the playing state, play
 * the previous track, or merge a track list. sendCommandSync copies player or wrapper state into a
 * fresh Bundle, under one key per query code. updateAudioTrackList merges a list into the
 * wrapper's playlist and notifies the wrapper only when tracks were added or replaced.
 */
package com.uc.infoflow.business.ximalaya.notification;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class AudioServiceStub extends IAudioService.Stub {
    final AudioPlayerWrapper wrapper;

    public AudioServiceStub(AudioPlayerWrapper audioPlayerWrapper) {
        this.wrapper = audioPlayerWrapper;
    }

    public void sendCommand(int type, int state, long id, Bundle extra, IAudioCallback callback) {
        // Every command, including unknown codes, overwrites the stored callback, so the wrapper
        // holds the callback of the most recent caller.
        this.wrapper.callback = callback;
        if (extra != null) {
            // The class loader must be set before any parcelable inside the bundle is read, such
            // as the AudioTrack list in command 110.
            extra.setClassLoader(getClass().getClassLoader());
        }
        switch (type) {
            case 101:
                if (this.wrapper.playTrack(id)) {
                    // The state argument is passed on as the first statPlay argument, and only
                    // after playTrack succeeded.
                    com.uc.infoflow.business.ximalaya.stats.AudioStats.Holder.getInstance().statPlay(state, this.wrapper.currentTrack);
                }
                break;
            case 102: {
                com.uc.infoflow.channel.widget.player.AudioPlayerController controller = this.wrapper.player;
                // Stop acts only on a running player, and onStopped is called after the media
                // player has stopped.
                if (controller.mediaPlayer.isPlaying()) {
                    controller.mediaPlayer.stop();
                    controller.onStopped();
                }
                break;
            }
            case 103:
                this.wrapper.player.pause();
                break;
            case 104:
                // Seek reads the float under seekTo; without an extra the command is ignored.
                if (extra != null) {
                    float f = extra.getFloat("seekTo");
                    this.wrapper.player.seekTo(f);
                }
                break;
            case 105:
                AudioPlayerWrapper.playAdjacent(this.wrapper, this.wrapper.currentId, 5);
                break;
            case 106: {
                float seekTo = extra.getFloat("seekTo");
                long duration = extra.getLong("duration");
                // The float position is truncated to a long before being passed to seekTrack
                // together with the duration.
                this.wrapper.player.seekTrack(id, (long) seekTo, duration);
                break;
            }
            case 108: {
                // The answer goes back as async event 1008 carrying isplaying, not as a return
                // value.
                Bundle event = AudioPlayerWrapper.createEventBundle(this.wrapper.currentId);
                event.putBoolean("isplaying", this.wrapper.player.mediaPlayer.isPlaying());
                this.wrapper.handleEvent(1008, 0, this.wrapper.currentId, event);
                break;
            }
            case 109: {
                long currentId = this.wrapper.currentId;
                if (this.wrapper.playlist != null) {
                    ArrayList playlist = this.wrapper.playlist;
                    AudioTrack previous = null;
                    if (!playlist.isEmpty()) {
                        // the track before the current one, wrapping around to the last; the first one if none matches
                        previous = (AudioTrack) playlist.get(0);
                        // Example: in the playlist [A, B, C], current B gives A and current A
                        // wraps to C. An id not in the list, including the invalid id 0, matches
                        // nothing, because Equals with a null uri compares ids only, so A is kept.
                        for (int i = 0; i < playlist.size(); i++) {
                            if (((AudioTrack) playlist.get(i)).Equals(null, currentId)) {
                                previous = (AudioTrack) playlist.get(i == 0 ? playlist.size() - 1 : i - 1);
                                break;
                            }
                        }
                    }
                    if (previous != null) {
                        Bundle event = AudioPlayerWrapper.createEventBundle(this.wrapper.currentId);
                        event.putLong("newId", previous.getId());
                        // Event 1007 announces the new id under newId before playback of it is
                        // attempted. Stats source 9 is recorded only if playTrack succeeds.
                        this.wrapper.handleEvent(1007, 0, this.wrapper.currentId, event);
                        if (this.wrapper.playTrack(previous.getId())) {
                            com.uc.infoflow.business.ximalaya.stats.AudioStats.Holder.getInstance().statPlay(9, this.wrapper.currentTrack);
                        }
                    }
                }
                break;
            }
            case 110:
                updateAudioTrackList(state, extra.getParcelableArrayList("list"));
                break;
            default:
                break;
        }
    }

    /**
     * Codes not handled here, such as 306, return an empty bundle.
     */
    public Bundle sendCommandSync(int what, int arg1, long arg2, IAudioCallback callback) {
        Bundle bundle = new Bundle();
        switch (what) {
            case 301:
                bundle.putLong("currentMsec", this.wrapper.player.getCurrentPosition());
                break;
            case 302:
                bundle.putLong("duration", this.wrapper.player.getDuration(this.wrapper.currentId));
                break;
            case 303:
                bundle.putFloat("progress", this.wrapper.player.getProgress());
                break;
            case 304:
                bundle.putLong("currentUri", this.wrapper.currentId);
                break;
            case 305:
                bundle.putBoolean("playing", this.wrapper.player.mediaPlayer.isPlaying());
                break;
            case 307:
                bundle.putParcelable("getcurrentaudiotrack", this.wrapper.currentTrack);
                break;
            case 308:
                bundle.putParcelableArrayList("playlist", this.wrapper.playlist);
                break;
            case 309:
                bundle.putSerializable("progresslist", this.wrapper.getProgressList());
                break;
        }
        return bundle;
    }

    public void updateAudioTrackList(int mode, List newList) {
        AudioTrack audioTrack;
        AudioTrack currentTrack;
        StringBuilder message = new StringBuilder("updatePlayList ").append(mode).append(" ");
        // The first element of newList, if any, is read for the log text.
        message.append(newList.isEmpty() ? "" : ((AudioTrack) newList.get(0)).getSubTitle()).append(" size = ").append(newList.size());
        int changed;
        // 2001 prepends, 2002 appends, 2003 replaces the whole playlist
        switch (mode) {
            case 2001:
                changed = 0;
                // Walking backwards and inserting each new track at index 0 keeps newList's order
                // at the front: [X, Y] added to [A] gives [X, Y, A]. A track that findTrack
                // matches is not inserted; the existing one only takes any URIs it lacks.
                for (int i = newList.size() - 1; i >= 0; i--) {
                    currentTrack = (AudioTrack) newList.get(i);
                    audioTrack = AudioPlayerWrapper.findTrack(this.wrapper, currentTrack);
                    if (audioTrack == null) {
                        this.wrapper.playlist.add(0, currentTrack);
                        changed = 1;
                    } else {
                        audioTrack.mergeUri(currentTrack);
                    }
                }
                break;
            case 2002:
                changed = 0;
                // Appends in list order. Matched tracks are merged rather than duplicated, so an
                // update that only merges leaves changed at 0.
                for (AudioTrack track : (List<AudioTrack>) newList) {
                    currentTrack = AudioPlayerWrapper.findTrack(this.wrapper, track);
                    if (currentTrack == null) {
                        this.wrapper.playlist.add(track);
                        changed = 1;
                    } else {
                        currentTrack.mergeUri(track);
                    }
                }
                break;
            case 2003:
                // List.equals compares the tracks with AudioTrack.equals, by id or by URIs when
                // ids are missing. An equal list is therefore neither copied nor reported as a
                // change.
                if (!this.wrapper.playlist.equals(newList)) {
                    this.wrapper.playlist.clear();
                    this.wrapper.playlist.addAll(newList);
                    changed = 1;
                    break;
                }
                changed = 0;
                break;
            default:
                changed = 0;
                break;
        }
        // onPlaylistChanged is called at most once per update, however many tracks were added.
        if (changed != 0) {
            this.wrapper.onPlaylistChanged();
        }
    }
}
