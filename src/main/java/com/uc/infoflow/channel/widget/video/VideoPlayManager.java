/*
 * Coordinates the immersive video effect across list rows through a small state machine with
 * states 1 to 6. It drives a shared offset progress that shifts registered rows and fades
 * registered views, and a theme progress that crossfades registered rows and adapters between
 * light and dark. NotificationCenter player events feed switchState, which removes or adds row
 * covers and then moves toward the progress target for the new state. States 1, 3 and 5 animate
 * and advanceState maps them to 2, 4 and 6, which are applied at once. A nested holder class
 * creates the single shared instance.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.system.SystemContextHolder;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.animation.interpolator.SmoothInterpolator;
import com.uc.infoflow.business.media.IVideoOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.collection.WeakList;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.thread.ThreadManager;

public final class VideoPlayManager implements INotify {
    public boolean fadeFlag;
    public boolean lockState;
    public boolean immersionFlag;
    /**
     * Must be true for startStateAnimation and playVideoPosChangedAnim to do anything.
     */
    public boolean immerseActive;
    public long videoId;
    /**
     * Lets isStartAllowed pass even while playEnabled is false; clearStartPending resets it.
     */
    public boolean startPending;
    /**
     * False after construction. While false, switchState, setPositionInfo and the flag setters
     * return at once; release clears it.
     */
    public boolean enabled;
    public Runnable delayedTask;
    public boolean moveFlag;
    public boolean playEnabled;
    public int excludedPosition;
    /**
     * State machine value, 2 after construction. advanceState maps the animating states 1, 3 and 5
     * to the settled states 2, 4 and 6.
     */
    public int currentState;
    /**
     * applyProgress skips the row at this position, and playVideoPosChangedAnim drops a last
     * position equal to it.
     */
    public int currentPosition;
    public int lastPosition;
    /**
     * A widget row at this position keeps its offsets in applyProgress while the state is neither
     * 1 nor 2, and a new position equal to it is not animated.
     */
    public int playingPosition;
    /**
     * Last applied offset progress, between 0 and 0.95 by the values of getProgressForState; alpha
     * views follow it.
     */
    public float progress;
    /**
     * 0 is fully light and 1 fully dark; 0.5 or more counts as dark.
     */
    public float themeProgress;
    /**
     * Which side of 0.5 the last applyThemeProgress left, used to detect a crossing on the next
     * call.
     */
    public boolean darkTheme;
    /**
     * Each loop over these lists skips null entries.
     */
    public WeakList itemViews;
    public WeakList alphaViews;
    public WeakList themeAdapters;
    /**
     * Created on the first accepted setPositionInfo; before that the getters return "" and 0.
     */
    public VideoPlayInfo positionInfo;
    /**
     * Animates offset progress toward the target for the current state.
     */
    private ValueAnimator fadeAnimator;
    /**
     * Moves the row leaving the playing spot in playVideoPosChangedAnim.
     */
    ValueAnimator playAnimator;
    /**
     * Shared by every startItemAnimation call, so starting a new move cancels the previous one.
     */
    ValueAnimator moveAnimator;
    /**
     * Animates theme progress in startStateAnimation.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Created lazily, posted 3000 ms after entering state 5, and removed on each accepted state
     * change and in cancelScheduledTasks.
     */
    private Runnable autoHideTask;
    /**
     * The player's last announced status (PLAY_STATUS_CHANGED); null before the first one.
     */
    private MediaPlayerStateData.PlayStatus playStatus;
    
    /**
     * Starts in settled state 2 with play enabled and all positions at -1, then registers for the
     * four notifications that notify handles.
     */
    private VideoPlayManager() {
        this.currentState = 2;
        this.progress = 0.0f;
        this.themeProgress = 0.0f;
        this.playEnabled = true;
        this.excludedPosition = -1;
        this.currentPosition = -1;
        this.lastPosition = -1;
        this.playingPosition = -1;
        this.itemViews = new WeakList();
        this.alphaViews = new WeakList();
        this.themeAdapters = new WeakList();
        this.darkTheme = false;
        NotificationCenter.getInstance().register(this, NotificationIds.VIDEO_PLAY_STATE_BEGIN);
        NotificationCenter.getInstance().register(this, NotificationIds.VIDEO_PLAY_STATE_END);
        NotificationCenter.getInstance().register(this, NotificationIds.VIDEO_WINDOW_STATE_CHANGE);
        NotificationCenter.getInstance().register(this, NotificationIds.PLAY_STATUS_CHANGED);
    }
    
    /**
     * 0.5, the progress for state 4, which also floors the alpha of faded views.
     */
    static float getCoverMaxProgress() {
        return getProgressForState(4);
    }
    
    // Moves an item with the slow (2000 ms) duration.
    static void startItemAnimationSlow(final VideoPlayManager manager, final VideoPositionItem videoPositionItem, final int position, final float target, final Animator.AnimatorListener animatorListener) {
        manager.startItemAnimation(videoPositionItem, position, target, 2000, animatorListener);
    }
    
    /**
     * Clears the pending start and always returns false.
     */
    static boolean clearStartPending(final VideoPlayManager manager) {
        manager.startPending = false;
        return false;
    }
    
    /**
     * Delegates to the holder, whose class initialization builds the instance on first use.
     */
    public static VideoPlayManager getInstance() {
        return VideoPlayerManager.getInstance();
    }
    
    /**
     * Accepts only rows for the current videoId. Duplicates are not added again but still get the
     * current state reapplied. A row holding the video widget starts with a zero end offset, and
     * then the current offset and theme progress are pushed to every registered row, not only this
     * one.
     */
    public final void addItem(final long n, final VideoPositionItem videoPositionItem) {
        if (n != this.videoId || videoPositionItem == null) {
            return;
        }
        if (!this.itemViews.contains(videoPositionItem)) {
            this.itemViews.add(videoPositionItem);
        }
        if (videoPositionItem.containVideoWidget()) {
            videoPositionItem.setEndOffset(0.0f);
        }
        float progress = this.progress;
        // When the from and to values are equal, shouldUpdateItem compares 0 with the row's
        // distance and always passes, so each row not skipped is set to progress.
        this.applyProgress(progress, progress);
        this.applyThemeProgress(this.themeProgress);
    }
    
    /**
     * A new view gets alpha 1 - progress at once, without the 0.5 floor that applyAlphaViews uses.
     * At progress 0.95 it starts at 0.05 and becomes 0.5 on the next applyAlphaViews.
     */
    public final void addAlphaView(final View view) {
        if (view == null || this.alphaViews.contains(view)) {
            return;
        }
        this.alphaViews.add(view);
        view.setAlpha(1.0f - this.progress);
    }
    
    /**
     * Ignores null and duplicates. A new adapter is brought in step by reapplying the current
     * theme progress to every row and adapter.
     */
    public final void addThemeAdapter(final IVideoThemeAdapter videoThemeAdapter) {
        if (videoThemeAdapter == null || this.themeAdapters.contains(videoThemeAdapter)) {
            return;
        }
        this.themeAdapters.add(videoThemeAdapter);
        this.applyThemeProgress(this.themeProgress);
    }
    
    /**
     * Same 0.5 threshold that applyThemeProgress uses for darkTheme.
     */
    public final boolean isDarkTheme() {
        return this.themeProgress >= 0.5f;
    }
    
    public final boolean isProgressZero() {
        return this.progress == 0.0f;
    }
    
    /**
     * Offset target per state: 0 for 1, 2 and unknown values, 0.5 for 3 and 4, and 0.95 for 5 and
     * 6.
     */
    static float getProgressForState(final int n) {
        switch (n) {
            default: {
                return 0.0f;
            }
            case 3:
            case 4: {
                return 0.5f;
            }
            case 5:
            case 6: {
                return 0.95f;
            }
        }
    }
    
    /**
     * Duration in ms for the animating states 1, 3 and 5; settled and unknown states get 0.
     */
    private static int getAnimDuration(final int n) {
        switch (n) {
            default: {
                return 0;
            }
            case 1: {
                return 800;
            }
            case 3: {
                return 200;
            }
            case 5: {
                return 1000;
            }
        }
    }
    
    /**
     * Does nothing unless immerse is active. It cancels the play and fade animators, then moves
     * theme progress toward 0 for states 1 and 2 or toward 1 for all others, and offset progress
     * toward getProgressForState. Settled states 2, 4 and 6 jump straight to both targets, while
     * 1, 3 and 5 animate over getAnimDuration.
     */
    final void startStateAnimation() {
        if (this.immerseActive) {
            if (this.playAnimator != null) {
                this.playAnimator.cancel();
            }
            if (this.fadeAnimator != null) {
                this.fadeAnimator.cancel();
            }
            if (this.immerseActive) {
                if (this.alphaAnimator != null) {
                    this.alphaAnimator.cancel();
                }
                final float themeProgress = this.themeProgress;
                final float n = 0.0f;
                float n2 = 0.0f;
                // Example: state 5 with theme progress 0 gives target 1 and delta 1, animated over
                // 1000 ms; state 2 gives target 0 and is applied at once.
                switch (this.currentState) {
                    default: {
                        n2 = 1.0f;
                        break;
                    }
                    case 1:
                    case 2: {
                        break;
                    }
                }
                final float n3 = n2 - themeProgress;
                // A zero delta leaves the theme alone and starts no animator.
                if (n3 != 0.0f) {
                    if (this.currentState == 2 || this.currentState == 4 || this.currentState == 6) {
                        this.applyThemeProgress(n2);
                    }
                    else {
                        this.alphaAnimator = ValueAnimator.ofFloat(n, 1.0f);
                        // Pushes the unchanged starting value to all rows and adapters before the
                        // first frame.
                        this.applyThemeProgress(this.themeProgress);
                        this.alphaAnimator.addUpdateListener(new ThemeUpdateListener(this, themeProgress, n3));
                        this.alphaAnimator.setDuration(getAnimDuration(this.currentState));
                        this.alphaAnimator.start();
                    }
                }
            }
            final float progress = this.progress;
            final float progressForState = getProgressForState(this.currentState);
            final float n4 = progressForState - progress;
            // Settled states apply the target directly; advanceState does nothing for them because
            // it only handles 1, 3 and 5.
            if (this.currentState == 2 || this.currentState == 4 || this.currentState == 6) {
                this.applyProgress(progressForState, progressForState);
                this.advanceState(this.currentState);
            }
            else {
                // Captured so the end listener receives the state this animation began in, even if
                // currentState changes before it ends.
                final int currentState = this.currentState;
                this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                // Here n is the target and n2 the current value, so the rows are first brought to
                // the current progress.
                this.applyProgress(progressForState, progress);
                this.fadeAnimator.addUpdateListener(new ParamAnimUpdater(this, progressForState, progress, n4));
                this.fadeAnimator.addListener(new VideoAnimatorListener(this, currentState));
                this.fadeAnimator.setDuration(getAnimDuration(this.currentState));
                this.fadeAnimator.start();
            }
        }
    }
    
    /**
     * Sets progress to n2 and moves row offsets to n2, with n as the target being approached. The
     * row at currentPosition is skipped. Rows without the video widget get end, extra and start
     * offsets. Widget rows get the start offset and an extra offset clamped to [0, 0.5], and the
     * playing widget row is frozen outside states 1 and 2. Alpha views are updated last.
     */
    final void applyProgress(final float n, final float n2) {
        this.progress = n2;
        for (int i = 0; i < this.itemViews.size(); ++i) {
            final VideoPositionItem videoPositionItem = (VideoPositionItem)this.itemViews.get(i);
            if (videoPositionItem != null) {
                if (videoPositionItem.getPosition() != this.currentPosition) {
                    if (!videoPositionItem.containVideoWidget()) {
                        if (shouldUpdateItem(videoPositionItem, false, n2, n)) {
                            videoPositionItem.setEndOffset(n2);
                        }
                        if (shouldUpdateItem(videoPositionItem, true, n2, n)) {
                            videoPositionItem.setExtraOffset(n2);
                        }
                    }
                    else {
                        if (this.currentState != 2 && this.currentState != 1 && this.playingPosition == videoPositionItem.getPosition()) {
                            continue;
                        }
                        // Example: n2 = 0.95 clamps to 0.5, so a widget row's extra offset stops
                        // at the cover level.
                        final float min = Math.min(Math.max(n2, getProgressForState(2)), getProgressForState(4));
                        if (shouldUpdateItem(videoPositionItem, true, min, Math.min(Math.max(n, getProgressForState(2)), getProgressForState(4)))) {
                            videoPositionItem.setExtraOffset(min);
                        }
                    }
                    // The start offset is gated by the extra-offset distance, as the true flag
                    // shows.
                    if (shouldUpdateItem(videoPositionItem, true, n2, n)) {
                        videoPositionItem.setStartOffset(n2);
                    }
                }
            }
        }
        this.applyAlphaViews(n2);
    }
    
    /**
     * Stores theme progress and passes each row and adapter the value, a strength and a crossing
     * flag. The flag is 1 when a light theme reaches 0.5 or more, 2 when a dark theme drops below
     * 0.5, and 0 otherwise. darkTheme is updated only after the callbacks, so they see the
     * crossing.
     */
    public final void applyThemeProgress(final float themeProgress) {
        int n;
        if (this.darkTheme && themeProgress < 0.5f) {
            n = 2;
        }
        else if (!this.darkTheme && themeProgress >= 0.5f) {
            n = 1;
        }
        else {
            n = 0;
        }
        this.themeProgress = themeProgress;
        // Distance from 0.5 scaled to 0..1: 0 and 1 give 1, 0.5 gives 0, and 0.75 gives 0.5.
        final float n2 = Math.abs(this.themeProgress - 0.5f) / 0.5f;
        for (int i = 0; i < this.itemViews.size(); ++i) {
            final VideoPositionItem videoPositionItem = (VideoPositionItem)this.itemViews.get(i);
            if (videoPositionItem != null) {
                videoPositionItem.updateThemeStyle(themeProgress, n2, n);
            }
        }
        for (int j = 0; j < this.themeAdapters.size(); ++j) {
            final IVideoThemeAdapter videoThemeAdapter = (IVideoThemeAdapter)this.themeAdapters.get(j);
            if (videoThemeAdapter != null) {
                videoThemeAdapter.updateThemeStyle(themeProgress, n2, n);
            }
        }
        this.darkTheme = (this.themeProgress >= 0.5f);
    }
    
    /**
     * True only if the new value n is no farther from the target n2 than the row's end offset (b
     * false) or extra offset (b true), so rows already nearer the target are not pulled back.
     * Example: target 0.95 and new 0.5 with extra offset 0.2 gives 0.45 <= 0.75, so the row
     * updates; an extra offset of 0.9 gives 0.75 <= 0.05 false, so it stays.
     */
    private static boolean shouldUpdateItem(final VideoPositionItem videoPositionItem, final boolean b, final float n, final float n2) {
        return videoPositionItem != null && Math.abs(n - n2) <= Math.abs(b ? Math.abs(videoPositionItem.extraOffset - n2) : Math.abs(videoPositionItem.endOffset - n2));
    }
    
    public final void applyAlphaViews(final float n) {
        for (int i = 0; i < this.alphaViews.size(); ++i) {
            final View view = (View)this.alphaViews.get(i);
            if (view != null) {
                // Alpha is 1 - n, floored at 0.5 and capped at 1: n = 0 gives 1, 0.3 gives 0.7,
                // and 0.95 still gives 0.5.
                view.setAlpha(Math.min(Math.max(1.0f - n, getProgressForState(4)), 1.0f));
            }
        }
    }
    
    /**
     * Moves an animating state to its settled successor; entering 6 also adds the cover views. Any
     * other value leaves the state unchanged.
     */
    final void advanceState(final int n) {
        switch (n) {
            default: {
                break;
            }
            case 1: {
                this.currentState = 2;
                break;
            }
            case 3: {
                this.currentState = 4;
                break;
            }
            case 5: {
                this.currentState = 6;
                this.initCoverViews();
                break;
            }
        }
    }
    
    /**
     * Ignored while disabled. A request is accepted only when unlocked and when it changes
     * something. Requests for 1, 3 and 5 are refused in that phase or its settled state, requests
     * for 2, 4 and 6 only in that settled state, and unknown values always. Example: in state 4,
     * switchState(3) is refused and switchState(5) is accepted.
     */
    public final void switchState(final int n) {
        boolean b = false;
        if (!this.enabled) {
            return;
        }
        if (!this.lockState) {
            switch (n) {
                default: {
                    b = false;
                            break;
                }
                case 1: {
                    b = (this.currentState != 2 && this.currentState != 1);
                            break;
                }
                case 2: {
                    b = (this.currentState != 2);
                            break;
                }
                case 3: {
                    b = (this.currentState != 4 && this.currentState != 3);
                            break;
                }
                case 4: {
                    b = (this.currentState != 4);
                            break;
                }
                case 5: {
                    b = (this.currentState != 6 && this.currentState != 5);
                            break;
                }
                case 6: {
                    b = (this.currentState != 6);
                            break;
                }
            }
        }
        if (b) {
            // Each accepted change cancels a pending auto-hide before anything else.
            ThreadManager.removeRunnable(this.autoHideTask);
            this.currentState = n;
            // State 6 adds covers to rows; every other state removes them.
            if (this.currentState != 6) {
                this.refreshItems();
            }
            else {
                this.initCoverViews();
            }
            // State 5 does not animate here; it posts the reusable auto-hide task after 3000 ms
            // instead.
            if (n == 5) {
                if (this.autoHideTask == null) {
                    this.autoHideTask = new RefreshTask(this);
                }
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.autoHideTask, 3000L);
            }
            else {
                this.startStateAnimation();
            }
        }
    }
    
    @Override
    public final void notify(final Notification2 notification2) {
        // A play status only updates the cached status; it does not change state.
        if (notification2.id == NotificationIds.PLAY_STATUS_CHANGED) {
            if (notification2.data instanceof MediaPlayerStateData.PlayStatus) {
                this.playStatus = (MediaPlayerStateData.PlayStatus) notification2.data;
            }
        }
        else if (notification2.id == NotificationIds.VIDEO_PLAY_STATE_BEGIN) {
            // Begin and end map to 5 and 6 when their data is the Playing status, and to 1 and 2
            // otherwise.
            this.switchState((notification2.data == MediaPlayerStateData.PlayStatus.Playing) ? 5 : 1);
        }
        else if (notification2.id == NotificationIds.VIDEO_PLAY_STATE_END) {
            this.switchState((notification2.data == MediaPlayerStateData.PlayStatus.Playing) ? 6 : 2);
        }
        else if (notification2.id == NotificationIds.VIDEO_WINDOW_STATE_CHANGE && ((Integer)notification2.data).intValue() == 2) {
            if (MediaPlayerManager.getInstance().getCurrentPosition() == 1) {
                // Resets to 2 and then steps through 4 to 5, so switchState's guards accept each
                // move; from 2, both 4 and 5 pass.
                this.switchState(2);
                this.switchState(4);
                this.switchState(5);
            }
            else {
                this.switchState(2);
            }
        }
    }
    
    /**
     * Ignored while disabled. Records the position info, then animates the move only when animate
     * is set.
     */
    public final void onImmersionPositionChange(final int lastPosition, final int currentPosition, final String videoId, final boolean animate) {
        if (!this.enabled) {
            return;
        }
        this.setPositionInfo(lastPosition, currentPosition, videoId);
        if (animate) {
            this.playVideoPosChangedAnim(lastPosition, currentPosition);
        }
        new StringBuilder("VideoImmerseHandler handleImmersionPositionChange lastPos : ").append(lastPosition).append(" curPos : ").append(currentPosition);
    }
    
    /**
     * Works only while immerse is active. The last position becomes -1 when it equals the new one,
     * currentPosition or lastPosition, and the new position becomes -1 when it is already playing.
     * The loop then finds the rows for the positions still wanted. When the state is not 1 or 2
     * and progress is not zero, the state is driven toward 5, the old row eases to 0.5 and the new
     * row eases to 0, each over 400 ms.
     */
    public final void playVideoPosChangedAnim(int lastPosition, int currentPosition) {
        if (this.immerseActive) {
            if (lastPosition == currentPosition || lastPosition == this.currentPosition || lastPosition == this.lastPosition) {
                lastPosition = -1;
            }
            if (currentPosition == this.playingPosition) {
                currentPosition = -1;
            }
            new StringBuilder("VideoImmerseHandler startPlayingVideoPosChangedAnim lastPos : ").append(lastPosition).append(" curPos : ").append(currentPosition);
            VideoPositionItem itemView = null;
            VideoPositionItem itemView2 = null;
            for (int i = 0; i < this.itemViews.size(); ++i) {
                final VideoPositionItem videoPositionItem = (VideoPositionItem)this.itemViews.get(i);
                if (videoPositionItem != null) {
                    if (lastPosition >= 0 && videoPositionItem.getPosition() == lastPosition) {
                        itemView2 = videoPositionItem;
                    }
                    else if (currentPosition >= 0 && videoPositionItem.getPosition() == currentPosition) {
                        itemView = videoPositionItem;
                    }
                }
                // Stops once each position still wanted has its row; a position of -1 needs none.
                if ((currentPosition < 0 || itemView != null) && (lastPosition < 0 || itemView2 != null)) {
                    break;
                }
            }
            if (this.currentState != 2 && this.currentState != 1 && !this.isProgressZero()) {
                // From state 6, 3 and then 5 are both accepted; from 3 or 4, only 5 applies; in 5,
                // both are refused.
                this.switchState(3);
                this.switchState(5);
                if (itemView2 != null) {
                    if (this.playAnimator != null) {
                        this.playAnimator.cancel();
                    }
                    this.playAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    final float progressForState = getProgressForState(3);
                    final float progressForState2 = itemView2.endOffset;
                    final float extraOffset = itemView2.extraOffset;
                    final float startOffset = itemView2.startOffset;
                    // Each offset is given its start value and its distance to 0.5; for example,
                    // an end offset of 0.95 moves by -0.45.
                    this.playAnimator.addUpdateListener(new PositionAnimatorUpdater(this, itemView2, lastPosition, progressForState2, progressForState - progressForState2, extraOffset, progressForState - extraOffset, startOffset, progressForState - startOffset));
                    this.playAnimator.addListener(new StateAnimListener(this, lastPosition));
                    this.playAnimator.setDuration(400L);
                    this.playAnimator.start();
                }
                if (itemView != null) {
                    this.startItemAnimation(itemView, currentPosition, getProgressForState(2), 400, new StateAnimListener(this, currentPosition));
                }
            }
        }
    }
    
    /**
     * Cancels any running move, then animates a row's offsets toward n2 over duration ms. The
     * start offset is driven by the inline listener. Non-zero targets use SmoothInterpolator,
     * while a target of 0 keeps the default interpolator. A null row leaves the previous move
     * canceled, starts nothing and never attaches the listener.
     */
    final void startItemAnimation(final VideoPositionItem videoPositionItem, final int n, final float n2, final int duration, final Animator.AnimatorListener animatorListener) {
        if (this.moveAnimator != null) {
            this.moveAnimator.cancel();
        }
        if (videoPositionItem != null) {
            this.moveAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            final float endOffset = videoPositionItem.endOffset;
            // The end offset moves only toward a zero target. Example: end offset 0.5 with target
            // 0 gives delta -0.5; target 0.5 gives delta 0.
            final float endDelta = (n2 == 0.0f) ? (n2 - endOffset) : 0.0f;
            final float extraOffset = videoPositionItem.extraOffset;
            final float startOffset = videoPositionItem.startOffset;
            this.moveAnimator.addUpdateListener(new ItemOffsetUpdateListener(this, videoPositionItem, n, endOffset, endDelta, extraOffset, n2 - extraOffset));
            this.moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    // As in ItemOffsetUpdateListener, a row rebound to another position is left alone.
                    if (videoPositionItem.getPosition() == n) {
                        videoPositionItem.setStartOffset(startOffset + (n2 - startOffset) * (Float) animation.getAnimatedValue());
                    }
                }
            });
            if (animatorListener != null) {
                this.moveAnimator.addListener(animatorListener);
            }
            if (n2 != 0.0f) {
                this.moveAnimator.setInterpolator(new SmoothInterpolator());
            }
            this.moveAnimator.setDuration(duration);
            this.moveAnimator.start();
        }
    }
    
    /**
     * Ignored while disabled; otherwise overwrites all three fields of a lazily created info
     * object.
     */
    public final void setPositionInfo(final int listPosition, final int itemPosition, final String videoId) {
        if (!this.enabled) {
            return;
        }
        if (this.positionInfo == null) {
            this.positionInfo = new VideoPlayInfo();
        }
        this.positionInfo.listPosition = listPosition;
        this.positionInfo.itemPosition = itemPosition;
        this.positionInfo.videoId = videoId;
    }
    
    public final String getPositionTag() {
        return (this.positionInfo != null) ? this.positionInfo.videoId : "";
    }
    
    public final int getPositionIndex() {
        return (this.positionInfo != null) ? this.positionInfo.itemPosition : 0;
    }
    
    /**
     * Requires the manager to be enabled and the network check to pass, plus either play enabled
     * or a pending start.
     */
    public final boolean isStartAllowed() {
        return this.enabled && ChannelUtils.shouldPreloadOnNetwork() && (this.playEnabled || this.startPending);
    }
    
    /**
     * True while the player announces Playing.
     */
    public final boolean isPlaying() {
        return this.playStatus == MediaPlayerStateData.PlayStatus.Playing;
    }

    /**
     * The player's state as a number: 1 playing, 2 paused, 3 preparing, 4 completed, 0 before any
     * status was announced.
     */
    public final int getPlayState() {
        if (this.playStatus == null) {
            return 0;
        }
        switch (this.playStatus) {
            case Playing:
                return 1;
            case Paused:
                return 2;
            case Prepare:
                return 3;
            // Every status other than the three above lands here.
            default:
                return 4;
        }
    }

    /**
     * Video id of the article the player plays, or null when it plays none.
     */
    public final String getPlayingVideoId() {
        ChannelArticle article = MediaPlayerManager.getInstance().playingArticle;
        // An article that is not an Article counts as none.
        return article instanceof Article ? ((Article) article).getVideoId() : null;
    }

    /**
     * Media id of the article the player plays, or null when it plays none.
     */
    public final String getPlayingMediaId() {
        ChannelArticle article = MediaPlayerManager.getInstance().playingArticle;
        return article instanceof Article ? ((Article) article).getMediaId() : null;
    }

    /**
     * Id of the article the player plays, or "" when it plays none.
     */
    public final String getPlayingArticleId() {
        ChannelArticle article = MediaPlayerManager.getInstance().playingArticle;
        return article != null ? article.getId() : "";
    }

    /**
     * List position of the card whose widget holds the player, or -1 when none does.
     */
    public final int getPlayingPosition() {
        IVideoOperator operator = MediaPlayerManager.getInstance().getVideoOperator();
        // A video operator that is not an IVideoWidget also gives -1.
        return operator instanceof IVideoWidget ? ((IVideoWidget) operator).getPosition() : -1;
    }

    /**
     * True while the items are moving to a new playing position.
     */
    public final boolean isTransitionRunning() {
        return (this.playAnimator != null && this.playAnimator.isRunning())
                || (this.moveAnimator != null && this.moveAnimator.isRunning());
    }

    /**
     * The same network check that isStartAllowed uses, without looking at enabled or at pending
     * starts.
     */
    public static boolean isImmerseSupported() {
        return ChannelUtils.shouldPreloadOnNetwork();
    }
    
    /**
     * Ignored while disabled.
     */
    public final void setImmersionFlag(final boolean immersionFlag) {
        if (!this.enabled) {
            return;
        }
        this.immersionFlag = immersionFlag;
    }
    
    /**
     * While the state is locked, switchState accepts no change; this setter is ignored while
     * disabled.
     */
    public final void setLockState(final boolean lockState) {
        if (!this.enabled) {
            return;
        }
        this.lockState = lockState;
    }
    
    /**
     * Adds a cover view once to each row without the video widget. The view and its stat click
     * listener are created once per row and reused. The row is measured with AT_MOST specs sized
     * to the device, so the cover takes the row's own height.
     */
    private void initCoverViews() {
        for (int i = 0; i < this.itemViews.size(); ++i) {
            final VideoPositionItem videoPositionItem = (VideoPositionItem)this.itemViews.get(i);
            if (videoPositionItem != null && !videoPositionItem.coverAdded && !videoPositionItem.containVideoWidget()) {
                if (videoPositionItem.coverView == null) {
                    videoPositionItem.coverView = new View(SystemContextHolder.getContext());
                    videoPositionItem.coverView.setOnClickListener(new VideoStatClickListener(videoPositionItem));
                }
                videoPositionItem.measure(View.MeasureSpec.makeMeasureSpec(HardwareUtil.getDeviceWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(HardwareUtil.getDeviceHeight(), Integer.MIN_VALUE));
                videoPositionItem.addView(videoPositionItem.coverView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoPositionItem.getMeasuredHeight()));
                // The flag keeps later passes from adding the same view twice.
                videoPositionItem.coverAdded = true;
            }
        }
    }
    
    /**
     * Asks each live row to remove its cover view; switchState uses this for every state except 6.
     */
    public final void refreshItems() {
        for (int i = 0; i < this.itemViews.size(); ++i) {
            final VideoPositionItem videoPositionItem = (VideoPositionItem)this.itemViews.get(i);
            if (videoPositionItem != null) {
                videoPositionItem.removeCoverView();
            }
        }
    }
    
    /**
     * Disables the manager, so later state and position requests are ignored, then stops
     * animations and tasks. Notifications still arrive, but switchState returns at once.
     */
    public final void release() {
        this.enabled = false;
        cancelScheduledTasks();
    }

    /**
     * Cancels the running animations and the pending delayed tasks, leaving the manager enabled.
     */
    public final void cancelScheduledTasks() {
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }
        if (this.playAnimator != null) {
            this.playAnimator.cancel();
        }
        if (this.moveAnimator != null) {
            this.moveAnimator.cancel();
        }
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
        }
        ThreadManager.removeRunnable(this.autoHideTask);
        ThreadManager.removeRunnable(this.delayedTask);
    }
    
    /**
     * Holder class whose static initializer creates the single manager the first time getInstance
     * reaches it.
     */
    public static final class VideoPlayerManager
    {
        private static VideoPlayManager instance;
        
        static {
            VideoPlayerManager.instance = new VideoPlayManager();
        }
        
        public static VideoPlayManager getInstance() {
            return VideoPlayerManager.instance;
        }
    }
}
