/*
 * Builds and keeps one ongoing audio notification whose custom RemoteViews layout has play/pause,
 * next and close buttons. Button taps become broadcasts with the actions notification.audio.PLAY,
 * NEXT or CLOSE and a "type" extra, and tapping the body opens InfoFlowActivity with audio startup
 * extras. The Notification is built once on the first showNotification call. Showing, refreshing
 * and cover updates run on the UI thread through ShowNotificationTask, RefreshTask and
 * UpdateCoverTask, each given this instance. State such as playing, nightMode and remoteViews sits
 * in package-visible fields, so setPlaying and applyTheme pick icons from the same two flags.
 */
package com.uc.infoflow.business.ximalaya.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.uc.base.event.EventHandler;
import com.uc.base.push.style.NotificationStyleChecker;
import com.uc.base.system.app.AppContext;
import com.uc.util.base.thread.ThreadManager;
import com.uc.util.base.string.StringUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.main.InfoFlowActivity;

public class NotificationAudioManipulator extends Notification {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NotificationAudioManipulator instance = null;
    Notification notification;
    boolean nightMode;
    EventHandler eventHandler;
    NotificationManager notificationManager;
    private Intent playIntent;
    private Intent nextIntent;
    private Intent closeIntent;
    boolean playing;
    boolean updated;
    private String coverUrl;
    /**
     * All three button PendingIntents use request code 30000. They stay separate intents because
     * their actions differ, and extras do not count toward PendingIntent identity.
     */
    private final int baseRequestCode = 30000;
    private final int playType = 30001;
    private final int nextType = 30002;
    private final int closeType = 30003;
    Context mContext;
    RemoteViews remoteViews;

    // Uses light or dark text and icons to match the system notification background.
    static void applyTheme(NotificationAudioManipulator manipulator, Context context, RemoteViews views) {
        manipulator.nightMode = NotificationStyleChecker.getInstance().isDarkBackground(context);
        // -1 and -16777216 are the color ints for opaque white and opaque black, so dark
        // backgrounds get white title and subtitle text.
        views.setTextColor(R.id.audio_notification_title, manipulator.nightMode ? -1 : -16777216);
        views.setTextColor(R.id.audio_notification_subtitle, !manipulator.nightMode ? -16777216 : -1);
        views.setImageViewResource(R.id.audio_player_next, manipulator.nightMode ? R.drawable.audio_player_next_wt : R.drawable.audio_player_next);
        views.setImageViewResource(R.id.audio_player_close, manipulator.nightMode ? R.drawable.audio_player_close_wt : R.drawable.audio_player_close);
        // While playing, the play button shows the pause icon, as setPlaying does.
        if (manipulator.playing) {
            views.setImageViewResource(R.id.audio_player_play, manipulator.nightMode ? R.drawable.audio_player_pause_wt : R.drawable.audio_player_pause);
        } else {
            views.setImageViewResource(R.id.audio_player_play, manipulator.nightMode ? R.drawable.audio_player_play_wt : R.drawable.audio_player_play);
        }
    }

    static boolean markUpdated(NotificationAudioManipulator manipulator) {
        manipulator.updated = true;
        return true;
    }

    /**
     * coverUrl starts null, so setCoverUrl("holder") differs from it and posts an UpdateCoverTask
     * during construction.
     */
    private NotificationAudioManipulator() {
        this.mContext = AppContext.getApplicationContext();
        this.remoteViews = new RemoteViews(this.mContext.getPackageName(), R.layout.audio_player_notification);
        setCoverUrl("holder");
    }

    public static NotificationAudioManipulator getInstance() {
        if (instance == null) {
            instance = new NotificationAudioManipulator();
        }
        return instance;
    }

    public final void showNotification() {
        // Built only once; later calls reuse this notification and only post another
        // ShowNotificationTask.
        if (this.notification == null) {
            this.playIntent = new Intent("notification.audio.PLAY");
            this.playIntent.putExtra("type", 30001);
            // Flag 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing matching intent
            // keeps its identity but takes the new extras.
            PendingIntent broadcast = PendingIntent.getBroadcast(this.mContext, 30000, this.playIntent, 134217728);
            this.remoteViews.setOnClickPendingIntent(R.id.audio_player_play, broadcast);
            this.nextIntent = new Intent("notification.audio.NEXT");
            this.nextIntent.putExtra("type", 30002);
            broadcast = PendingIntent.getBroadcast(this.mContext, 30000, this.nextIntent, 134217728);
            this.remoteViews.setOnClickPendingIntent(R.id.audio_player_next, broadcast);
            this.closeIntent = new Intent("notification.audio.CLOSE");
            this.closeIntent.putExtra("type", 30003);
            broadcast = PendingIntent.getBroadcast(this.mContext, 30000, this.closeIntent, 134217728);
            this.remoteViews.setOnClickPendingIntent(R.id.audio_player_close, broadcast);
            Builder builder = new Builder(this.mContext);
            Builder when = builder.setContent(this.remoteViews);
            Intent intent = new Intent(AppContext.getApplicationContext(), InfoFlowActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the activity is started
            // from the application context.
            intent.setFlags(268435456);
            intent.putExtra("startupType", "openAudio");
            intent.putExtra("startupFrom", 87);
            when.setContentIntent(PendingIntent.getActivity(AppContext.getApplicationContext(), 3, intent, 268435456)).setWhen(System.currentTimeMillis()).setOngoing(true).setSmallIcon(R.drawable.notification_audio_small);
            this.notification = builder.getNotification();
            // Assigns rather than ORs, so this single value replaces any flags the builder set.
            this.notification.flags = 2;
        }
        // Posted on every call, including repeat calls after the notification exists.
        ThreadManager.post(ThreadManager.THREAD_UI, new ShowNotificationTask(this));
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
        // Changes only the play button icon, using the current nightMode, then reposts so the
        // change becomes visible.
        if (this.playing) {
            this.remoteViews.setImageViewResource(R.id.audio_player_play, this.nightMode ? R.drawable.audio_player_pause_wt : R.drawable.audio_player_pause);
        } else {
            this.remoteViews.setImageViewResource(R.id.audio_player_play, this.nightMode ? R.drawable.audio_player_play_wt : R.drawable.audio_player_play);
        }
        showNotification();
    }

    public final void refresh() {
        ThreadManager.post(ThreadManager.THREAD_UI, new RefreshTask(this));
    }

    public final void setCoverUrl(String url) {
        // A repeated URL posts nothing, so the cover task runs only when the value changes.
        if (!StringUtils.equals(this.coverUrl, url)) {
            this.coverUrl = url;
            ThreadManager.post(ThreadManager.THREAD_UI, new UpdateCoverTask(this, url));
        }
    }
}
