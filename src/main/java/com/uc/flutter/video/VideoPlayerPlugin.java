package com.uc.flutter.video;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.uc.infoflow.business.media.mediaplayer.VideoPlayerInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.myvideo.VideoRequestManager;
import com.uc.util.base.thread.ThreadManager;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class VideoPlayerPlugin implements MethodChannel.MethodCallHandler {
    private final PluginRegistry.Registrar registrar;
    private VideoHelper helper;
    /**
     * Maps texture ids (as Long) to PlayerEntry objects. Entries are removed by disposeOthers,
     * "init" and "dispose".
     */
    final Map players;
    /**
     * Holds the id or plain uri of the latest "create". FlvResponseHandler compares against it so
     * that only the newest lookup creates a player.
     */
    String currentUmsId;

    public static void register(PluginRegistry.Registrar registrar) {
        final VideoPlayerPlugin plugin = new VideoPlayerPlugin(registrar);
        new MethodChannel(registrar.messenger(), "flutter.io/videoPlayer").setMethodCallHandler((MethodChannel.MethodCallHandler) plugin);
        registrar.addViewDestroyListener(new PluginRegistry.ViewDestroyListener() {
            @Override
            public final boolean onViewDestroy(FlutterNativeView view) {
                // When the Flutter view is destroyed, every player whose id is not -1 is disposed
                // and removed.
                plugin.disposeOthers(-1);
                return false;
            }
        });
    }

    private VideoPlayerPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        players = new HashMap();
        helper = new VideoHelper();
    }

    // Disposes and removes every player except the one bound to excludeId
    private void disposeOthers(long excludeId) {
        if (this.players != null) {
            if (this.players.size() > 0) {
                // Ids are collected and removed after the loop. Removing from the map while
                // walking its key set would throw ConcurrentModificationException.
                ArrayList arrayList = new ArrayList();
                Iterator iterator = this.players.keySet().iterator();
                while (iterator.hasNext()) {
                    long textureId = (Long) iterator.next();
                    if (textureId != excludeId) {
                        PlayerEntry playerEntry = (PlayerEntry) this.players.get(Long.valueOf(textureId));
                        try {
                            // The id is recorded before dispose runs, so an entry whose dispose
                            // throws is still removed from the map.
                            arrayList.add(Long.valueOf(textureId));
                            playerEntry.dispose();
                        } catch (Exception ignored) {
                        }
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    this.players.remove((Long) it.next());
                }
            }
        }
    }

    final void createPlayer(TextureRegistry textures, String url, MethodChannel.Result result) {
        // The texture id both keys the map and names the entry's event channel. For example, id 4
        // gives "flutter.io/videoPlayer/videoEvents4".
        final TextureRegistry.SurfaceTextureEntry textureEntry = textures.createSurfaceTexture();
        // The PlayerEntry constructor replies to result with the texture id, so the Dart "create"
        // call completes inside this constructor.
        PlayerEntry playerEntry = new PlayerEntry(registrar.context(), new EventChannel(registrar.messenger(), "flutter.io/videoPlayer/videoEvents" + textureEntry.id()), textureEntry, url, result);
        this.players.put(Long.valueOf(textureEntry.id()), playerEntry);
        // Other players are disposed only after the new entry is stored, and its own id is
        // excluded.
        disposeOthers(textureEntry.id());
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        TextureRegistry textures = registrar.textures();
        if (textures == null) {
            result.error("no_activity", "video_player plugin requires a foreground activity", null);
            return;
        }
        int methodIndex = -1;
        switch (methodCall.method) {
            case "init":
                // "init" disposes every player and replies with null.
                for (PlayerEntry dispose : (Collection<PlayerEntry>) players.values()) {
                    dispose.dispose();
                }
                players.clear();
                result.success((Object) null);
                return;
            case "create":
                final String uri = (String) methodCall.argument("uri");
                if (TextUtils.isEmpty(uri) || uri.length() == 0) {
                    return;
                }
                if (uri.contains("umsId://")) {
                    currentUmsId = uri.replaceAll("umsId://", "");
                    // Replacing both flvCallback and currentUmsId means only the newest pending
                    // request can lead to a player.
                    helper.flvCallback = new FlvResponseHandler(this, currentUmsId, textures, result);
                    VideoRequestInfo.FlvRequestInfo.FlvRequestFrom flvRequestFrom = VideoRequestInfo.FlvRequestInfo.FlvRequestFrom.infoFlowCard;
                    VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
                    videoPlayerInfo.videoId = uri;
                    videoPlayerInfo.flvRequestFrom = flvRequestFrom;
                    videoPlayerInfo.sourceTitle = currentUmsId;
                    // The request passes the full uri, prefix included, as videoId and the
                    // stripped id as sourceTitle.
                    VideoRequestManager.getInstance().requestFlv(VideoRequestInfo.FlvRequestInfo.BussinessType.SELECT_EPISODES, videoPlayerInfo, helper.vpsCallback, flvRequestFrom);
                    return;
                }
                // For a plain URL, currentUmsId becomes the URL itself. A lookup result for an
                // older umsId that arrives later then fails the match in FlvResponseHandler.
                currentUmsId = uri;
                createPlayer(textures, uri, result);
                return;
            default:
                // Every other method needs a numeric "textureId". Reading it through Number
                // accepts Dart ints that arrive as either Integer or Long.
                long textureId = ((Number) methodCall.argument("textureId")).longValue();
                PlayerEntry playerEntry = (PlayerEntry) this.players.get(textureId);
                if (playerEntry == null) {
                    result.error("Unknown textureId", "No video player associated with texture id " + textureId, (Object) null);
                    return;
                }
                // Names are first mapped to an index and then dispatched. A name not listed keeps
                // the index -1 and gets notImplemented.
                switch (methodCall.method) {
                    case "dispose":
                        methodIndex = 6;
                        break;
                    case "pause":
                        methodIndex = 3;
                        break;
                    case "play":
                        methodIndex = 2;
                        break;
                    case "position":
                        methodIndex = 5;
                        break;
                    case "seekTo":
                        methodIndex = 4;
                        break;
                    case "setLooping":
                        methodIndex = 0;
                        break;
                    case "setVolume":
                        methodIndex = 1;
                        break;
                }
                switch (methodIndex) {
                    case 0:
                        boolean looping = ((Boolean) methodCall.argument("looping")).booleanValue();
                        playerEntry.player.setLooping(looping);
                        result.success((Object) null);
                        return;
                    case 1:
                        result.success((Object) null);
                        return;
                    case 2:
                        playerEntry.player.start();
                        result.success((Object) null);
                        return;
                    case 3:
                        playerEntry.player.pause();
                        result.success((Object) null);
                        return;
                    case 4:
                        // "location" is a position in milliseconds, narrowed to int for seeKTo.
                        int location = ((Number) methodCall.argument("location")).intValue();
                        playerEntry.player.seeKTo(location);
                        result.success((Object) null);
                        return;
                    case 5:
                        FlutterMediaPlayer mediaPlayer = playerEntry.player;
                        // The position is reported as a long, and as 0 when the player has no
                        // video view.
                        result.success((long) (mediaPlayer.videoView != null ? mediaPlayer.videoView.getCurrentPosition() : 0));
                        return;
                    case 6:
                        // The entry leaves the map at once, even though its release may still be
                        // queued on a background thread. Later calls with this id get "Unknown
                        // textureId".
                        playerEntry.dispose();
                        this.players.remove(Long.valueOf(textureId));
                        result.success((Object) null);
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
        }
    }

    /**
     * Owns one player with its texture, surface, event channel and EventBuffer. Construction wires
     * the listeners, sets the URL, replies with the texture id and starts playback.
     * PlayerEventListener sets initialized and firstFrameShown so each one-shot event goes out
     * once.
     */
    static final class PlayerEntry {
        EventBuffer eventBuffer = new EventBuffer();
        boolean initialized = false;
        boolean firstFrameShown = false;
        private final EventChannel channel;
        private final TextureRegistry.SurfaceTextureEntry textureEntry;
        FlutterMediaPlayer player;
        private Surface surface;

        PlayerEntry(Context context, EventChannel eventChannel, TextureRegistry.SurfaceTextureEntry surfaceTextureEntry, String url, MethodChannel.Result result) {
            channel = eventChannel;
            textureEntry = surfaceTextureEntry;
            player = new FlutterMediaPlayer(context);
            FlutterMediaPlayer localPlayer = player;
            PlayerEventListener playerEventListener = new PlayerEventListener(this, player);
            // One PlayerEventListener serves every listener slot of the view. If the view was not
            // created, nothing is registered and the player ignores all commands.
            if (localPlayer.videoView != null) {
                localPlayer.listener = playerEventListener;
                localPlayer.videoView.setOnBufferingUpdateListener(playerEventListener);
                localPlayer.videoView.setOnCompletionListener(playerEventListener);
                localPlayer.videoView.setOnErrorListener(playerEventListener);
                localPlayer.videoView.setOnInfoListener(playerEventListener);
                localPlayer.videoView.setOnPreparedListener(playerEventListener);
                localPlayer.videoView.setOnPlayStateChangeListener(playerEventListener);
                localPlayer.videoView.setOnScreenChangeListener(playerEventListener);
                localPlayer.videoView.setOnDestroyListener(playerEventListener);
                localPlayer.videoView.setStatisticsListener(playerEventListener);
            }
            // onPrepared reads player.surface, so the surface must be assigned before prepare
            // fires. If prepare came first, the player would pause with no output.
            player.setVideoURI(url, new HashMap());
            eventChannel.setStreamHandler(new VideoEventStreamHandler(this));
            surface = new Surface(surfaceTextureEntry.surfaceTexture());
            player.surface = surface;
            HashMap hashMap = new HashMap();
            hashMap.put("textureId", Long.valueOf(surfaceTextureEntry.id()));
            // The reply goes out before start. start only sets playState to START when prepare has
            // not yet happened, and onPrepared then begins playback.
            result.success(hashMap);
            player.start();
        }

        /**
         * Listening hands the sink to the buffer, which replays queued events such as
         * "initialized". Cancelling sets the sink back to null, so events queue again.
         */
        private static class VideoEventStreamHandler implements EventChannel.StreamHandler {
            final PlayerEntry entry;

            VideoEventStreamHandler(PlayerEntry playerEntry) {
                entry = playerEntry;
            }

            @Override
            public final void onListen(Object arguments, EventChannel.EventSink eventSink) {
                entry.eventBuffer.setSink(eventSink);
            }

            @Override
            public final void onCancel(Object arguments) {
                entry.eventBuffer.setSink((EventChannel.EventSink) null);
            }
        }

        private static class VideoReleaseTask implements Runnable {
            PlayerEntry entry;

            public VideoReleaseTask(PlayerEntry playerEntry) {
                entry = playerEntry;
            }

            @Override
            public void run() {
                if (this.entry != null) {
                    this.entry.releaseResources();
                }
            }
        }

        final void dispose() {
            // On the main thread, release is posted to the background thread and dispose returns
            // before anything is freed. On any other thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new VideoReleaseTask(this));
            } else {
                releaseResources();
            }
        }

        final synchronized void releaseResources() {
            // stop runs only once the player has been prepared. Then the texture, stream handler,
            // surface and player are released in that order.
            if (initialized) {
                player.stop();
            }
            textureEntry.release();
            channel.setStreamHandler((EventChannel.StreamHandler) null);
            if (surface != null) {
                surface.release();
            }
            player.destroy();
        }
    }
}
