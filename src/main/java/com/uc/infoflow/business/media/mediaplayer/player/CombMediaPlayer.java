/*
 * A FrameLayout that stacks three children: the media player core, a tips panel and a centered
 * 35dp loading icon. setShowType decides which of them is visible. The core arrives later through
 * setPlayerCore and is inserted at index 0, so it always draws beneath the panel and the icon.
 * Until MediaPlayerCore reports it is prepared, the core is attached at a 1 or 2 pixel size.
 * Messages from the panel come back through handleMessage to the observer given at construction,
 * and theme-change notifications recolor the panel and icon.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.content.Context;
import android.os.Build;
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
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ToastIconView;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;

/**
 * 播放器容器：承载播放内核、提示面板和加载图标
 */
public final class CombMediaPlayer extends FrameLayout implements INotify, IObserver {
    private Context mContext;

    public MediaPlayerCore playerCore;

    private IObserver observer;

    /**
     * 提示面板
     */
    private PlayerPanel panel;

    /**
     * loading 图标
     */
    private ToastIconView toastIcon;

    public CombMediaPlayer(Context context, IObserver observer) {
        super(context);
        mContext = context;
        this.observer = observer;

        // The panel receives this container, so what it reports passes through handleMessage on to
        // the outer observer.
        panel = new PlayerPanel(mContext, this);
        addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the panel, so the loading icon draws above the tips panel when both are
        // shown.
        toastIcon = new ToastIconView(getContext());
        toastIcon.setStrokeWidth(2.0F);
        toastIcon.rotateSpeed = 10.0F;

        int size = ResTools.dpToPxI(35.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        addView(toastIcon, params);

        // No core exists yet, so this only hides the panel and icon.
        setShowType(ShowType.None);

        // Applies the current theme right away; the registration below only covers later changes.
        onThemeChanged();

        // 注册主题通知
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    /**
     * Passes every message on unchanged and returns the observer's answer.
     */
    @Override
    public final boolean handleMessage(int msgId, Params args, Params result) {
        return observer.handleMessage(msgId, args, result);
    }

    /**
     * Reads fixed color keys from the current theme. The action button gets a newly created
     * background drawable on each call.
     */
    private void onThemeChanged() {
        Theme theme = ThemeManager.getInstance().currentTheme;
        panel.tipsView.setTextColor(theme.getColor("constant_white"));
        panel.actionButton.setTextColor(theme.getColor("constant_yellow"));
        panel.actionButton.setBackgroundDrawable(PlayerPanel.createTipsBackground());
        panel.setBackgroundColor(theme.getColor("constant_black75"));
        toastIcon.onThemeChange();
    }


    /**
     * Makes the core fill the container. If the core already has a parent, only its layout params
     * are replaced, because adding a view that already has a parent throws IllegalStateException.
     * Otherwise it is inserted at index 0, behind the panel and icon.
     */
    public final void layoutPlayerCore() {
        if (null != playerCore) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (null != playerCore.getParent()) {
                playerCore.setLayoutParams(params);
            } else {
                addView(playerCore, 0, params);
            }
        }
    }

    public enum ShowType {
        None,
        Loading,
        Media,
        Tips,
        MediaAndLoading
    }

    /**
     * Resets fadeAlpha to 0 only while the icon is not yet visible; an icon that is already
     * showing keeps its current alpha.
     */
    private void resetToastAlpha() {
        if (null != toastIcon && toastIcon.getVisibility() != View.VISIBLE) {
            toastIcon.fadeAlpha = 0.0F;
        }
    }

    /**
     * Loading shows only the icon, Tips only the panel, Media only the core, MediaAndLoading the
     * core and the icon, and None hides all three. Each core access is null-checked, so this can
     * be called before setPlayerCore.
     */
    public final void setShowType(ShowType showType) {
        switch (showType) {
            case Loading:
                if (null != playerCore) {
                    playerCore.setVisibility(GONE);
                }

                panel.setVisibility(GONE);

                resetToastAlpha();
                toastIcon.setVisibility(VISIBLE);

                break;
            case Tips:
                if (null != playerCore) {
                    playerCore.setVisibility(GONE);
                }

                panel.setVisibility(VISIBLE);

                toastIcon.setVisibility(GONE);

                break;
            case Media:
                if (null != playerCore) {
                    playerCore.setVisibility(VISIBLE);
                }

                panel.setVisibility(GONE);

                toastIcon.setVisibility(GONE);

                break;
            case MediaAndLoading:
                if (null != playerCore) {
                    playerCore.setVisibility(VISIBLE);
                }

                panel.setVisibility(GONE);

                resetToastAlpha();

                toastIcon.setVisibility(VISIBLE);

                break;
            case None:
                panel.setVisibility(GONE);

                toastIcon.setVisibility(GONE);

                if (null != playerCore) {
                    playerCore.setVisibility(GONE);
                    return;
                }
                break;
            default:
                return;
        }
    }


    /**
     * A null argument is ignored and the previous core is kept. Prepared cores are laid out full
     * size at once; unprepared ones are parked as a tiny centered view until layoutPlayerCore is
     * called.
     */
    public final void setPlayerCore(MediaPlayerCore playerCore) {
        if (null != playerCore) {
            this.playerCore = playerCore;

            if (MediaPlayerCore.isPrepared()) {
                layoutPlayerCore();
            } else if (null != this.playerCore) {
                // 未就绪时以极小尺寸挂在视图树中
                FrameLayout.LayoutParams params;
                // The parking size is 1x1 on API 14 and later, and 2x2 below.
                if (Build.VERSION.SDK_INT >= 14) {
                    params = new FrameLayout.LayoutParams(1, 1, Gravity.CENTER);
                } else {
                    params = new FrameLayout.LayoutParams(2, 2, Gravity.CENTER);
                }

                // Uses the same parent check as layoutPlayerCore, so a core moved here a second
                // time is not added twice.
                if (null != this.playerCore.getParent()) {
                    this.playerCore.setLayoutParams(params);
                } else {
                    addView(this.playerCore, 0, params);
                }
            }
        }
    }

    @Override
    public final void notify(Notification2 n) {
        // Other notification ids are ignored.
        if (n.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }
}
