/*
 * Builds the overlay drawn over an ad video: a top-right detail label, a share button, a bottom
 * control bar and a thin progress bar, all children of one FrameLayout. The constructor gives each
 * view a fixed id. initStates maps hover and play states to a VisibilityState per id, and
 * AdStateListener applies each one to the view with that id. processCommand handles outside
 * commands for share visibility, progress reset and the fullscreen button. handleMessage passes
 * messages up to the observer. The shareVisible field is shared with AdStateListener and gates the
 * share button.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ResourceDrawables;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.player.BaseMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.controls.MiniPlayerBottomBar;
import com.uc.infoflow.business.media.mediaplayer.player.controls.ProgressBarView;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;

import java.util.List;

public final class AdDetailLayer extends BaseMediaPlayer {
    private Theme mTheme = ThemeManager.getInstance().currentTheme;
    private TextView mDetailText;
    /**
     * Field initializers run after the superclass constructor returns, so this one relies on
     * mContext having been set there.
     */
    public FrameLayout mContainer = new FrameLayout(this.mContext);
    private MiniPlayerBottomBar mBottomBar;
    private ProgressBarView mProgressBar;
    private ImageView mShareButton;
    /**
     * Starts false, so hover states cannot show the share button until command 12 sets it to true.
     */
    boolean shareVisible;

    /**
     * Holds a fixed visible flag for one entry of the state table; AdVisibilityState overrides
     * isVisible to compute its answer on every call instead.
     */
    public static class VisibilityState {
        private boolean visible;

        public VisibilityState(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return this.visible;
        }
    }

    public AdDetailLayer(Context context, IObserver observer) {
        super(context, observer);
        // The ids 10, 15, 16 and 17 are also the keys in initStates, and AdStateListener looks
        // each key up with findViewById on mContainer, so ids and keys must match and stay unique
        // there.
        this.mContainer.setId(2);
        this.mDetailText = new TextView(this.mContext);
        this.mDetailText.setId(16);
        // The dimen is used as raw pixels. The int cast drops any fractional pixel.
        this.mDetailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) Theme.getDimen(R.dimen.infoflow_ad_video_detail_text_size)));
        this.mDetailText.setCompoundDrawablePadding((int) Theme.getDimen(R.dimen.infoflow_ad_video_detail_padding));
        this.mDetailText.setText(Theme.getString(R.string.infoflow_ad_video_detail));
        // Pins the label to the top-right corner.
        FrameLayout.LayoutParams rightTopLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        rightTopLayoutParam.rightMargin = (int) Theme.getDimen(R.dimen.infoflow_ad_video_detail_padding);
        rightTopLayoutParam.topMargin = (int) Theme.getDimen(R.dimen.infoflow_ad_video_detail_padding);
        // Starts GONE. View 16's visibility is later set by AdVisibilityState through the
        // state listener.
        this.mDetailText.setVisibility(View.GONE);
        this.mDetailText.setOnClickListener(new OwnerClickListener(this));
        this.mContainer.addView(this.mDetailText, rightTopLayoutParam);
        this.mBottomBar = new MiniPlayerBottomBar(this.mContext, this);
        this.mBottomBar.mContainer.setId(10);
        FrameLayout.LayoutParams bottomLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom bar and the progress bar share the bottom edge, and the
        // hover states show only one of them at a time.
        bottomLayoutParam.gravity = Gravity.BOTTOM;
        this.mContainer.addView(this.mBottomBar.mContainer, bottomLayoutParam);
        this.mProgressBar = new ProgressBarView(this.mContext);
        this.mProgressBar.setId(15);
        // This height is 4 raw pixels rather than a dimen, so it does not scale with screen
        // density.
        bottomLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
        bottomLayoutParam.gravity = Gravity.BOTTOM;
        this.mContainer.addView(this.mProgressBar, bottomLayoutParam);
        int padding = ResTools.getDimenInt(R.dimen.infoflow_item_video_share_btn_padding);
        // The square is the button dimen plus one padding, and padding is applied only at top and
        // right. With a 30 px dimen and 6 px padding, the view is 36 by 36 and the image sits 6 px
        // in from the top-right corner.
        int btnSize = ResTools.getDimenInt(R.dimen.infoflow_item_video_btn_size) + padding;
        this.mShareButton = new ImageView(this.mContext);
        this.mShareButton.setId(17);
        this.mShareButton.setPadding(0, padding, padding, 0);
        FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(btnSize, btnSize);
        shareParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // The label and the share button both use top-right gravity. The share button is added
        // later, so where they overlap it draws above the label.
        this.mContainer.addView(this.mShareButton, shareParams);
        this.mShareButton.setOnClickListener(new AdClickListener(this));
    }

    @Override
    public final boolean handleMessage(int mid, Params args, Params rets) {
        // Every message goes unchanged to the observer, and the observer's answer is returned.
        return this.observer.handleMessage(mid, args, rets);
    }

    @Override
    public final boolean processCommand(int command, Params args, Params rets) {
        // Command 12 reads args without a null check, so callers must pass args. INVISIBLE
        // keeps the button's space. shareVisible also decides whether AdStateListener may show the
        // button.
        if (12 == command) {
            this.shareVisible = (Boolean) args.get(PlayerParamKeys.DATA, false);
            this.mShareButton.setVisibility(this.shareVisible ? View.VISIBLE : View.INVISIBLE);
        } else if (13 == command) {
            if (this.mProgressBar != null) {
                this.mProgressBar.setPercent(0);
            }
        } else if (17 == command) {
            // Only an explicit false VISIBLE entry hides the fullscreen button; a null args or a
            // missing entry shows it. The danmaku button's right margin is 0 while the fullscreen
            // button shows and the exit-fullscreen padding while it is gone. The margin changes
            // only if the danmaku button exists and has LinearLayout params.
            if (args == null || ((Boolean) args.get(PlayerParamKeys.VISIBLE, Boolean.valueOf(true))).booleanValue()) {
                this.mBottomBar.fullscreenButton.setVisibility(View.VISIBLE);
                if (this.mBottomBar.danmakuButton != null && (this.mBottomBar.danmakuButton.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.mBottomBar.danmakuButton.getLayoutParams();
                    if (lp != null) {
                        lp.rightMargin = 0;
                        this.mBottomBar.danmakuButton.setLayoutParams(lp);
                    }
                }
            } else {
                this.mBottomBar.fullscreenButton.setVisibility(View.GONE);
                if (this.mBottomBar.danmakuButton != null && (this.mBottomBar.danmakuButton.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.mBottomBar.danmakuButton.getLayoutParams();
                    if (lp2 != null) {
                        lp2.rightMargin = (int) ResTools.getDimen(R.dimen.player_bottom_exit_fullscreen_padding);
                        this.mBottomBar.danmakuButton.setLayoutParams(lp2);
                    }
                }
            }
        }
        // Every command returns false, whether it was handled or not; unknown commands change
        // nothing.
        return false;
    }

    @Override
    public final void onThemeChanged() {
        Theme theme = ThemeManager.getInstance().currentTheme;
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first
        // to give the icon its themed size.
        Drawable iconDrawable = ResourceDrawables.getDrawable("infoflow_ad_video_icon_detail.png");
        int iconSize = (int) Theme.getDimen(R.dimen.infoflow_ad_video_detail_icon_size);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        // The icon sits to the right of the label text, spaced by the compound padding set in the
        // constructor.
        this.mDetailText.setCompoundDrawables(null, null, iconDrawable, null);
        this.mDetailText.setTextColor(theme.getColor("constant_white"));
        this.mBottomBar.onThemeChanged();
        this.mProgressBar.onThemeChanged();
        this.mShareButton.setImageDrawable(ResTools.getXxhdpiDrawable("share_icon_dark.png", "default_white"));
    }

    @Override
    protected final void collectStates(List sources) {
        // The order of these two adds matches the order of the arguments to inStates below: hover
        // value first, play value second.
        sources.add(MediaPlayerStateData.HoverStatus.class);
        sources.add(MediaPlayerStateData.PlayStatus.class);
    }

    @Override
    protected final void initStates(MediaPlayerStateData stateData) {
        // HoverOn shows the bottom bar (10) and the share button (17) and hides the progress bar
        // (15). HoverOff does the reverse, so exactly one of 10 and 15 is shown. Every entry uses
        // PlayStatus.ALL, so play state never changes the result. Key 16 has one AdVisibilityState
        // for all states, so the label follows PlayerCallBackData.adVisible at the time it is
        // queried, not hover.
        stateData.forKey(10)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOff.value(), MediaPlayerStateData.PlayStatus.ALL)
                .putData(new VisibilityState(false))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.PlayStatus.ALL)
                .putData(new VisibilityState(true)).forKey(15)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOff.value(), MediaPlayerStateData.PlayStatus.ALL)
                .putData(new VisibilityState(true))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.PlayStatus.ALL)
                .putData(new VisibilityState(false)).forKey(17)
                .inStates(MediaPlayerStateData.HoverStatus.HoverOff.value(), MediaPlayerStateData.PlayStatus.ALL)
                .putData(new VisibilityState(false))
                .inStates(MediaPlayerStateData.HoverStatus.HoverOn.value(), MediaPlayerStateData.PlayStatus.ALL)
                .putData(new VisibilityState(true)).forKey(16)
                .inStates(MediaPlayerStateData.HoverStatus.ALL, MediaPlayerStateData.PlayStatus.ALL)
                .putData(new AdVisibilityState(this));
        // The listener applies each entry to its view, and it keeps the share button hidden while
        // shareVisible is false.
        stateData.addDataChangedListener(new AdStateListener(this));
    }
}
