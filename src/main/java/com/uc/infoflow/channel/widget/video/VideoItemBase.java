/*
 * Base for list cards that hold a video. It keeps the bound video id and length and tags the view
 * with the id. It reacts to list commands by sending actions 108 or 109 depending on where the
 * video area sits in its parent. A video edge's position is the card's top plus the widget's
 * getVideoTop or getVideoBottom. pendingAutoPlay records that action 108 went out while the player
 * state was 1, so command 1 can start playback again once the video is fully on screen.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.immersion.ImmersionBaseCard;

public abstract class VideoItemBase extends ImmersionBaseCard implements IVideo {
    public Runnable autoPlayTask = new AutoPlayRunnable(this);
    public long videoTime;
    public String videoId;
    /**
     * Set only by command 2. It is cleared by bindVideo, by command 4, by the autoplay in command
     * 1, and by VideoItemView.unbind.
     */
    boolean pendingAutoPlay;

    public abstract IVideoWidget getVideoWidget();

    @Override
    public abstract boolean isContainVideoWidget();

    public VideoItemBase(Context context) {
        super(context);
    }

    @Override
    public final void bindVideo(String videoId, long videoTime, int position) {
        this.videoId = videoId;
        this.videoTime = videoTime;
        setTag(this.videoId);
        // Rebinding drops any pending autoplay left from the previous video.
        this.pendingAutoPlay = false;
        super.bindVideo(videoId, videoTime, position);
    }

    @Override
    public final String getVideoId() {
        return this.videoId;
    }

    @Override
    public final long getVideoTime() {
        return this.videoTime;
    }

    /**
     * Commands 1 and 2 act only when shouldPreloadOnNetwork is false and, for command 1, only on
     * the card whose id equals the playing video id. Any command handled here returns true without
     * reaching the superclass, because of the short-circuit at the end.
     */
    @Override
    public boolean processCommand(int command, Params params, Params resultParams) {
        boolean result;
        switch (command) {
            case 1:
                // The list's scroll state: only idle (0) is handled.
                if (((Integer) params.get(ParamKeys.VISIBILITY)).intValue() == 0) {
                    VideoPlayManager.VideoPlayerManager.getInstance();
                    if (!ChannelUtils.shouldPreloadOnNetwork() && this.videoId.equals(VideoPlayManager.getInstance().getPlayingVideoId())) {
                        View parent = (View) getParent();
                        // A card with no parent that still holds a player sends action 108.
                        if (parent == null) {
                            if (getVideoWidget().hasMediaPlayer()) {
                                Params param = Params.obtain();
                                param.put(ParamKeys.VIEW_ID, this.anchorView.getId());
                                handleAction(108, null, null);
                                param.recycle();
                            }
                        } else {
                            // Action 109 is sent when either video edge lies strictly inside
                            // 0..height. For example, card top 700 with video top 50 and bottom
                            // 500 in an 800 px parent gives edges 750 and 1200; 750 qualifies.
                            int top = getTop() + getVideoWidget().getVideoTop();
                            int top2 = getTop() + getVideoWidget().getVideoBottom();
                            int height = parent.getHeight();
                            if (top > 0 && top < height) {
                                handleAction(109, null, null);
                            } else if (top2 > 0 && top2 < height) {
                                handleAction(109, null, null);
                            }
                        }
                        if (getVideoWidget().hasMediaPlayer() && this.pendingAutoPlay) {
                            int top3 = getTop() + getVideoWidget().getVideoTop();
                            int top4 = getTop() + getVideoWidget().getVideoBottom();
                            // Without a parent the height is 0, and no bottom edge can be both > 0
                            // and < 0, so a detached card never autoplays here.
                            int height2 = parent == null ? 0 : parent.getHeight();
                            // Autoplay needs the whole video on screen: the top edge within
                            // 0..height inclusive and the bottom edge strictly inside.
                            if (top3 >= 0 && top3 <= height2 && top4 > 0 && top4 < height2) {
                                this.pendingAutoPlay = false;
                                playVideo(true);
                            }
                        }
                    }
                }
                result = true;
                break;
            case 2:
                VideoPlayManager.VideoPlayerManager.getInstance();
                if (!ChannelUtils.shouldPreloadOnNetwork()) {
                    View parent = (View) getParent();
                    // A missing parent, widget or anchor, or a different playing video, ends the
                    // command as handled with nothing done.
                    if (parent == null || getVideoWidget() == null || this.anchorView == null
                            || !this.videoId.equals(VideoPlayManager.getInstance().getPlayingVideoId())) {
                        result = true;
                        break;
                    }
                    int top5 = getTop() + getVideoWidget().getVideoTop();
                    int top6 = getTop() + getVideoWidget().getVideoBottom();
                    int threshold = (getVideoWidget().getVideoBottom() - getVideoWidget().getVideoTop()) * 4 / 5;
                    int bottom = parent.getHeight();
                    if (getVideoWidget().hasMediaPlayer()) {
                        // Stop once less than a fifth of the video is left on screen.
                        if (top5 + threshold > bottom || top6 - threshold < 0) {
                            if (MediaPlayerManager.getInstance().getPlayState() == 1) {
                                this.pendingAutoPlay = true;
                            }
                            // threshold is four fifths of the video height. For example, edges 700
                            // and 1200 (height 500, threshold 400) in an 800 px parent give 700 +
                            // 400 = 1100 > 800, so action 108 is sent.
                            handleAction(108, null, null);
                            result = true;
                            break;
                        }
                    } else if (top5 < 0 && top6 > 0 || top5 < bottom && top6 > bottom) {
                        // Without a player, action 109 is sent when the video straddles the
                        // parent's top edge (top < 0 < bottom) or its bottom edge.
                        handleAction(109, null, null);
                    }
                }
                result = true;
                break;
            case 4:
                this.pendingAutoPlay = false;
                result = true;
                break;
            default:
                result = false;
                break;
        }
        // Commands 1, 2 and 4 always return true here, so only other commands reach the
        // superclass.
        return result || super.processCommand(command, params, resultParams);
    }

    @Override
    public void playVideo(boolean play) {
        // true calls startPlayback and false calls pausePlayback on the shared MediaPlayerManager;
        // VideoItemView overrides this to start a new clip when the card does not hold the player.
        if (play) {
            MediaPlayerManager.getInstance().startPlayback();
        } else {
            MediaPlayerManager.getInstance().pausePlayback();
        }
    }
}
