/*
 * Builds an immersive video card in one frame. A content column (a top bar with avatar, name and
 * follow button, a spacer, and a bottom bar with the title and share, comment and love buttons)
 * lies under a frame that holds the video area, with a touch layer between them and a dark mask
 * over everything. setCardState is a small state machine that fades the content column between
 * alpha 0.5 and 0.1. A START sets up a delayed handler message that, 3 s later, moves the card to
 * HIDE_ANIMATION_ING. The IVideoOperator methods let a player put its view into the video area,
 * show snapshots, and report completion or progress, each of which is passed on to the IUiObserver
 * as a numbered action.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.NovelHandler;
import com.uc.framework.auto.theme.AutoThemeImageView;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.business.media.IVideoOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.channel.widget.video.IVideoCommentWindowAdapter;
import com.uc.infoflow.channel.widget.video.PlayButtonView;
import com.uc.infoflow.channel.widget.video.VideoCoverImage;
import com.uc.util.base.thread.ThreadManager;

import java.lang.ref.WeakReference;

/**
 * Implements the player-facing IVideoOperator and IVideoCommentWindowAdapter methods further down,
 * and registers itself as the top bar's click listener.
 */
public class InfoFlowImmersionWidget extends FrameLayout implements View.OnClickListener, IVideoOperator, IVideoCommentWindowAdapter {
    private final boolean DEBUG;
    /**
     * The player view most recently given to attachVideo, kept so that resetVideo can take it out
     * of whatever parent holds it.
     */
    View videoView;
    int viewState;
    private LinearLayout contentLayout;
    LinearLayout topBar;
    CircleImageView avatarView;
    WeMediaHelper weMediaHelper;
    UserInfo weMediaInfo;
    TextView nameView;
    private FrameLayout followButton;
    TextView followText;
    View mEmptyView;
    TextView titleView;
    private LinearLayout bottomBar;
    TextView shareView;
    TextView commentView;
    TextView loveView;
    /**
     * Full-size layer drawn above the content column; CardTouchListener receives its touches.
     */
    FrameLayout touchLayer;
    FrameLayout mContainer;
    /**
     * Layout of mContainer inside the content frame: full width, small-image height, and a top
     * margin of titleBarHeight so that the video sits just below the top bar.
     */
    FrameLayout.LayoutParams containerParams;
    private FrameLayout contentFrame;
    FrameLayout videoContainer;
    private FrameLayout snapShotContainer;
    private ImageView coverView;
    VideoCoverImage videoWidget;
    private PlayButtonView playButton;
    ImageView backgroundView;
    FrameLayout maskView;
    /**
     * 56dp in pixels, used for both the top bar's height and the video frame's top margin, so the
     * two line up.
     */
    int titleBarHeight;
    /**
     * Current state of the card. Change it through setCardState so that the transition checks and
     * fade animations apply.
     */
    public CardState cardState;
    /**
     * Both animators run over 300 ms with ease in and out, one from 0 to 1 and the other from 1 to
     * 0, and they share a single AlphaUpdateListener.
     */
    ValueAnimator showAnimator;
    ValueAnimator hideAnimator;
    private AlphaAnimation hideAlphaAnimation;
    private AlphaAnimation showAlphaAnimation;
    private WidgetHandler handler;
    IUiObserver uiObserver;
    /**
     * Same value as the literal 600 ms given to both alpha animations in the constructor.
     */
    private final int animationDuration = 600;
    /**
     * Holds a HideViewRunnable. It is posted 200 ms after a video is attached or reset.
     */
    Runnable showRunnable;

    /**
     * Sends a boolean to the observer as action 400 under STATE_FLAG. The pooled Params is
     * recycled as soon as handleAction returns, so it is not used after that.
     */
    static void notifyStateChanged(InfoFlowImmersionWidget infoFlowImmersionWidget, boolean state) {
        Params params = Params.obtain();
        params.put(ParamKeys.STATE_FLAG, state);
        infoFlowImmersionWidget.uiObserver.handleAction(400, params, null);
        params.recycle();
    }

