/*
 * Overlays playback controls on a MediaView: a bottom toolbar, a centred loading icon, a
 * fullscreen top bar showing the title, an optional mini-player bar and gesture views. A
 * PlayerListener registered on the MediaView turns player events into show and hide calls, then
 * passes them on through its listener group, which also holds the bottom toolbar's listener.
 * Touches on the root layout toggle the toolbars. Auto-hide is a single pending message 100 on a
 * main-looper handler that hideToolbarDelayed restarts and showToolbar cancels. On player release
 * the shell detaches and frees its toolbar and gesture controller.
 */
package com.uc.media.default_shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.annotation.KeepPackageName;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.impl.DataSource;
import com.uc.apollo.media.impl.DataSourceURI;

@KeepPackageName
public class VideoDefaultShell extends FrameLayout {
    private BottomToolbar mBottomToolbar;
    private View mLoadingIcon;
    /**
     * Mini-player top bar shown outside fullscreen; null when the media player service is
     * disabled, so every use checks for null.
     */
    private MiniPlayerToolbar mTopToolbarDefault;
    private TopToolbar mTopToolbar;
    com.uc.apollo.media.widget.MediaView mMediaView;
    private GestureController mGesture;
    private RelativeLayout mRoot;
    private PlayerListener mListener = new PlayerListener();
    private ToolbarHandler mToolbarHander;

    /**
     * The MediaView is stored and the listener attached before init, because init hands mMediaView
     * to the bottom toolbar and gesture controller and adds the bottom toolbar's listener to
     * mListener.
     */
    public VideoDefaultShell(Context context, com.uc.apollo.media.widget.MediaView mediaView) {
        super(context);

        mMediaView = mediaView;
        com.uc.apollo.resource.ResourceManager.getInstance().setResources(context.getResources());
        mediaView.addListener(mListener);

        init();
    }

    /**
     * Runs from the player's release event; afterwards getMediaPlayerController returns null, so
     * fullscreen and playing checks read false.
     */
    private void release() {
        if (mMediaView != null) {
            mMediaView.removeListener(mListener);

            mMediaView = null;
            mListener = null;
        }

        if (mBottomToolbar != null) {
            mBottomToolbar.destroy();
        }
        if (mGesture != null) {
            mGesture.release();
        }
    }

    final MediaPlayerController getMediaPlayerController() {
        return mMediaView != null ? mMediaView.getController() : null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init() {
        mToolbarHander = new ToolbarHandler(Looper.getMainLooper());

        mRoot = new RelativeLayout(getContext());
        // Children of mRoot are drawn in the order added, so the guide and gesture view added last
        // lie over the toolbars and loading icon.
        addView(mRoot);

        mRoot.setOnTouchListener(new TouchListener());

        // init bottom toolbar
        int toolbarHeight = DisplayUtils.dpToPx(getContext(), 40.0F);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomToolbar = new BottomToolbar(getContext(), mMediaView);
        mBottomToolbar.setBackgroundColor(0xb2191919);
        mRoot.addView(mBottomToolbar, lp1);
        // Joins the bottom toolbar's listener to the group so it receives the events this shell
        // passes on through super calls.
        mListener.add(mBottomToolbar.getPlayerListener());

        // init loading icon
        int loadingIconWH = DisplayUtils.dpToPx(getContext(), 67.0F);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(loadingIconWH, loadingIconWH);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mLoadingIcon = new LoadingIcon(getContext());
        mLoadingIcon.setVisibility(GONE);
        mRoot.addView(mLoadingIcon, lp2);

        // init fullscreen top bar
        RelativeLayout.LayoutParams lpToolbar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 43.0F));
        lpToolbar.addRule(RelativeLayout.ALIGN_TOP, -1);
        mTopToolbar = new TopToolbar(getContext(), new ToolbarBackListener(this));
        mTopToolbar.setVisibility(GONE);
        mRoot.addView(mTopToolbar, lpToolbar);

