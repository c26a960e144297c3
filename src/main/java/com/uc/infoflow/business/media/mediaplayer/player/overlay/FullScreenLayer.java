/*
 * Builds the fullscreen player overlay: a top bar, a bottom control bar, and a lock-mode status
 * bar and progress bar, stacked in one FullScreenContainer. initStates maps hover, lock and extend
 * states to IconState entries, and ViewStateListener receives the changes. The top bar and the
 * lock status bar both show the clock, the network type and the battery level. refreshTime fills
 * in the time and network type and starts a BatteryTask, whose result is written back to both bars
 * on the main thread. The handler and task created at the end of the constructor are started and
 * stopped by scheduleRefresh and by the container's visibility changes.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.NovelHandler;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.framework.NotificationIds;
import com.uc.infoflow.business.media.flags.MediaFlags;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.BaseMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.controls.FullscreenBottomBar;
import com.uc.infoflow.business.media.mediaplayer.player.controls.ProgressBarView;
import com.uc.infoflow.business.media.mediaplayer.player.controls.TopBarView;
import com.uc.infoflow.business.media.mediaplayer.player.controls.FullscreenTopBar;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.view.BatteryView;
import com.uc.infoflow.business.media.mediaplayer.view.NetworkView;
import com.uc.util.base.assistant.ExceptionHandler;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class FullScreenLayer extends BaseMediaPlayer implements INotify {
    public FrameLayout mContainer = new FullScreenContainer(this, this.mContext);
    private FullscreenBottomBar mControlBar;
    /**
     * Bound to the main looper, so tasks posted to it run on the UI thread; it stays null until
     * the constructor's last lines.
     */
    NovelHandler mHandler = null;
    Runnable mAutoHideTask = null;
    private TopBarView mLockStatusBar;
    private ProgressBarView mLockProgressBar;
    FullscreenTopBar mTopBar;

    /**
     * One entry of the state table: a visible flag and an optional icon file name, left null where
     * the entry sets no icon.
     */
    public static final class IconState {
        public String iconName;
        public boolean visible;

        public IconState(boolean visible, String iconName) {
            this.iconName = iconName;
            this.visible = visible;
        }
    }

    public FullScreenLayer(Context context, IObserver observer) {
        super(context, observer);
        // The lock bars get ids 21 and 23 below, which are also keys in initStates.
        this.mContainer.setId(1);
        this.mTopBar = new FullscreenTopBar(this.mContext, this);
        this.mControlBar = new FullscreenBottomBar(this.mContext, this);
        this.mLockStatusBar = new TopBarView(this.mContext);
        this.mLockStatusBar.setId(21);
        this.mLockProgressBar = new ProgressBarView(this.mContext);
        this.mLockProgressBar.setId(23);
        int topBarHeight = (int) Theme.getDimen(R.dimen.player_topbar_height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight);
        // The lock status bar and lock progress bar overlap the top and bottom bars, and the
        // states show one set at a time.
        lp.gravity = Gravity.TOP;
        this.mContainer.addView(this.mTopBar.topBar, lp);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        this.mContainer.addView(this.mControlBar.bottomBar, lp);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        this.mContainer.addView(this.mLockStatusBar, lp);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimenFloat(R.dimen.video_player_locking_status_progress_bottom_bar_height));
        lp.gravity = Gravity.BOTTOM;
        this.mContainer.addView(this.mLockProgressBar, lp);
        // refreshTime does not use mHandler, so it can run before the handler is created below.
        refresh();
        refreshTime();
        this.mHandler = new NovelHandler("FullScreen", Looper.getMainLooper());
        this.mAutoHideTask = new RefreshRunnable(this);
    }

    @Override
    public final boolean processCommand(int command, Params args, Params rets) {
        // Command 13 resets the lock progress bar to 0 percent. Every command returns false.
        if (command == 13) {
            if (this.mLockProgressBar != null) {
                this.mLockProgressBar.setPercent(0);
            }
        }
        return false;
    }

    @Override
    public final boolean handleMessage(int mid, Params args, Params rets) {
        return this.observer.handleMessage(mid, args, rets);
    }

    /**
     * The clock shows minutes, so the bar is refreshed once a minute while the task runs.
     */
    final void scheduleRefresh() {
        // Removing the task first keeps at most one pending copy, however often this is called.
        this.mHandler.removeCallbacks(this.mAutoHideTask);
        this.mHandler.postDelayed(this.mAutoHideTask, 60000L);
    }

    final void refreshTime() {
        refreshNetwork();
        String timeStr = "";
        try {
            // HH:mm is a 24-hour clock, such as 21:07. If formatting throws, the error is reported
            // and both bars show an empty string.
            timeStr = SystemUtil.getSimpleDateFormat("HH:mm").format(new Date());
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        this.mTopBar.timeView.setText(timeStr);
        this.mLockStatusBar.titleView.setText(timeStr);
        // Each call starts a new AsyncTask, and the battery level reaches the bars later, in
        // onPostExecute.
        new BatteryTask(this.mContext, this).execute(new String[0]);
    }

    /**
     * Reads the battery level off the main thread and shows it on both bars. The layer is held
     * only through a WeakReference, so a pending task does not keep it alive, and the result is
     * dropped if the layer has been collected.
     */
    public static final class BatteryTask extends AsyncTask {
        private Context mContext;
        private WeakReference mLayerRef;

        public BatteryTask(Context context, FullScreenLayer layer) {
            this.mContext = context;
            this.mLayerRef = new WeakReference(layer);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return queryBatteryLevel();
        }

        @Override
        protected final void onPostExecute(Object o) {
            // Above 70 is FULL, 31 to 70 is MEDIUM and 1 to 30 is LOW. 0 or below, including the
            // -1 for charging, is CHARGING. So 70 gives MEDIUM and 71 gives FULL.
            Integer levelObj = (Integer) o;
            if (levelObj != null) {
                BatteryView.BatteryLevel resLevel;
                if (levelObj.intValue() > 70) {
                    resLevel = BatteryView.BatteryLevel.FULL;
                } else if (levelObj.intValue() > 30) {
                    resLevel = BatteryView.BatteryLevel.MEDIUM;
                } else if (levelObj.intValue() > 0) {
                    resLevel = BatteryView.BatteryLevel.LOW;
                } else {
                    resLevel = BatteryView.BatteryLevel.CHARGING;
                }
                // AsyncTask runs onPostExecute on the main thread, so the views can be updated
                // here.
                FullScreenLayer layer = (FullScreenLayer) this.mLayerRef.get();
                if (layer != null) {
                    layer.mTopBar.batteryView.setBatteryLevel(resLevel);
                    layer.mLockStatusBar.batteryView.setBatteryLevel(resLevel);
                }
            }
        }

        // Returns -1 while charging, 50 when the level is unknown.
        private Integer queryBatteryLevel() {
            Integer level;
            try {
                // Registering a null receiver for this sticky broadcast only returns the last
                // battery intent. A null result throws on the next line, and the catch turns that
                // into 50. Status 2 is the platform's charging status.
                Intent batteryIntent = this.mContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if (batteryIntent.getIntExtra("status", -1) == 2) {
                    level = Integer.valueOf(-1);
                } else {
                    int rawlevel = batteryIntent.getIntExtra("level", -1);
                    int scale = batteryIntent.getIntExtra("scale", -1);
                    if (rawlevel == -1 || scale == -1) {
                        level = Integer.valueOf(50);
                    } else {
                        // The percentage is level times 100 over scale, truncated: 180 of 200
                        // gives 90, and 1 of 3 gives 33.
                        level = Integer.valueOf((int) ((((float) rawlevel) * 100.0f) / ((float) scale)));
                    }
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                level = Integer.valueOf(50);
            }
            return level;
        }
    }

    @Override
    protected final void collectStates(List sources) {
        // The order of these adds matches the order of the arguments to inStates below: hover,
        // lock, extend.
        sources.add(MediaPlayerStateData.HoverStatus.class);
        sources.add(MediaPlayerStateData.LockStatus.class);
        sources.add(MediaPlayerStateData.ExtendStatus.class);
    }

    @Override
    protected final void initStates(MediaPlayerStateData stateData) {
        // With hover off, views 20 to 24 are all hidden. With hover on, 24 shows with
        // player_unlock.png when unlocked and player_locked.png when locked, and 20 shows only
        // when unlocked. 22 shows when unlocked with extend None, and is hidden for PlayList or
        // when not unlocked. 21 and 23 show only when not unlocked; ~UnLock.value() is every bit
        // except UnLock's. For example, hover on while locked shows 24, 21 and 23 and hides 20 and
        // 22.
        stateData.forKey(20, 21, 22, 23, 24)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOff.value(), MediaPlayerStateData.LockStatus.ALL,
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(false, null)).forKey(24)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(true, "player_unlock.png"))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.LockStatus.Locked.value(),
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(true, "player_locked.png")).forKey(20)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(true, null))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), ~MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(false, null)).forKey(22)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.None.value()).putData(new IconState(true, null))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.PlayList.value()).putData(new IconState(false, null))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), ~MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(false, null)).forKey(21, 23)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(false, null))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), ~MediaPlayerStateData.LockStatus.UnLock.value(),
                        MediaPlayerStateData.ExtendStatus.ALL).putData(new IconState(true, null));
        stateData.addDataChangedListener(new ViewStateListener(this));
    }

    @Override
    public final void onThemeChanged() {
        this.mTopBar.onThemeChanged();
        this.mControlBar.onThemeChanged();
        // The lock status bar's text, background, network view and battery view are themed one by
        // one here, while the two main bars theme themselves.
        this.mLockStatusBar.titleView.setTextColor(ResTools.getColor("constant_white"));
        this.mLockStatusBar.setBackgroundColor(ResTools.getColor("default_gray50"));
        this.mLockStatusBar.networkView.onThemeChanged();
        this.mLockStatusBar.batteryView.onThemeChanged();
        this.mLockProgressBar.onThemeChanged();
    }

    @Override
    public final void notify(Notification2 notification) {
        // Only the network-change notification is handled; it updates the network icon on both
        // bars and leaves the clock and battery as they are.
        if (NotificationIds.networkChanged == notification.id) {
            refreshNetwork();
        }
    }

    private void refreshNetwork() {
        NetworkView.NetworkType networkType = NetworkView.NetworkType.WIFI;
        // Any answer other than Wi-Fi shows MOBILE, and both bars always get the same type.
        if (!NetworkUtil.isWifiNetwork()) {
            networkType = NetworkView.NetworkType.MOBILE;
        }
        this.mTopBar.networkView.setNetworkType(networkType);
        this.mLockStatusBar.networkView.setNetworkType(networkType);
    }
}