    /**
     * Builds the whole view tree in one pass. The order of addView calls on this frame sets the
     * drawing order: content column first, then the touch layer, then the video frame, then the
     * mask on top.
     */
    public InfoFlowImmersionWidget(Context context, IUiObserver uiObserver) {
        super(context);
        this.DEBUG = false;
        this.videoView = null;
        this.viewState = 0;
        this.titleBarHeight = 0;
        this.cardState = CardState.DEF;
        this.uiObserver = uiObserver;
        setBackgroundColor(Color.parseColor("#151515"));
        this.topBar = new LinearLayout(getContext());
        // 14dp, used as the top bar's padding on all four sides.
        int dpToPxI = ResTools.dpToPxI(14.0f);
        this.titleBarHeight = ResTools.dpToPxI(56.0f);
        this.topBar.setPadding(dpToPxI, dpToPxI, dpToPxI, dpToPxI);
        this.topBar.setOrientation(LinearLayout.HORIZONTAL);
        this.topBar.setOnClickListener(this);
        this.avatarView = new CircleImageView(getContext());
        this.weMediaHelper = new WeMediaHelper();
        // The avatar is a centred 28dp square with a 6dp gap before the name.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) Utilities.convertDipToPixels(getContext(), 28.0f), (int) Utilities.convertDipToPixels(getContext(), 28.0f));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = (int) Utilities.convertDipToPixels(getContext(), 6.0f);
        this.topBar.addView(this.avatarView, layoutParams);
        this.nameView = new TextView(getContext());
        // Pixels, because dpToPxF has already converted the size.
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(15.0f));
        this.nameView.setGravity(Gravity.LEFT);
        // Weight 1 lets the name fill whatever width the avatar and the follow button leave in the
        // row.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        this.topBar.addView(this.nameView, layoutParams2);
        this.followButton = new FrameLayout(getContext());
        // The follow button starts with a rect shape drawable in constant_white. updateFollowState
        // later swaps this background or removes it, depending on the follow state.
        this.followButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("constant_white"), 255,
                ResTools.dpToPxI(0.5f)));
        TextView textView = new TextView(getContext());
        this.followText = textView;
        // Starts with the already-followed text. updateFollowState sets the real text once
        // weMediaInfo is known.
        textView.setText(ResTools.getUCString(R.string.media_controller_have_added_fav));
        textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams followTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.dpToPxI(25.0f), Gravity.CENTER);
        followTextParams.rightMargin = ResTools.dpToPxI(11.0f);
        followTextParams.leftMargin = ResTools.dpToPxI(11.0f);
        this.followButton.addView(textView, followTextParams);
        this.topBar.addView(this.followButton);
        // The top bar's height is fixed to titleBarHeight so that the video frame's top margin
        // matches the bottom of this bar.
        getContentLayout().addView(this.topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.titleBarHeight));
        // Plain spacer placed between the top bar and the bottom bar in the content column.
        this.mEmptyView = new View(getContext());
        getContentLayout().addView(this.mEmptyView);
        int dpToPxI2 = ResTools.dpToPxI(14.0f);
        int textColor = ResTools.getColor("constant_white");
        int separatorColor = ResTools.getColor("default_gray10");
        int dimen = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        int dimen2 = (int) ResTools.getDimen(R.dimen.info_flow_card_bottom_bar_height);
        // This is the action row: share, comment and love, each in its own weight-1 cell and split
        // by thin separators. It goes under the title in the bottom bar at the card bottom-bar
        // height.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(dimen, 0, dimen, 0);
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) dpToPxI2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = ResTools.dpToPxI(10.0f);
        layoutParams3.leftMargin = dimen;
        layoutParams3.rightMargin = dimen;
        this.titleView.setTextColor(textColor);
        this.titleView.setMaxLines(5);
        this.bottomBar = new LinearLayout(getContext());
        this.bottomBar.setOrientation(LinearLayout.VERTICAL);
        this.bottomBar.addView(this.titleView, layoutParams3);
        // A width of -1 is MATCH_PARENT; the row's height is the card bottom-bar dimension read
        // above.
        this.bottomBar.addView(linearLayout, -1, dimen2);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Separator size: 1px wide and 16dp tall, centred vertically in the row.
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(1, ResTools.dpToPxI(16.0f));
        layoutParams6.gravity = Gravity.CENTER_VERTICAL;
        View view = new View(getContext());
        view.setBackgroundColor(separatorColor);
        View view2 = new View(getContext());
        view2.setBackgroundColor(separatorColor);
        // Icon size shared by all three action buttons. The variable is reused later for the play
        // button size.
        int dimen3 = (int) ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);
        this.shareView = new TextView(getContext());
        this.shareView.setText(ResTools.getUCString(R.string.video_player_share));
        this.shareView.setTextColor(textColor);
        // setCompoundDrawables draws with the bounds the drawable already has, so every icon gets
        // setBounds before it is attached.
        Drawable shareDrawable = ResTools.getXxhdpiDrawable("share_icon_dark.png", "constant_white");
        shareDrawable.setBounds(0, 0, dimen3, dimen3);
        this.shareView.setCompoundDrawables(shareDrawable, null, null, null);
        this.shareView.setCompoundDrawablePadding(ResTools.dpToPxI(4.0f));
        this.shareView.setGravity(Gravity.CENTER);
        this.shareView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) dpToPxI2);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(layoutParams4);
        frameLayout.addView(this.shareView, layoutParams5);
        this.commentView = new TextView(getContext());
        this.commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) dpToPxI2);
        this.commentView.setSingleLine(true);
        this.commentView.setTextColor(textColor);
        this.commentView.setGravity(Gravity.CENTER);
        Drawable commentDrawable = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png", "constant_white");
        commentDrawable.setBounds(0, 0, dimen3, dimen3);
        this.commentView.setCompoundDrawables(commentDrawable, null, null, null);
        this.commentView.setCompoundDrawablePadding(ResTools.dpToPxI(4.0f));
        FrameLayout frameLayout2 = new FrameLayout(getContext());
        frameLayout2.setLayoutParams(layoutParams4);
        frameLayout2.addView(this.commentView, layoutParams5);
        this.loveView = new TextView(getContext());
        this.loveView.setText(ResTools.getUCString(R.string.video_player_love));
        this.loveView.setGravity(Gravity.CENTER);
        // The multiplier -1 is 0xFFFFFFFF, which leaves each colour channel unchanged, and
        // constant_white is added on top. With a white value every channel clamps to full, so the
        // heart is drawn solid white and keeps its alpha.
        LightingColorFilter lightingColorFilter = new LightingColorFilter(-1, ResTools.getColor("constant_white"));
        Drawable loveDrawable = ResTools.getXxhdpiDrawable("icon_heart.png", "default_grayblue");
        loveDrawable.setColorFilter(lightingColorFilter);
        loveDrawable.setBounds(0, 0, dimen3, dimen3);
        this.loveView.setCompoundDrawables(loveDrawable, null, null, null);
        this.loveView.setCompoundDrawablePadding(ResTools.dpToPxI(4.0f));
        this.loveView.setTextColor(textColor);
        FrameLayout frameLayout3 = new FrameLayout(getContext());
        frameLayout3.setLayoutParams(layoutParams4);
        frameLayout3.addView(this.loveView, layoutParams5);
        // Row order: share, separator, comment, separator, love.
        linearLayout.addView(frameLayout);
        linearLayout.addView(view, layoutParams6);
        linearLayout.addView(frameLayout2);
        linearLayout.addView(view2, layoutParams6);
        linearLayout.addView(frameLayout3);
        getContentLayout().addView(this.bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.touchLayer = new FrameLayout(getContext());
        // The content column is added first with WRAP_CONTENT height, and the touch layer is added
        // next so that it draws above the column.
        addView(getContentLayout(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.touchLayer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The video area's height is the small-image height dimension.
        int dimen4 = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        // mContainer stacks videoContainer with snapShotContainer above it, so a visible snapshot
        // covers the video.
        this.mContainer = new FrameLayout(getContext());
        this.containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimen4);
        this.containerParams.topMargin = this.titleBarHeight;
        this.videoContainer = new FrameLayout(getContext());
        this.mContainer.addView(this.videoContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.snapShotContainer = new FrameLayout(getContext());
        // Opaque black, and GONE until addSnapShort puts a view in it.
        this.snapShotContainer.setBackgroundColor(-16777216);
        this.snapShotContainer.setVisibility(View.GONE);
        this.mContainer.addView(this.snapShotContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getContentFrame().addView(this.mContainer, this.containerParams);
        FrameLayout videoFrame = this.videoContainer;
        // The first child of videoContainer is a black placeholder image stretched to fill it.
        if (this.coverView == null) {
            this.coverView = new AutoThemeImageView(getContext());
            this.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.coverView.setImageDrawable(new ColorDrawable(-16777216));
        }
        videoFrame.addView(this.coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // videoContainer children in order: cover, videoWidget, playButton, backgroundView.
        // attachVideo relies on this order when it picks the index for the player view.
        this.videoWidget = new VideoCoverImage(getContext());
        this.videoContainer.addView(this.videoWidget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.playButton = new PlayButtonView(getContext());
        // dimen3 now holds the play button size. The icons above already have their bounds set, so
        // reassigning it does not change them.
        dimen3 = (int) ResTools.getDimen(R.dimen.infoflow_item_video_play_btn_size);
        this.videoContainer.addView(this.playButton, new FrameLayout.LayoutParams(dimen3, dimen3, Gravity.CENTER));
        // backgroundView is the last child of videoContainer, so it draws over the play button.
        // Its black colour is set at the end of the constructor.
        this.backgroundView = new ImageView(getContext());
        this.videoContainer.addView(this.backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // contentFrame is added after the touch layer, so the video frame draws above it.
        addView(getContentFrame(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.maskView = new FrameLayout(getContext());
        // Alpha E6 is 230 of 255, so the mask over the whole card is about 90% opaque.
        this.maskView.setBackgroundColor(Color.parseColor("#E6151515"));
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.maskView, maskParams);
        this.showAnimator = new ValueAnimator();
        this.showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.showAnimator.setDuration(300);
        this.hideAnimator = new ValueAnimator();
        this.hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.hideAnimator.setDuration(300);
        this.showAnimator.setFloatValues(0.0f, 1.0f);
        this.hideAnimator.setFloatValues(1.0f, 0.0f);
        AlphaUpdateListener alphaUpdateListener = new AlphaUpdateListener(this);
        this.showAnimator.addUpdateListener(alphaUpdateListener);
        this.hideAnimator.addUpdateListener(alphaUpdateListener);
        // Each animator also gets its own AnimatorListener: CoverHideAnimatorListener for hide and
        // CoverShowAnimatorListener for show.
        this.hideAnimator.addListener(new CoverHideAnimatorListener(this));
        this.showAnimator.addListener(new CoverShowAnimatorListener(this));
        // Fades the content column from 0.5 to 0.1 over 600 ms. fillAfter keeps the final value
        // once the animation ends, so the column stays dimmed.
        this.hideAlphaAnimation = new AlphaAnimation(0.5f, 0.1f);
        this.hideAlphaAnimation.setFillAfter(true);
        this.hideAlphaAnimation.setDuration(600);
        this.hideAlphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.hideAlphaAnimation.setAnimationListener(new HideAlphaAnimationListener(this));
        // Reverse fade from 0.1 back to 0.5, reported to CardAnimationListener.
        this.showAlphaAnimation = new AlphaAnimation(0.1f, 0.5f);
        this.showAlphaAnimation.setFillAfter(true);
        this.showAlphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.showAlphaAnimation.setDuration(600);
        this.showAlphaAnimation.setAnimationListener(new CardAnimationListener(this));
        // INVISIBLE still keeps the layout space. HIGH_LIGHT sets it back to VISIBLE.
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.touchLayer.setOnTouchListener(new CardTouchListener(this));
        // The handler carries the delayed hide (message 1) that scheduleHide posts.
        this.handler = new WidgetHandler(this);
        this.showRunnable = new HideViewRunnable(this);
        // Theme colours are applied last, once every themed view exists.
        this.playButton.onThemeChanged();
        this.videoWidget.onThemeChange();
        this.avatarView.onThemeChanged();
        this.nameView.setTextColor(ResTools.getColor("constant_white"));
        this.backgroundView.setBackgroundColor(ResTools.getColor("constant_black"));
    }

    /**
     * Ignores a request for the current state. Each case checks the previous state: a return skips
     * the update, and a break does the case's side effects and then stores the new state at the
     * bottom.
     */
    public final void setCardState(CardState cardState) {
        if (cardState != this.cardState) {
            switch (cardState) {
                case SHOW_ANIMATION_ING:
                    // A fade-in is accepted only from DEF, HIDE_ANIMATION_ING, HIDE or INIT. From
                    // SHOW, START, PAUSE or HIGH_LIGHT the call is ignored.
                    if (this.cardState != CardState.SHOW && this.cardState != CardState.START && this.cardState != CardState.PAUSE && this.cardState != CardState.HIGH_LIGHT) {
                        if (this.cardState == CardState.HIDE_ANIMATION_ING) {
                            // A running fade-out is cancelled before the fade-in starts, so the
                            // two AlphaAnimations do not both act on the column.
                            this.hideAlphaAnimation.cancel();
                        }
                        // Drops any pending delayed hide so that it cannot fire during or after
                        // the fade-in.
                        this.handler.removeMessages(1);
                        this.contentLayout.startAnimation(this.showAlphaAnimation);
                        break;
                    }
                    return;
                case HIDE_ANIMATION_ING:
                    // Ignored from HIDE, PAUSE, or when a fade-out is already running. From INIT
                    // the state jumps straight to HIDE and no animation runs.
                    if (this.cardState != CardState.HIDE && this.cardState != CardState.HIDE_ANIMATION_ING && this.cardState != CardState.PAUSE) {
                        if (this.cardState == CardState.INIT) {
                            this.cardState = CardState.HIDE;
                            return;
                        }
                        if (this.cardState == CardState.SHOW_ANIMATION_ING) {
                            this.showAlphaAnimation.cancel();
                        }
                        this.handler.removeMessages(1);
                        // Example: START posts message 1. After 3000 ms the handler calls this
                        // with HIDE_ANIMATION_ING, the column fades from 0.5 to 0.1, and the
                        // stored state becomes HIDE_ANIMATION_ING.
                        this.contentLayout.startAnimation(this.hideAlphaAnimation);
                        break;
                    }
                    return;
                case PAUSE:
                    // Every path through PAUSE clears the pending hide and ends in PAUSE. From
                    // DEF, HIDE_ANIMATION_ING, HIDE, INIT or HIGH_LIGHT it goes through the branch
                    // below.
                    if (this.cardState != CardState.SHOW && this.cardState != CardState.SHOW_ANIMATION_ING && this.cardState != CardState.START) {
                        if (this.cardState == CardState.HIDE_ANIMATION_ING) {
                            this.hideAlphaAnimation.cancel();
                        }
                        this.handler.removeMessages(1);
                        if (!(this.contentLayout == null || this.showAlphaAnimation == null)) {
                            // Fades back in only when a fade-out has dimmed the content.
                            if (this.cardState == CardState.HIDE || this.cardState == CardState.HIDE_ANIMATION_ING) {
                                this.contentLayout.startAnimation(this.showAlphaAnimation);
                            }
                        }
                        break;
                    }
                    // From SHOW, SHOW_ANIMATION_ING or START, only the pending hide is dropped; a
                    // fade-in that is already running is left to finish.
                    this.handler.removeMessages(1);
                    this.cardState = CardState.PAUSE;
                    return;
                case INIT:
                    // INIT is accepted from any other state. It hides the content column again but
                    // keeps its layout space.
                    this.contentLayout.setVisibility(View.INVISIBLE);
                    break;
                case HIGH_LIGHT:
                    // Ignored from INIT or PAUSE. Otherwise it cancels the pending hide and any
                    // fade-out, enables the buttons, and makes the column VISIBLE.
                    if (this.cardState != CardState.INIT && this.cardState != CardState.PAUSE) {
                        this.handler.removeMessages(1);
                        setButtonsEnabled(true);
                        this.hideAlphaAnimation.cancel();
                        this.contentLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    return;
                case START:
                    // Ignored from INIT or HIDE. Otherwise it starts the 3 s countdown to the
                    // automatic fade-out.
                    if (this.cardState != CardState.INIT && this.cardState != CardState.HIDE) {
                        scheduleHide();
                        break;
                    }
                    return;
                default:
                    // DEF, SHOW and HIDE reached this way are stored with no other effect.
                    break;
            }
            this.cardState = cardState;
        }
    }

    /**
     * Enables or disables the seven text and avatar views together. For the follow button it
     * toggles followText, not the frame around it.
     */
    final void setButtonsEnabled(boolean enabled) {
        this.shareView.setEnabled(enabled);
        this.commentView.setEnabled(enabled);
        this.followText.setEnabled(enabled);
        this.loveView.setEnabled(enabled);
        this.titleView.setEnabled(enabled);
        this.avatarView.setEnabled(enabled);
        this.nameView.setEnabled(enabled);
    }

    /**
     * Creates the vertical content column on first use, at alpha 0.5 and with id 1. The
     * constructor calls this several times and gets the same instance each time.
     */
    private LinearLayout getContentLayout() {
        if (this.contentLayout == null) {
            this.contentLayout = new LinearLayout(getContext());
            this.contentLayout.setOrientation(LinearLayout.VERTICAL);
            this.contentLayout.setId(1);
            this.contentLayout.setAlpha(0.5f);
        }
        return this.contentLayout;
    }

    /**
     * Creates the frame that holds mContainer on first use; the same instance is returned on later
     * calls.
     */
    private FrameLayout getContentFrame() {
        if (this.contentFrame == null) {
            this.contentFrame = new FrameLayout(getContext());
        }
        return this.contentFrame;
    }

    // Message 1 starts the hide animation after the delay
    final void scheduleHide() {
        // The delay is 3000 ms. setCardState removes message 1 on fade-in, fade-out, PAUSE and
        // HIGH_LIGHT, so the fade-out only happens when none of those arrive within the delay.
        Message msg = Message.obtain();
        msg.what = 1;
        this.handler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Rebuilds the love icon: icon_hearted.png tinted constant_red when loved, otherwise
     * icon_heart.png tinted constant_white. Bounds are set to the button icon size before the icon
     * goes into setCompoundDrawables.
     */
    public final void setLoveState(boolean loved) {
        int dimen = (int) ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);
        LightingColorFilter lightingColorFilter = loved ? new LightingColorFilter(-1, ResTools.getColor("constant_red")) : new LightingColorFilter(-1, ResTools.getColor("constant_white"));
        Drawable xxhdpiDrawable = ResTools.getXxhdpiDrawable(loved ? "icon_hearted.png" : "icon_heart.png");
        xxhdpiDrawable.setBounds(0, 0, dimen, dimen);
        xxhdpiDrawable.setColorFilter(lightingColorFilter);
        this.loveView.setCompoundDrawables(xxhdpiDrawable, null, null, null);
        invalidate();
    }

    /**
     * Both size getters report videoContainer, the area a player view fills. Like any view size,
     * they read 0 before the first layout.
     */
    @Override
    public int getContainertHeight() {
        return this.videoContainer.getHeight();
    }

    @Override
    public int getContainerWidth() {
        return this.videoContainer.getWidth();
    }

    @Override
    public boolean containVideoWidget() {
        // A player counts as attached while a view with id 8889, set in attachVideo, can be found
        // under videoContainer. findViewById searches all descendants, not only direct children.
        return this.videoContainer.findViewById(8889) != null;
    }

    @Override
    public void addSnapShort(View view) {
        // Clears any earlier snapshot first. A null view therefore leaves the container empty and
        // GONE.
        removeSnapShort();
        if (view != null) {
            // A view can have only one parent, so it is taken out of its current one before it is
            // added here.
            if (!(view.getParent() == null || !(view.getParent() instanceof ViewGroup))) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.snapShotContainer.setVisibility(View.VISIBLE);
            this.snapShotContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void removeSnapShort() {
        this.snapShotContainer.removeAllViews();
        this.snapShotContainer.setVisibility(View.GONE);
    }

    public final void setPlayButtonClickListener(OnClickListener onClickListener) {
        this.playButton.setOnClickListener(onClickListener);
        // Clickability follows the listener, so passing null also stops the play button from
        // taking clicks.
        if (onClickListener != null) {
            this.playButton.setClickable(true);
        } else {
            this.playButton.setClickable(false);
        }
    }

    private void postDelayedShow() {
        // Runs showRunnable on the UI thread 200 ms later.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.showRunnable, 200);
    }

    @Override
    public void onClick(View view) {
    }

    public final void updateFollowState() {
        // Uses weMediaInfo.verified as the follow flag, so weMediaInfo must be set before this is
        // called. When it is true, the followed text shows with no border and followText stops
        // taking clicks. When it is false, the follow text shows with the white rect border and
        // followText is clickable.
        boolean followed = this.weMediaInfo.verified;
        this.followText.setText(followed ? ResTools.getUCString(R.string.media_controller_have_added_fav) : ResTools
                .getUCString(R.string.infoflow_wemida_follow));
        ShapeDrawable rectShapeDrawable = followed ? null : CustomizedUiUtils.getRectShapeDrawable(
                ResTools.getColor("constant_white"), 255, ResTools.dpToPxI(0.5f));
        this.followButton.setBackgroundDrawable(rectShapeDrawable);
        this.followText.setTextColor(ResTools.getColor("constant_white"));
        this.followText.setClickable(!followed);
    }

    @Override
    public void attachVideo(View view) {
        // A null view is ignored. Otherwise the view must have no parent, or addView throws. It is
        // then placed in the video area, the play button and cover widget are hidden, action 130
        // goes to the observer, and showRunnable is posted.
        if (view != null) {
            this.videoView = view;
            // id by which containVideoWidget() finds the attached video
            this.videoView.setId(8889);
            // insert below the play button and the background view
            this.videoContainer.addView(this.videoView, this.videoContainer.getChildCount() - 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.playButton.setVisibility(View.GONE);
            this.videoWidget.setVisibility(View.GONE);
            this.uiObserver.handleAction(130, null, null);
            postDelayedShow();
        }
    }

    @Override
    public void resetVideo() {
        // Removes the player view from its parent, if it has one, so containVideoWidget returns
        // false afterwards. The videoView field keeps its reference and its id.
        if (!(this.videoView == null || this.videoView.getParent() == null)) {
            ((ViewGroup) this.videoView.getParent()).removeView(this.videoView);
        }
        this.playButton.setVisibility(View.VISIBLE);
        this.videoWidget.setVisibility(View.VISIBLE);
        // DEF takes the default branch of setCardState, so only the stored state changes.
        setCardState(CardState.DEF);
        this.uiObserver.handleAction(131, null, null);
        postDelayedShow();
    }

    @Override
    public boolean hasMediaPlayer() {
        return containVideoWidget();
    }

    @Override
    public void handleVideoEvent(int event, Object data) {
        // On completion the card is reset first and then action 406 is sent. On a progress update
        // that carries a Params, the progress, duration and source are copied into a fresh Params
        // for action 408. Any other event is ignored.
        if (event == MediaPlayerManager.EVENT_COMPLETION) {
            resetVideo();
            this.uiObserver.handleAction(406, null, null);
        } else if (event == MediaPlayerManager.EVENT_VIDEO_UPDATE && (data instanceof Params)) {
            Params params = Params.obtain();
            // PROGRESS and DURATION are expected as Integer values in the incoming Params.
            params.put(ParamKeys.KEY_PLAY_PROGRESS, ((Integer) ((Params) data).get(PlayerParamKeys.PROGRESS)).intValue());
            params.put(ParamKeys.KEY_PLAY_DURATION, ((Integer) ((Params) data).get(PlayerParamKeys.DURATION)).intValue());
            params.put(ParamKeys.KEY_VIDEO_SOURCE, (String) ((Params) data).get(PlayerParamKeys.SOURCE));
            this.uiObserver.handleAction(408, params, null);
            params.recycle();
        }
    }

    @Override
    public void share() {
    }

    /**
     * Holds the widget only through a WeakReference, so a queued delayed message does not keep the
     * widget reachable. A message that arrives after the widget has been collected is dropped.
     */
    private static final class WidgetHandler extends NovelHandler {
        private WeakReference widgetRef;

        public WidgetHandler(InfoFlowImmersionWidget infoFlowImmersionWidget) {
            super(InfoFlowImmersionWidget.class.getName());
            this.widgetRef = new WeakReference(infoFlowImmersionWidget);
        }

        @Override
        public final void handleMessage(Message message) {
            InfoFlowImmersionWidget infoFlowImmersionWidget = (InfoFlowImmersionWidget) this.widgetRef.get();
            if (message != null && infoFlowImmersionWidget != null) {
                switch (message.what) {
                    // Message 1 is the one scheduleHide posts; it starts the fade-out through
                    // setCardState.
                    case 1:
                        infoFlowImmersionWidget.setCardState(CardState.HIDE_ANIMATION_ING);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * States for setCardState. SHOW_ANIMATION_ING and HIDE_ANIMATION_ING are stored when a fade of
     * the content column has been started.
     */
    public enum CardState {
        DEF,
        SHOW_ANIMATION_ING,
        SHOW,
        HIDE_ANIMATION_ING,
        HIDE,
        PAUSE,
        INIT,
        HIGH_LIGHT,
        START
    }
}