        // init small screen top bar
        if (supportMiniPlayer()) {
            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 43.0F));
            lp5.addRule(RelativeLayout.ALIGN_TOP, -1);
            mTopToolbarDefault = new MiniPlayerToolbar(getContext(), new MiniPlayerBackListener(this));
            mRoot.addView(mTopToolbarDefault, lp5);
        } else {
            mTopToolbarDefault = null;
        }

        createGuideView();
    }

    private boolean supportMiniPlayer() {
        return Config.mediaPlayerServiceEnable();
    }

    private void createGuideView() {
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mGesture = new GestureController(mMediaView);
        // The guide is added only while the controller says it is due, and starts hidden until
        // fullscreen is entered.
        if (GestureController.shouldShowGuide(getContext())) {
            mRoot.addView(mGesture.getGuide().getView(), lp3);
            mGesture.getGuide().hide();
        }
        mRoot.addView(mGesture.getGestureView(), lp3);
        // Starts hidden; gestureViewInvisible reads its showing state to decide whether touches
        // may hide the toolbar.
        mGesture.getGestureView().setVisibility(GONE);
    }

    private boolean gestureViewInvisible() {
        return mGesture == null || (mGesture != null && !mGesture.getGestureView().isShowing());
    }

    private boolean isFullscreen() {
        return getMediaPlayerController() != null && getMediaPlayerController().isFullScreen();
    }

    private void showLoadingIcon() {
        // Shown only while playing, so the message arriving during a pause leaves the icon hidden.
        if (mLoadingIcon != null && getMediaPlayerController() != null && getMediaPlayerController().isPlaying()) {
            mLoadingIcon.setVisibility(VISIBLE);
        }
    }

    private void hideLoadingIcon() {
        if (mLoadingIcon != null) {
            mLoadingIcon.setVisibility(GONE);
        }
    }

    private void showTopBarIfNeed(boolean on) {
        if (mTopToolbar != null) {
            if (on && isFullscreen()) {
                mTopToolbar.setVisibility(VISIBLE);
            } else {
                mTopToolbar.setVisibility(GONE);
            }
        }
    }

    private void showToolbar() {
        // Cancels a pending auto-hide so a toolbar shown now is not hidden by an earlier
        // countdown; callers start a new one if they want it.
        mToolbarHander.removeMessages(100);
        mBottomToolbar.setVisibility(VISIBLE);
        if (mTopToolbarDefault != null) {
            // The mini bar and the fullscreen bar are exclusive: outside fullscreen the mini bar
            // shows, in fullscreen the top bar does.
            if (!isFullscreen()) {
                mTopToolbarDefault.setVisibility(VISIBLE);
            } else {
                mTopToolbarDefault.setVisibility(GONE);
            }
        }
        showTopBarIfNeed(true);
    }

    private void hideToolbar() {
        mBottomToolbar.setVisibility(GONE);
        if (mTopToolbarDefault != null) {
            mTopToolbarDefault.setVisibility(GONE);
        }
        showTopBarIfNeed(false);
    }

    private void hideToolbarDelayed(long duration) {
        // Removing first keeps at most one pending hide, so each call restarts the countdown
        // instead of stacking hides.
        mToolbarHander.removeMessages(100);
        mToolbarHander.sendMessageDelayed(Message.obtain(mToolbarHander, 100), duration);
    }

    private void hideToolbarDelayed() {
        hideToolbarDelayed(5000);
    }

    public final class PlayerListener extends com.uc.apollo.media.MediaListenerGroup {
        @Override
        public final void onSetDataSource(DataSource dataSource) {
            if (mTopToolbar != null && dataSource instanceof DataSourceURI) {
                DataSourceURI ds = (DataSourceURI) dataSource;
                mTopToolbar.setTitle(ds.title);
            }
            super.onSetDataSource(dataSource);
        }

        @Override
        public final void onStart() {
            // Playback start leaves the toolbar up for 5000 ms before hiding it.
            hideToolbarDelayed();
            super.onStart();
        }

        @Override
        public final void onPause() {
            hideLoadingIcon();
            // The controls stay up with no countdown, since showToolbar cancels the pending hide,
            // until a touch or playback start.
            showToolbar();
            super.onPause();
        }

        @Override
        public final void onEnterFullScreen(boolean fullScreen) {
            if (fullScreen) {
                // While the guide is due, entering fullscreen hides the toolbars and shows the
                // guide; otherwise a playing video hides them and a paused one shows them. Leaving
                // fullscreen only hides the fullscreen top bar.
                if (GestureController.shouldShowGuide(getContext())) {
                    hideToolbar();
                    mGesture.getGuide().show();
                } else {
                    if (mMediaView != null && mMediaView.getController().isPlaying()) {
                        hideToolbar();
                    } else {
                        showToolbar();
                    }
                }
            } else {
                showTopBarIfNeed(false);
            }
            super.onEnterFullScreen(fullScreen);
        }

        @Override
        public final void onCompletion() {
            super.onCompletion();
            // Reuses the pause handling after the completion event has gone to the group, so the
            // group then also receives a pause.
            onPause();
        }

        @Override
        public final void onMessage(int msg, int extra, Object obj) {
            switch (msg) {
                // Message 52 reveals the loading icon and 53 hides it; every message, handled or
                // not, is then passed on through super.
                case 52:
                    showLoadingIcon();
                    break;
                case 53:
                    hideLoadingIcon();
                    break;
            }
            super.onMessage(msg, extra, obj);
        }

        @Override
        public final void onRelease() {
            // Detaches first, then still passes the release event on to the group.
            release();
            super.onRelease();
        }

    }

    private final class ToolbarHandler extends Handler {
        ToolbarHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    hideToolbar();
                    break;
            }
        }
    }

    private final class TouchListener implements View.OnTouchListener {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press on a visible toolbar hides it only in fullscreen with the gesture
                    // view hidden, and otherwise leaves it; a press on a hidden toolbar shows it
                    // and starts the countdown.
                    if (mBottomToolbar.isToolbarVisible()) {
                        if (isFullscreen() && gestureViewInvisible()) {
                            hideToolbar();
                        }
                    } else {
                        showToolbar();
                        hideToolbarDelayed();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release restarts the countdown only when none is pending and the gesture
                    // view is not showing, so a running countdown is not pushed back.
                    if (gestureViewInvisible() && !mToolbarHander.hasMessages(100)) {
                        hideToolbarDelayed();
                    }
                    break;
            }

            // The detector sees events only in fullscreen; returning true claims events it
            // consumed, while false lets the view's own touch handling run.
            if (isFullscreen() && mGesture != null && mGesture.getGestureDetector().onTouchEvent(event)) {
                // A consumed drag reveals the
                // toolbar, and a consumed release restarts the countdown.
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    if (!mBottomToolbar.isToolbarVisible()) {
                        showToolbar();
                    }
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    hideToolbarDelayed();
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
