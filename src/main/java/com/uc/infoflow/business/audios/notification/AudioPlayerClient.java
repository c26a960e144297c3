/*
 * A lazily created singleton that starts and binds AudioPlayService, turns player actions into
 * numbered commands for IAudioService, and fans service events out to weakly held listeners. Async
 * commands sent while service is null are queued in pendingCommands, and flushPendingCommands
 * resends them in order. Sync queries instead return the caller's default until bound. The client
 * also registers for app notifications: it pauses when another player reports Playing or when
 * playing on is not allowed, and it forwards environment and foreground changes to the service.
 */
package com.uc.infoflow.business.audios.notification;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.platform.AppContext;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoSoUpgradeService;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AudioPlayerClient implements INotify, AudioPlayerConst {
    private boolean hasMore;
    /**
     * While null, sendCommand queues and sendCommandSync returns its default; init binds again
     * only in that case.
     */
    IAudioService service;
    /**
     * The three listener lists hold WeakReferences, so a listener with no other reference can be
     * collected and is then skipped. Each list stays null until its first add.
     */
    List playCallbackListeners;
    List extBusinessListeners;
    List seekBarListeners;
    /**
     * Commands queued while unbound, in send order; flushPendingCommands removes each one after
     * resending it.
     */
    List pendingCommands = new ArrayList();
    private ServiceConnection serviceConnection = new AudioServiceConnection(this);
    /**
     * A binder stub handed to the service with every command and query; ServiceCallback is built
     * around this client.
     */
    IAudioCallback.Stub callback = new ServiceCallback(this);

    // 依次发出缓存的命令
    static void flushPendingCommands(AudioPlayerClient client) {
        // Each stored command is resent with its original type, value, id and extras and then
        // removed. The queue ends empty and the order is kept.
        Iterator iterator = client.pendingCommands.iterator();
        while (iterator.hasNext()) {
            PendingCommand command = (PendingCommand) iterator.next();
            client.sendCommand(command.type, command.value, command.id, command.extras);
            iterator.remove();
        }
    }

    /**
     * Every notify helper here walks one listener list by index, dereferences each WeakReference
     * and skips cleared ones. A null or empty list does nothing. This one passes type and bundle
     * through unchanged, with null as the middle argument.
     */
    static void notifyExtBusiness(AudioPlayerClient client, int type, Bundle bundle) {
        if (client.extBusinessListeners != null && !client.extBusinessListeners.isEmpty()) {
            for (int index = 0; index < client.extBusinessListeners.size(); index++) {
                IAudioExtBussinessListener listener = (IAudioExtBussinessListener) ((WeakReference) client.extBusinessListeners.get(index)).get();
                if (listener != null) {
                    listener.OnAudioExtBussinessCallback(type, null, bundle);
                }
            }
        }
    }

    static void notifyVpsStart(AudioPlayerClient client, String audioId) {
        if (client.playCallbackListeners != null && !client.playCallbackListeners.isEmpty()) {
            for (int index = 0; index < client.playCallbackListeners.size(); index++) {
                IAudioPlayCallbackListener listener = (IAudioPlayCallbackListener) ((WeakReference) client.playCallbackListeners.get(index)).get();
                if (listener != null) {
                    listener.onVpsStartCallback(audioId);
                }
            }
        }
    }

    /**
     * Progress is a float here; AudioEventTask passes its int value widened.
     */
    static void notifySeekBarChanged(AudioPlayerClient client, String audioId, float progress) {
        if (client.seekBarListeners != null && !client.seekBarListeners.isEmpty()) {
            for (int index = 0; index < client.seekBarListeners.size(); index++) {
                IAudioSeekBarCallBackListener listener = (IAudioSeekBarCallBackListener) ((WeakReference) client.seekBarListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioSeekBarChangedCallBack(audioId, progress);
                }
            }
        }
    }

    /**
     * Listeners always get 0 as the third argument from here.
     */
    static void notifyError(AudioPlayerClient client, String audioId, int errorCode) {
        if (client.playCallbackListeners != null && !client.playCallbackListeners.isEmpty()) {
            for (int index = 0; index < client.playCallbackListeners.size(); index++) {
                IAudioPlayCallbackListener listener = (IAudioPlayCallbackListener) ((WeakReference) client.playCallbackListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioErrorCallBack(audioId, errorCode, 0);
                }
            }
        }
    }

    static void notifyIdChange(AudioPlayerClient client, String audioId, String newId) {
        if (client.playCallbackListeners != null && !client.playCallbackListeners.isEmpty()) {
            for (int index = 0; index < client.playCallbackListeners.size(); index++) {
                IAudioPlayCallbackListener listener = (IAudioPlayCallbackListener) ((WeakReference) client.playCallbackListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioIdChange(audioId, newId);
                }
            }
        }
    }

    static void notifyPrepare(AudioPlayerClient client, String audioId) {
        if (client.playCallbackListeners != null && !client.playCallbackListeners.isEmpty()) {
            for (int index = 0; index < client.playCallbackListeners.size(); index++) {
                IAudioPlayCallbackListener listener = (IAudioPlayCallbackListener) ((WeakReference) client.playCallbackListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioPrepareCallBack(audioId);
                }
            }
        }
    }

    /**
     * Buffering goes to the seek-bar listeners, not the play listeners.
     */
    static void notifyBufferingUpdate(AudioPlayerClient client, String audioId, int percent) {
        if (client.seekBarListeners != null && !client.seekBarListeners.isEmpty()) {
            for (int index = 0; index < client.seekBarListeners.size(); index++) {
                IAudioSeekBarCallBackListener listener = (IAudioSeekBarCallBackListener) ((WeakReference) client.seekBarListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioBufferingUpdate(audioId, percent);
                }
            }
        }
    }

    static void notifyPlay(AudioPlayerClient client, String audioId) {
        if (client.playCallbackListeners != null && !client.playCallbackListeners.isEmpty()) {
            for (int index = 0; index < client.playCallbackListeners.size(); index++) {
                IAudioPlayCallbackListener listener = (IAudioPlayCallbackListener) ((WeakReference) client.playCallbackListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioPlayCallBack(audioId);
                }
            }
        }
    }

    static void notifyPause(AudioPlayerClient client, String audioId) {
        if (client.playCallbackListeners != null && !client.playCallbackListeners.isEmpty()) {
            for (int index = 0; index < client.playCallbackListeners.size(); index++) {
                IAudioPlayCallbackListener listener = (IAudioPlayCallbackListener) ((WeakReference) client.playCallbackListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioPauseCallBack(audioId);
                }
            }
        }
    }

    static void notifyComplete(AudioPlayerClient client, String audioId) {
        if (client.playCallbackListeners != null && !client.playCallbackListeners.isEmpty()) {
            for (int index = 0; index < client.playCallbackListeners.size(); index++) {
                IAudioPlayCallbackListener listener = (IAudioPlayCallbackListener) ((WeakReference) client.playCallbackListeners.get(index)).get();
                if (listener != null) {
                    listener.onAudioCompleteCallBack(audioId);
                }
            }
        }
    }

    /**
     * Records one article-stat audio item from a service bundle, using the entry type saved by
     * startPlayback. client_event_id decides the last argument and whether duration is kept. Ids 2
     * and 4 keep duration with 0, 3 records 0 duration with 2, 5 records 0 duration with 1, and
     * any other id records nothing. For example, id 4 with duration 90000 gives
     * addAudioItem(track, 90000, enterType, 0). A missing duration key reads as 0, and a null
     * bundle records nothing.
     */
    static void statAudioEvent(Bundle bundle) {
        if (bundle != null) {
            AudioTrack track = (AudioTrack) bundle.getParcelable("getcurrentaudiotrack");
            long duration = bundle.getLong("duration");
            switch (bundle.getInt("client_event_id")) {
                case 2:
                case 4:
                    ArticleStatManager.getInstance().addAudioItem(track, duration, AudioStats.getInstance().enterType, 0);
                    break;
                case 3:
                    ArticleStatManager.getInstance().addAudioItem(track, 0L, AudioStats.getInstance().enterType, 2);
                    break;
                case 5:
                    ArticleStatManager.getInstance().addAudioItem(track, 0L, AudioStats.getInstance().enterType, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first call.
     */
    public static AudioPlayerClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AudioPlayerClient() {
        Intent intent;
        // 启动音频播放service
        try {
            // The explicit class and package keep the intent on this app's service. startService
            // keeps the service running apart from the binding, and bindService then delivers it
            // to serviceConnection. Any failure is swallowed, so the client still registers below
            // and init can bind later.
            intent = new Intent(AppContext.getContext(), AudioPlayService.class);
            intent.setAction("com.uc.infoflow.service.audio");
            intent.setPackage(AppContext.getApplicationContext().getPackageName());
            AppContext.getApplicationContext().startService(intent);
            AppContext.getContext().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }

        // 开启服务后，对音频播放状态进行监听
        NotificationCenter.getInstance().register(this, NotificationIds.PLAY_STATUS_CHANGED);
        // All five ids registered here arrive at notify below.
        NotificationCenter.getInstance().register(this, NotificationIds.PLAY_ENVIRONMENT_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.APP_FOREGROUND_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.WINDOW_FOREGROUND_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.PAGE_FOREGROUND_CHANGED);
    }

    /**
     * Binds the audio service again when the client has no binding (the first binding is made
     * when the client is created; a service that died is bound anew).
     */
    public final void init() {
        // Unlike the constructor, this only binds; it does not call startService.
        if (this.service == null) {
            try {
                Intent intent = new Intent(AppContext.getContext(), AudioPlayService.class);
                intent.setAction("com.uc.infoflow.service.audio");
                intent.setPackage(AppContext.getApplicationContext().getPackageName());
                AppContext.getContext().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null or empty uri sends nothing. Otherwise progress and duration travel in a bundle as
     * command 106; notify passes -1 as the duration.
     */
    public final void seekTo(String uri, float progress, long duration) {
        if (!StringUtils.isEmpty(uri)) {
            Bundle bundle = new Bundle();
            bundle.putFloat("seekTo", progress);
            bundle.putLong("duration", duration);
            this.sendCommand(106, 0, uri, bundle);
        }

    }

    public final void stopAudio() {
        this.sendCommand(108, 0, "", null);
    }

    public final AudioTrack getCurrentAudioTrack() {
        // Null when unbound or when the reply lacks the key.
        return (AudioTrack)this.sendCommandSync(307, "", null, "getcurrentaudiotrack");
    }

    public final List getPlaylist() {
        return (List)this.sendCommandSync(308, "", null, "playlist");
    }

    public final void setVolume(float leftVolume, float rightVolume) {
        Bundle bundle = new Bundle();
        bundle.putFloat("leftVolume", leftVolume);
        bundle.putFloat("rightVolume", rightVolume);
        this.sendCommand(113, 0, "", bundle);
    }

    /**
     * Bundle stores parcelable lists only as ArrayList, so any other List type sends nothing.
     */
    public final void updatePlaylist(List list) {
        if (list instanceof ArrayList) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", (ArrayList)list);
            bundle.putBoolean("needpresource", true);
            this.sendCommand(312, 0, "", bundle);
        }

    }

    @Override
    public final void notify(NotificationEvent event) {
        if (event.id == NotificationIds.PLAY_STATUS_CHANGED) {
            // When another player reports Playing while this audio plays and keepAudioPlaying is
            // off, the current progress is first sent back as a seek with duration -1, then audio
            // pauses. Each of isPlaying, getCurrentUri and getProgress is a separate blocking
            // query.
            if (event.data == MediaPlayerStateData.PlayStatus.Playing && this.isPlaying() && !PlayerCallBackData.getInstance().keepAudioPlaying) {
                this.seekTo(this.getCurrentUri(), this.getProgress(), -1L);
                this.pauseAudios();
            }
        } else if (event.id == NotificationIds.PLAY_ENVIRONMENT_CHANGED) {
            // Pauses only when playing on is not allowed, but forwards the change as command 114
            // either way, with the notification id as the argument.
            if (!SystemUtil.canKeepPlaying()) {
                this.pauseAudios();
            }

            this.sendCommand(114, NotificationIds.PLAY_ENVIRONMENT_CHANGED, null, null);
        } else if (event.id == NotificationIds.APP_FOREGROUND_CHANGED || event.id == NotificationIds.WINDOW_FOREGROUND_CHANGED || event.id == NotificationIds.PAGE_FOREGROUND_CHANGED) {
            Bundle bundle = new Bundle();
            // A payload that is not a Boolean sends an empty bundle; the event id still tells the
            // service which foreground changed.
            if (event.data instanceof Boolean) {
                bundle.putBoolean("foreground", ((Boolean)event.data).booleanValue());
            }

            this.sendCommand(114, event.id, null, bundle);
        }

    }

    // 音频播放
    public final boolean play(String uri, int type) {
        boolean started = false;
        boolean loadList = false;
        // Only these entry types load a playlist for uri from the cache; for example, type 2 does
        // and type 5 does not.
        if (type == 1 || type == 2 || type == 3 || type == 14 ||
                type == 11 || type == 16) {
            loadList = true;
        }

        // When playing is not allowed now, audio pauses, the request goes to AudioUtils.deferPlay,
        // and the result is false. Otherwise playback is sent unless uri is both current and
        // playing. For example, play(x) while x plays returns false and sends nothing, while
        // play(x) while x is paused sends it again and returns true.
        if (!AudioUtils.canPlayNow()) {
            this.pauseAudios();
            AudioUtils.deferPlay(uri, type, loadList);
        } else if (!AudioUtils.isCurrentAudio(uri) || !isPlaying()) {
            // 不是当前音频或当前没有在播放时才开始播放
            this.startPlayback(uri, type, loadList);
            started = true;
        }

        return started;
    }

    /**
     * The playlist command is sent before play command 101, so they reach the service, or the
     * pending queue, in that order. enterType is then saved for statAudioEvent to use.
     */
    public final void startPlayback(String uri, int enterType, boolean loadList) {
        VideoSoUpgradeService.getInstance().checkUpgrade();
        if (StringUtils.isNotEmpty(uri) && loadList) {
            this.loadPlaylist(uri, AudioUtils.getPlaylistSource(enterType));
        }

        this.sendCommand(101, enterType, uri, null);
        AudioStats.getInstance().enterType = enterType;
        ClickStats.reportClick(12, 4);
    }

    /**
     * Whether the album of the play list has tracks not loaded yet (the controller keeps it
     * current as album pages load).
     */
    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void pauseAudios() {
        this.sendCommand(103, 0, "", null);
    }

    /**
     * Like the getters below, this is a blocking query. The cast relies on the reply holding that
     * key with that type, and the default (false, 0, "" or null) comes back when unbound, on any
     * failure, or when the key is missing.
     */
    public final boolean isPlaying() {
        return (Boolean)this.sendCommandSync(305, "", false, "playing");
    }

    public final long getCurrentMsec() {
        return (Long)this.sendCommandSync(301, "", 0L, "currentMsec");
    }

    public final long getDuration() {
        return (Long)this.sendCommandSync(302, "", 0L, "duration");
    }

    public final float getProgress() {
        return (Float)this.sendCommandSync(303, "", 0.0F, "progress");
    }

    public final String getCurrentUri() {
        return (String)this.sendCommandSync(304, "", "", "currentUri");
    }

    public final HashMap getProgressList() {
        return (HashMap)this.sendCommandSync(309, "", null, "progresslist");
    }

    public final int getBufferPercent() {
        return (Integer) this.sendCommandSync(311, "", 0, "bufferpercent");
    }

    /**
     * A listener already present, compared with equals against each live reference, is not added
     * twice; cleared references stay in the list.
     */
    public final void addPlayCallbackListener(IAudioPlayCallbackListener listener) {
        if (listener != null) {
            if (this.playCallbackListeners == null) {
                this.playCallbackListeners = new ArrayList();
            }

            Iterator iterator = this.playCallbackListeners.iterator();

            while(iterator.hasNext()) {
                WeakReference reference = (WeakReference)iterator.next();
                if (reference != null && listener != null && listener.equals(reference.get())) {
                    return;
                }
            }

            WeakReference newReference = new WeakReference(listener);
            this.playCallbackListeners.add(newReference);
        }

    }

    /**
     * Same rule as addPlayCallbackListener: no duplicates, and the list is created on first use.
     */
    public final void addExtBusinessListener(IAudioExtBussinessListener listener) {
        if (listener != null) {
            if (this.extBusinessListeners == null) {
                this.extBusinessListeners = new ArrayList();
            }

            Iterator iterator = this.extBusinessListeners.iterator();

            while(iterator.hasNext()) {
                WeakReference reference = (WeakReference)iterator.next();
                if (reference != null && listener != null && listener.equals(reference.get())) {
                    return;
                }
            }

            WeakReference newReference = new WeakReference(listener);
            this.extBusinessListeners.add(newReference);
        }

    }

    /**
     * Same rule as addPlayCallbackListener, for seek-bar listeners.
     */
    public final void addSeekBarListener(IAudioSeekBarCallBackListener listener) {
        if (listener != null) {
            if (this.seekBarListeners == null) {
                this.seekBarListeners = new ArrayList();
            }

            Iterator iterator = this.seekBarListeners.iterator();

            while(iterator.hasNext()) {
                WeakReference reference = (WeakReference)iterator.next();
                if (reference != null && listener != null && listener.equals(reference.get())) {
                    return;
                }
            }

            WeakReference newReference = new WeakReference(listener);
            this.seekBarListeners.add(newReference);
        }

    }

    /**
     * When bound, the command goes over the binder together with callback; when not, it is queued
     * for flushPendingCommands. RemoteException or any other failure drops the command, and the
     * caller sees no error.
     */
    public final void sendCommand(int command, int arg, String id, Bundle extras) {
        try {
            // 与service通信
            if (this.service != null) {
                this.service.sendCommand(command, arg, id, extras, this.callback);
                return;
            }

            // 服务未连接时先缓存命令
            PendingCommand pending = new PendingCommand(command, arg, id, extras);
            this.pendingCommands.add(pending);
        } catch (RemoteException e) {
            ;
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The reply gets this class's class loader before it is read, so parcelable values such as
     * AudioTrack can be rebuilt. A value replaces defaultValue only when it is non-null; for
     * example, isPlaying while unbound returns false.
     */
    public final Object sendCommandSync(int command, String id, Object defaultValue, String key) {
        try {
            if (this.service != null) {
                Bundle result = this.service.sendCommandSync(command, 0, id, this.callback);
                if (result != null) {
                    result.setClassLoader(this.getClass().getClassLoader());
                    Object value = result.get(key);
                    if (value != null) {
                        defaultValue = value;
                    }
                }
            }
        } catch (RemoteException e) {
            ;
        } catch (Exception e) {
            ;
        }

        return defaultValue;
    }

    /**
     * Sends command 110 with argument 2001 and the list plus its source; the list must be an
     * ArrayList.
     */
    public final void updatePlaylistFrom(List list, int updateFrom) {
        if (list instanceof ArrayList) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", (ArrayList)list);
            bundle.putInt("updateFrom", updateFrom);
            this.sendCommand(110, 2001, "", bundle);
        }

    }

    /**
     * Same command 110 as updatePlaylistFrom but with argument 2003; any non-null ArrayList is
     * accepted.
     */
    public final void setPlaylistFrom(ArrayList list, int updateFrom) {
        if (list != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", list);
            bundle.putInt("updateFrom", updateFrom);
            this.sendCommand(110, 2003, "", bundle);
        }

    }

    /**
     * Uses source -1. When unbound, getCurrentUri gives "" and nothing loads.
     */
    public final void reloadPlaylist() {
        this.loadPlaylist(this.getCurrentUri(), -1);
    }

    /**
     * Looks up cached tracks for uri, converts them to AudioTracks and sends them through
     * setPlaylistFrom. An empty uri or no cached tracks sends nothing.
     */
    public final void loadPlaylist(String uri, int updateFrom) {
        if (!StringUtils.isEmpty(uri)) {
            List list = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.findTracksById(uri);
            if (list != null) {
                ArrayList tracks = AudioUtils.toAudioTracks(list);
                this.setPlaylistFrom(tracks, updateFrom);
            }
        }

    }

    private static final class InstanceHolder {
        private static final AudioPlayerClient INSTANCE = new AudioPlayerClient();
    }
}
