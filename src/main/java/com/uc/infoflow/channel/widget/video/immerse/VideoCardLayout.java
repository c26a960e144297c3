/*
 * Holds one immersive video card inside a full-size content layout whose child order sets the
 * drawing order. Bottom to top, that order is the blurred reflection, the cover, a full-size frame
 * with a centered play button, and a 70dp title bar. attachVideo slips a player view in under the
 * title bar and hides the play controls, and resetVideo shows them again. hasMediaPlayer finds the
 * player by its id 8888. Playback completion and stop are reported to the observer along with the
 * card's position.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.video.IVideoWidget;
import com.uc.infoflow.channel.widget.video.PlayButtonView;
import com.uc.infoflow.channel.widget.video.VideoCoverImage;

public final class VideoCardLayout extends RelativeLayout implements IVideoWidget {
    VideoCoverImage coverView;
    FrameLayout playButtonLayout;
    int viewWidth;
    VideoTitleBar titleBar;
    PlayButtonView playButton;

    ReflectView mirrorView;

    IUiObserver observer;

    private RelativeLayout contentLayout;
    int position;

    public VideoCardLayout(Context context, int viewWidth) {
        super(context);
        this.viewWidth = viewWidth;

        contentLayout = new RelativeLayout(getContext());
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentLayout, contentParams);
        coverView = new VideoCoverImage(getContext());
        coverView.setId(1);
        // The reflection takes the cover as its source view, and the cover's mirrorView field is
        // pointed back at it, which links the two both ways.
        mirrorView = new ReflectView(getContext(), coverView);
        contentLayout.addView(mirrorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView.mirrorView = mirrorView;
        contentLayout.addView(coverView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        playButtonLayout = new FrameLayout(getContext());
        contentLayout.addView(playButtonLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playButton = new PlayButtonView(getContext());
        int playButtonSize = ResTools.getDimenInt(R.dimen.infoflow_item_video_card_play_btn_size);
        FrameLayout.LayoutParams playWidgetParams = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
        playWidgetParams.gravity = Gravity.CENTER;
        playButtonLayout.addView(playButton, playWidgetParams);
        titleBar = new VideoTitleBar(getContext());
        // Added last of the four children, so the title bar draws over the cover and the play
        // frame.
        LayoutParams titleBarParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(70.0f));
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(titleBar, titleBarParams);
    }

    @Override
    public final void attachVideo(View videoView) {
        if (videoView != null) {
            // hasMediaPlayer looks for exactly this id.
            videoView.setId(8888);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index childCount - 1 is the title bar's slot. With the four children present, the
            // player goes to index 3 and the bar moves to 4, so the bar stays above the video.
            contentLayout.addView(videoView, contentLayout.getChildCount() - 1, params);
            playButton.setVisibility(View.GONE);
            playButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void resetVideo() {
        playButton.setVisibility(View.VISIBLE);
        playButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean hasMediaPlayer() {
        return contentLayout.findViewById(8888) != null;
    }

    @Override
    public final void handleVideoEvent(int what, Object param) {
        // Completion sends action 406 only while the card is still attached to a parent, while
        // stop sends 461 without that check. Both require observer to be set, and both carry the
        // card position.
        if (what == MediaPlayerManager.EVENT_COMPLETION) {
            if (getParent() != null) {
                Params params = Params.obtain();
                params.put(ParamKeys.POSITION, Integer.valueOf(getPosition()));
                observer.handleAction(406, params, null);
                params.recycle();
            }
        } else if (what == MediaPlayerManager.EVENT_VIDEO_STOP) {
            Params params = Params.obtain();
            params.put(ParamKeys.POSITION, Integer.valueOf(getPosition()));
            observer.handleAction(461, params, null);
            params.recycle();
        }
    }

    @Override
    public final void share() {
    }

    @Override
    public final int getVideoTop() {
        return contentLayout.getTop();
    }

    @Override
    public final int getVideoBottom() {
        return contentLayout.getBottom();
    }

    @Override
    public final int getPosition() {
        return position;
    }
}
