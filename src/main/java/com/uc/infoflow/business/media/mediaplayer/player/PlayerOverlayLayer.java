/*
 * Builds the control overlay that sits on top of the video. An EmptyMediaController container
 * holds a dim view, the full-screen layer, the ad detail layer, the micro controls, a center hint
 * and a play list panel, drawn in that order from bottom to top. processCommand routes the command
 * ids 10, 12, 13 and 17 to the sub-layers. initStates registers a table that maps each view id to
 * its visibility under each display and hover status, and ViewStateListener applies that table
 * whenever the state changes. Theme notifications recolor the dim view and every sub-layer.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.overlay.AdDetailLayer;
import com.uc.infoflow.business.media.mediaplayer.player.overlay.FullScreenLayer;
import com.uc.infoflow.business.media.mediaplayer.player.overlay.MicroPlayerControls;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.player.controls.CenterHintController;
import com.uc.infoflow.business.media.mediaplayer.player.controls.EmptyMediaController;
import com.uc.infoflow.business.media.mediaplayer.player.controls.PlayListPanel;

import java.util.List;

/**
 * 覆盖在播放画面之上的各控制层的容器
 */
public final class PlayerOverlayLayer extends BaseMediaPlayer implements INotify {

    /**
     * Package-visible because ViewStateListener looks views up by id inside it.
     */
    FrameLayout mContainer;

    private MicroPlayerControls microControls;

    private FullScreenLayer fullScreenLayer;

    private AdDetailLayer adDetailLayer;

    /**
     * 半透明遮罩层，随悬停状态显示或隐藏
     */
    private View dimView;

    /**
     * Package-visible because ViewStateListener hands it the display status and asks it to
     * relayout.
     */
    CenterHintController centerHintController;

    private PlayListPanel playListPanel;


    public PlayerOverlayLayer(Context context, IObserver observer) {
        super(context, observer);

        // Views are added in drawing order, so the play list panel ends up on top and the dim view
        // at the bottom.
        mContainer = new EmptyMediaController(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dimView = new View(mContext);
        // This id ties the dim view to the key 54 entry in initStates. Changing one without the
        // other leaves the dim view unmanaged.
        dimView.setId(54);
        mContainer.addView(dimView, params);

        fullScreenLayer = new FullScreenLayer(mContext, this);
        mContainer.addView(fullScreenLayer.mContainer, params);

        adDetailLayer = new AdDetailLayer(mContext, this);
        mContainer.addView(adDetailLayer.mContainer, params);

        microControls = new MicroPlayerControls(mContext, this);
        mContainer.addView(microControls.mContainer, params);

        centerHintController = new CenterHintController(mContext, this);
        // The center hint alone wraps its content and is centered; every other layer fills the
        // container.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        mContainer.addView(centerHintController.mContainer, params1);

        playListPanel = new PlayListPanel(mContext, this);
        FrameLayout.LayoutParams playListPanelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(playListPanel.mContainer, playListPanelParams);

        onThemeChanged();
        refresh();

        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    public final boolean handleMessage(int cmd, Params args, Params result) {
        return observer.handleMessage(cmd, args, result);
    }

    /**
     * Returns true for ids 10, 12, 13 and 17 even if a sub-layer is null or ignores the command,
     * because the sub-layers' results are discarded.
     */
    @Override
    public final boolean processCommand(int cmd, Params args, Params result) {
        boolean handled = true;

        switch (cmd) {
            // Id 10 reaches only the micro controls.
            case 10:
                if (null != microControls) microControls.processCommand(cmd, args, result);
                break;

            // Id 12 falls through into the id 13 block. The ad detail layer therefore receives 12
            // twice, and the full-screen layer and micro controls receive it once each.
            case 12:
                if (null != adDetailLayer) adDetailLayer.processCommand(cmd, args, result);
                // 继续执行 13 的处理

            case 13:
                if (null != fullScreenLayer) fullScreenLayer.processCommand(cmd, args, result);
                if (null != adDetailLayer) adDetailLayer.processCommand(cmd, args, result);
                if (null != microControls) microControls.processCommand(cmd, args, result);
                break;

            // Id 17 reaches only the ad detail layer.
            case 17:
                if (null != adDetailLayer) adDetailLayer.processCommand(cmd, args, result);
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }


    @Override
    public final void onThemeChanged() {
        dimView.setBackgroundColor(ResTools.getColor("constant_black50"));

        fullScreenLayer.onThemeChanged();
        adDetailLayer.onThemeChanged();
        microControls.onThemeChanged();
        centerHintController.onThemeChanged();
        playListPanel.onThemeChanged();
    }

    @Override
    public final void notify(Notification2 n) {
        if (n.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    /**
     * Subscribes this layer to the display status and hover status dimensions.
     */
    @Override
    protected final void collectStates(List states) {
        states.add(MediaPlayerStateData.DisplayStatus.class);
        states.add(MediaPlayerStateData.HoverStatus.class);
    }

    /**
     * 某个视图在给定状态下的可见性与显示模式
     */
    static final class ViewState {

        public boolean visible;
        public MediaPlayerStateData.DisplayStatus displayStatus;


        ViewState(boolean visible) {
            this.visible = visible;
            this.displayStatus = null;
        }

        /**
         * Always visible; used for key 4 so the center hint knows which screen mode it is in.
         */
        ViewState(MediaPlayerStateData.DisplayStatus displayStatus) {
            this.visible = true;
            this.displayStatus = displayStatus;
        }
    }

    @Override
    protected final void initStates(MediaPlayerStateData data) {
        // Keys are view ids found in mContainer. Key 1 is shown only in FullScreen, key 2 only in
        // MiniScreen and key 3 only in MicroScreen, for every hover status; the complement ~ of a
        // status covers all the other display statuses. Key 4 is hidden in MicroScreen and shown
        // in MiniScreen and FullScreen together with that status. Key 54, the dim view, follows
        // hover only: shown when HoverOn and hidden when HoverOff.
        data.forKey(1).inStates(MediaPlayerStateData.DisplayStatus.FullScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(true)).inStates(~MediaPlayerStateData.DisplayStatus.FullScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(false)).forKey(2).inStates(MediaPlayerStateData.DisplayStatus.MiniScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(true)).inStates(~MediaPlayerStateData.DisplayStatus.MiniScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(false)).forKey(3).inStates(MediaPlayerStateData.DisplayStatus.MicroScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(true)).inStates(~MediaPlayerStateData.DisplayStatus.MicroScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(false)).forKey(4).inStates(MediaPlayerStateData.DisplayStatus.MicroScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(false)).inStates(MediaPlayerStateData.DisplayStatus.MiniScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(MediaPlayerStateData.DisplayStatus.MiniScreen)).inStates(MediaPlayerStateData.DisplayStatus.FullScreen.value(), MediaPlayerStateData.HoverStatus.ALL).putData(new ViewState(MediaPlayerStateData.DisplayStatus.FullScreen)).forKey(54).inStates(MediaPlayerStateData.DisplayStatus.ALL, MediaPlayerStateData.HoverStatus.HoverOn.value()).putData(new ViewState(true)).inStates(MediaPlayerStateData.DisplayStatus.ALL, MediaPlayerStateData.HoverStatus.HoverOff.value()).putData(new ViewState(false));

        // Registered after the table is filled, so the listener reads the data it describes.
        data.addDataChangedListener(new ViewStateListener(this));
    }
}
