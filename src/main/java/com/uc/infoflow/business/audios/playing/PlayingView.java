/*
 * Hosts the audio player as stacked layers added in this order: a dimming shadow, a full-screen
 * page background, a bottom play bar sitting above the toolbar, and a full-screen play panel.
 * Later layers draw on top. The panel starts hidden and transparent. animatePanel cross-fades
 * between the bar and the panel while sliding the panel and the background up from the bottom. A
 * swipe on the panel drives the same properties through onScroll. Child actions arrive in
 * handleAction, which handles some ids here and forwards the rest to the outer observer. This view
 * also owns the play list dialog, created on first use, and re-themes its children on theme-change
 * notifications.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.animation.interpolator.EnterInterpolator;
import com.uc.framework.ui.animation.interpolator.ExitInterpolator;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioController;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.notify.AudioNotifyItem;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class PlayingView extends FrameLayout implements INotify, IUiObserver, SwipeTopToBottomWrapper.OnLayoutCloseListener {
    /**
     * Static, so the last push type set is shared by every instance. It starts as XMLY.
     */
    private static AudioController.PlayWindowPushType pushType = AudioController.PlayWindowPushType.XMLY;
    public BottomBarView bottomBar;
    View pageBackground;
    PlaylistDialog playlistDialog;
    public PlayPanel playPanel;
    private IUiObserver observer;
    private AnimatorSet animatorSet;
    /**
     * Length in milliseconds given to the panel, bar and background animators in animatePanel.
     */
    private final int animDuration = 500;
    View shadowView;

    public PlayingView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        // The shadow is added first, so it draws beneath the background, the bar and the panel. It
        // starts GONE at alpha 0.
        shadowView = new View(getContext());
        shadowView.setBackgroundColor(ResTools.getColor("constant_black75"));
        addView(shadowView);
        shadowView.setVisibility(View.GONE);
        shadowView.setAlpha(0f);
        pageBackground = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With an immersive status bar, content is drawn under that bar, so it is padded down by
        // the status bar's height.
        if (SystemUtils.isImmersiveStatusBar()) {
            pageBackground.setPadding(0, SystemUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        addView(pageBackground, layoutParams);

        pageBackground.setVisibility(View.GONE);
        pageBackground.setBackgroundColor(ResTools.getColor("default_white"));
        // 底部播放条
        bottomBar = new BottomBarView(getContext(), this);
        LayoutParams bottomBarLP = new LayoutParams(LayoutParams.MATCH_PARENT, BottomBarView.getBarHeight());
        bottomBarLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The bottom margin equals the toolbar height, so the bar sits just above the toolbar.
        bottomBarLP.bottomMargin = ResTools.getDimenInt(R.dimen.toolbar_height);
        addView(bottomBar, bottomBarLP);

        // 播放器panel
        playPanel = new PlayPanel(getContext(), this);
        LayoutParams layoutParamsPanel = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (SystemUtils.isImmersiveStatusBar()) {
            playPanel.setPadding(0, SystemUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        addView(playPanel, layoutParamsPanel);
        // Swipe progress and close events from the panel's wrapper come back to this view through
        // onScroll and OnLayoutClosed.
        playPanel.swipeWrapper.closeListener = this;
        // Hidden and transparent until animatePanel(false) or a swipe brings it in.
        playPanel.setVisibility(View.GONE);
        playPanel.setAlpha(0f);

        // 注册主题变更通知
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params feedbackparams) {
        // result stays true for consumed actions. isEmp marks an action as handled here, so it is
        // not passed on.
        boolean result = true;
        boolean isEmp = false;
        switch (actionId) {
            // Dismisses the list only if it is showing. The action is still forwarded.
            case 386:
                if (playlistDialog != null && playlistDialog.isShowing()) {
                    playlistDialog.dismiss();
                }
                break;
            case 389:
                // Adds the list's header text, the album id set by showPlaylist, before
                // forwarding. playlistDialog and params must both be non-null here.
                if (StringUtils.isNotEmpty(playlistDialog.headerText)) {
                    params.put(ParamKeys.ID, playlistDialog.headerText);
                }
                break;
            case 416:
                // isEmp is true when params is null or has no open flag (the title bar's item),
                // so the action is not forwarded. A missing source type counts as not VISIBLE.
                isEmp = params == null || params.get(ParamKeys.openFlag) == null;
                Object visible = params == null ? null : params.get(ParamKeys.sourceTypeKey);
                // In INFOFLOW mode, a VISIBLE source type just sets the bar to GONE, so the panel
                // still collapses but no bar fades in. Any other value sets the bar to alpha 0 and
                // switches back to XMLY, which makes it VISIBLE so the switch can fade it in.
                if (pushType == AudioController.PlayWindowPushType.INFOFLOW) {
                    if (Integer.valueOf(VISIBLE).equals(visible)) {
                        bottomBar.setVisibility(GONE);
                    } else {
                        bottomBar.setAlpha(0);
                        setPushType(AudioController.PlayWindowPushType.XMLY);
                    }
                }
                // 不会自动弹起播放器
                animatePanel(true);
                break;
            case 418:
                // params must be non-null. The list is dismissed only when SHOW_PANEL is a Boolean
                // false and the dialog exists. Either way the action is consumed here.
                Object empty = params.get(ParamKeys.SHOW_PANEL);
                if (empty != null && empty instanceof Boolean && !(Boolean)empty && playlistDialog != null) {
                    playlistDialog.dismiss();
                    isEmp = true;
                } else {
                    isEmp = true;
                }
                break;
            case 413:
                // Same as the non-VISIBLE path of the case above, without checking params: leave
                // INFOFLOW if needed, then collapse to the bar.
                if (pushType == AudioController.PlayWindowPushType.INFOFLOW) {
                    bottomBar.setAlpha(0);
                    setPushType(AudioController.PlayWindowPushType.XMLY);
                }
                animatePanel(true);
                break;
            case 477:
                // Built on the first tap. List item actions go to the dialog, and adapter actions
                // come straight to this view.
                if (playlistDialog == null) {
                    playlistDialog = new PlaylistDialog(AppContext.getContext());
                    playlistDialog.observer = this;
                    playlistDialog.listView.uiObserver = playlistDialog;
                    playlistDialog.adapter.uiObserver = this;
                }
                // Fills the list, scrolls to the playing track and shows it. A LOAD_SUCCESS item
                // then puts the list in its idle state.
                showPlaylist(true);
                AudioNotifyItem item = new AudioNotifyItem(NotifyItem.State.LOAD_SUCCESS);
                playlistDialog.updateState(item);
                AudioStats.getInstance().reportPlayerFunction(6);
                isEmp = true;
                break;
            default:
                break;
        }

        // Only actions not consumed above are forwarded, and in that case the outer observer's
        // answer becomes the return value.
        if (!isEmp) {
            result = observer.handleAction(actionId, params, feedbackparams);
        }
        return result;
    }

    /**
     * 更新底部播放条显示的音频
     *
     * @param item          音频的item
     */
    public final void updateBottomBar(AudioTrackBean item) {
        this.bottomBar.bindAudio(item);
    }

    /** Binds the panel to the track, its id (which play, previous and next act on) and the play list. */
    public final void updatePlayPanel(AudioTrackBean item) {
        this.playPanel.playBean(item);
    }

    /**
     * Slides the bar up from below. With fromOffscreen set, it first jumps off-screen by bar height plus
     * toolbar height. It starts nothing when the bar is already at 0 or a show animation is
     * running.
     */
    public final void animateBottomBarIn(boolean fromOffscreen) {
        BottomBarView bottomBarView = this.bottomBar;
        if (fromOffscreen) {
            bottomBarView.setTranslationY((float) (BottomBarView.getBarHeight() + ResTools.getDimenInt(R.dimen.toolbar_height)));
        }
        if (bottomBarView.getTranslationY() != 0.0f && (bottomBarView.showAnimator == null || !bottomBarView.showAnimator.isRunning())) {
            // The animation always starts from the full off-screen offset, so a bar that is only
            // partly lowered jumps down before sliding up.
            bottomBarView.showAnimator = ObjectAnimator.ofFloat(bottomBarView, "translationY", BottomBarView.getBarHeight() + ResTools.getDimenInt(R.dimen.toolbar_height), 0.0f);
            bottomBarView.showAnimator.setDuration(500);
            bottomBarView.showAnimator.setInterpolator(new EnterInterpolator());
            bottomBarView.showAnimator.start();
        }
    }

    /**
     * Slides the bar down from 0 by bar height plus toolbar height. It does nothing when the bar
     * is already fully down or a hide animation is running. Unlike the 500 ms show, it uses the
     * animator's default duration.
     */
    public final void animateBottomBarOut() {
        BottomBarView bottomBarView = this.bottomBar;
        if (bottomBarView.getTranslationY() != ((float) (BottomBarView.getBarHeight() + ResTools.getDimenInt(R.dimen.toolbar_height))) && (bottomBarView.hideAnimator == null || !bottomBarView.hideAnimator.isRunning())) {
            bottomBarView.hideAnimator = ObjectAnimator.ofFloat(bottomBarView, "translationY", 0.0f, (float) (BottomBarView.getBarHeight() + ResTools.getDimenInt(R.dimen.toolbar_height)));
            bottomBarView.hideAnimator.setInterpolator(new ExitInterpolator());
            bottomBarView.hideAnimator.start();
        }
    }

    @Override
    public final void notify(Notification notification) {
        // Only theme changes are handled here: the bar, the panel and the page background reload
        // their colours.
        if (notification.id == NotificationIds.THEME_CHANGED) {
            this.bottomBar.onThemeChange();
            playPanel.onThemeChange();
            pageBackground.setBackgroundColor(ResTools.getColor("default_white"));
        }
    }

    /**
     * 面板切换动画
     *
     * @param isbar  是否播放toolbar
     */
    public final void animatePanel(boolean isbar) {
        // Skips when the target side is already fully shown. With isbar, that means the bar is
        // VISIBLE and opaque. Otherwise it means the panel is opaque. Both use a tolerance of
        // 0.01.
        if ((isbar && Math.abs(bottomBar.getAlpha() - 1.0f) < 0.01 && bottomBar.getVisibility() == VISIBLE)
                || (!isbar && Math.abs(playPanel.getAlpha() - 1.0f) < 0.01)) {
            return;
        }
        // 判断动画是否在执行
        if (animatorSet == null || !animatorSet.isRunning()) {
            animatorSet = new AnimatorSet();
            ObjectAnimator playPanelAlpha;
            ObjectAnimator playPanelTranslation;
            ObjectAnimator bgAlpha;
            ObjectAnimator bgTrans;
            ObjectAnimator bottomAlpha;
            if (isbar) {
                // 打开toolbar
                playPanel.setAlpha(1f);
                shadowView.setAlpha(1f);
                bottomBar.setAlpha(0f);
                playPanelAlpha = ObjectAnimator.ofFloat(playPanel, "alpha", 1.0f, 0.0f);
                bgAlpha = ObjectAnimator.ofFloat(shadowView, "alpha", 1.0f, 0.0f);
                playPanelAlpha.addListener(new PlayWindowHideListener(this));
                playPanelTranslation = ObjectAnimator.ofFloat(playPanel, "TranslationY", 0, HardwareUtil.screenHeight - BottomBarView.getBarHeight());
                bottomAlpha = ObjectAnimator.ofFloat(bottomBar, "alpha", 0.0f, 1.0f);
                bgTrans = ObjectAnimator.ofFloat(pageBackground, "TranslationY", 0, HardwareUtil.screenHeight);
            } else {
                // 打开面板
                playPanel.setAlpha(0f);
                playPanel.setTranslationY((float) (HardwareUtil.screenHeight - BottomBarView.getBarHeight()));
                playPanel.setVisibility(View.VISIBLE);
                shadowView.setAlpha(0f);
                shadowView.setVisibility(View.VISIBLE);
                pageBackground.setVisibility(View.VISIBLE);
                pageBackground.setTranslationY((float) HardwareUtil.screenHeight);
                bottomBar.setAlpha(1f);
                playPanelAlpha = ObjectAnimator.ofFloat(playPanel, "alpha", 0.0f, 1.0f);
                playPanelTranslation = ObjectAnimator.ofFloat(playPanel, "TranslationY", (float) (HardwareUtil.screenHeight - BottomBarView.getBarHeight()), 0);
                bgAlpha = ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1.0f);
                bottomAlpha = ObjectAnimator.ofFloat(bottomBar, "alpha", 1.0f, 0.0f);
                bgTrans = ObjectAnimator.ofFloat(pageBackground, "TranslationY", (float) HardwareUtil.screenHeight, 0);
                playPanelAlpha.addListener(new ShowEndListener(this));
            }
            playPanelAlpha.setDuration(animDuration);
            playPanelTranslation.setDuration(animDuration);
            bgTrans.setDuration(animDuration);
            bottomAlpha.setDuration(animDuration);
            // An interpolator set on the AnimatorSet is applied to every child animation.
            animatorSet.setInterpolator(new EnterInterpolator());
            animatorSet.playTogether(playPanelAlpha, bottomAlpha, playPanelTranslation, bgAlpha, bgTrans);
            // The hardware layer is set and built before start, so the first frames draw from a
            // cached layer. SwitchEndListener is added after start but before the set can finish,
            // so it still gets the end callback.
            HardwareUtil.setLayerType(this, View.LAYER_TYPE_HARDWARE);
            DeprecatedUtils.buildLayer(this);
            animatorSet.start();
            animatorSet.addListener(new SwitchEndListener(this));
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean handled = true;
        // On the first press of Back, with the panel VISIBLE and its alpha within 0.1 of 1, the
        // panel collapses and the event is consumed. Every other key, or Back in any other state,
        // goes through normal dispatch.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && playPanel.getVisibility() == VISIBLE && Math.abs(playPanel.getAlpha() - 1.0f) < 0.1) {
            this.animatePanel(true);
            AudioStats.getInstance().reportPlayerFunction(12);
        } else {
            handled = super.dispatchKeyEvent(keyEvent);
        }
        return handled;
    }

    /**
     * 支持手势上拉收起
     *
     */
    @Override
    public final void OnLayoutClosed() {
        // Only reports the statistic and changes no views.
        AudioStats.getInstance().reportPlayerFunction(11);
    }

    /**
     * 支持手势关闭播放器
     *
     * @param event      触摸动作
     * @param percent    拖动的百分比
     */
    @Override
    public final void onScroll(int event, float percent) {
        // percent is how far the panel is open, from 0 (collapsed) to 1 (fully shown). Values
        // outside that range are ignored. For example, 0.25 gives the bar alpha 0.75, the panel
        // and shadow alpha 0.25, and a background y of 0.75 × screenHeight.
        if (percent < 0 || percent > 1.0f) {
            return;
        }
        bottomBar.setAlpha(1.0f - percent);
        playPanel.setAlpha(percent);
        shadowView.setAlpha(percent);
        int panelHeight = HardwareUtil.screenHeight;
        pageBackground.setY((float) panelHeight * (1.0f - percent));
        // 动画结束时状态
        if (Math.abs(percent - 1.0f) < 0.01) {
            playPanel.onPanelShown();
        } else if (Math.abs(percent - 0.0f) < 0.01) {
            playPanel.onPanelHidden();
        }
    }


    /**
     * Changes the shared static mode. INFOFLOW sets the bar to GONE, and any other mode makes it
     * VISIBLE.
     */
    public final void setPushType(AudioController.PlayWindowPushType playWindowPushType) {
        pushType = playWindowPushType;
        if (playWindowPushType == AudioController.PlayWindowPushType.INFOFLOW) {
            bottomBar.setVisibility(GONE);
        } else {
            bottomBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 弹出播放列表
     *
     * @param scrollTo 是否滚动到播放源
     */
    final void showPlaylist(boolean scrollTo) {
        // Tracks come from the player client's playlist. When the client reports no current id,
        // the id falls back to the bar's track.
        List<AudioTrackBean> tracks = AudioUtils.toTrackList(AudioPlayerClient.getInstance().getPlaylist());
        // 当前节目id
        String trackId = AudioPlayerClient.getInstance().getCurrentUri();
        if (StringUtils.isEmpty(trackId) && bottomBar.audioItem != null) {
            trackId = bottomBar.audioItem.getId();
        }
        // 滚动位置
        int selPos = 0;
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i) == null) {
                continue;
            }
            if (StringUtils.equals(trackId, tracks.get(i).getId())) {
                selPos = i;
                break;
            }
        }

        // 更新播放列表
        PlaylistDialog dialog = playlistDialog;
        if (tracks.size() > 0) {
            // 统计末尾的节目是否属于同一专辑
            final int READ_NUM = 6;
            String last = tracks.get(tracks.size() - 1).getAlbumId();
            int readCount = 0;
            int remaining = READ_NUM;
            for (int i = tracks.size() - 1; i >= 0; i--) {
                tracks.get(i).inPlaylist = true;
                if (remaining >= 0) {
                    if (StringUtils.equals(last, tracks.get(i).getAlbumId())) {
                        readCount++;
                    }
                    remaining--;
                }
            }
            if (readCount >= READ_NUM) {
                dialog.headerText = last;
            } else {
                dialog.headerText = "";
            }
            PlaylistAdapter adapter = dialog.adapter;
            // Adapter data is replaced only when there are tracks. An empty playlist keeps the old
            // rows.
            if (tracks != null && tracks.size() != 0) {
                adapter.dataList.clear();
                adapter.dataList.addAll(tracks);
                adapter.notifyDataSetChanged();
            }
        }
        // playlistDialog must already exist, and the action-477 path in handleAction creates it
        // before calling here.
        if (scrollTo) {
            playlistDialog.listView.setSelection(selPos);
        }
        playlistDialog.show();
    }

    /**
     * Shows the bottom bar (and hides the panel) or opens the panel.
     */
    public final void setBottomBarShown(boolean shown) {
        animatePanel(shown);
    }

    /**
     * The inverse of setBottomBarShown: true opens the panel.
     */
    public final void setPanelExpanded(boolean expanded) {
        animatePanel(!expanded);
    }

    public final void openTrack(AudioTrackBean item) {
        updatePlayPanel(item);
    }

    public final void updateTrack(AudioTrackBean item) {
        updateBottomBar(item);
    }

    /**
     * Closes the play list and the panel at once, leaving only the bar.
     */
    public final void hidePanel() {
        if (playlistDialog != null && playlistDialog.isShowing()) {
            playlistDialog.dismiss();
        }
        // The running switch is cancelled first, so it cannot move the views after they are reset
        // below.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        playPanel.setVisibility(View.GONE);
        playPanel.setAlpha(0f);
        shadowView.setVisibility(View.GONE);
        shadowView.setAlpha(0f);
        pageBackground.setVisibility(View.GONE);
        bottomBar.setAlpha(1f);
    }
}
