/*
 * Hosts the related-video play list in a container that starts GONE. initStates maps each
 * ExtendStatus state under key 33 to the matching enum value and registers an
 * ExtendStatusListener, which calls showPlayList for PlayList and hides the container for None.
 * The list view is built on the first show and reused after that. handleMessage forwards every
 * message to the panel's observer unchanged and returns its result.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.BaseMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager;
import com.uc.infoflow.business.media.mediaplayer.player.extend.RelatedVideoView;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;

import java.util.List;

public final class PlayListPanel extends BaseMediaPlayer {
    public FrameLayout mContainer;
    RelatedVideoView playListView;

    public PlayListPanel(Context context, IObserver observer) {
        super(context, observer);
        this.mContainer = new FrameLayout(this.mContext);
        this.mContainer.setOnClickListener(new PauseClickListener(this));
        this.mContainer.setId(33);
        this.mContainer.setVisibility(View.GONE);
    }

    void showPlayList() {
        this.mContainer.setVisibility(View.VISIBLE);
        // removeAllViews detaches the reused playListView left from an earlier show; Android
        // throws if addView is given a view that still has a parent.
        this.mContainer.removeAllViews();
        if (this.playListView == null) {
            this.playListView = new RelatedVideoView(this.mContext, this);
        }
        int marginTop = (int) ResTools.getDimenFloat(R.dimen.player_topbar_height);
        int listWidth = (int) ResTools.getDimenFloat(R.dimen.video_player_download_popup_window_width);
        // docked to the right edge
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(listWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        // The top margin equals the player_topbar_height dimension, so the list starts below that
        // band.
        p.topMargin = marginTop;
        this.mContainer.addView(this.playListView, p);
        // The adapter is refreshed before setSelection, so the list scrolls to
        // ContinuePlayManager's currentIndex within the current data.
        this.playListView.adapter.notifyDataSetChanged();
        this.playListView.listView.setSelection(ContinuePlayManager.getInstance().currentIndex);
    }

    @Override
    public final boolean handleMessage(int id, Params params, Params ext) {
        return this.observer.handleMessage(id, params, ext);
    }

    @Override
    public final boolean processCommand(int command, Params params, Params ext) {
        return false;
    }

    @Override
    protected final void collectStates(List list) {
        list.add(MediaPlayerStateData.ExtendStatus.class);
    }

    @Override
    protected final void initStates(MediaPlayerStateData stateData) {
        stateData.forKey(33).inStates(MediaPlayerStateData.ExtendStatus.None.value()).putData(MediaPlayerStateData.ExtendStatus.None).inStates(MediaPlayerStateData.ExtendStatus.PlayList.value()).putData(MediaPlayerStateData.ExtendStatus.PlayList);
        stateData.addDataChangedListener(new ExtendStatusListener(this));
    }

    @Override
    public final void onThemeChanged() {
        // playListView stays null until the first showPlayList, so a theme change before then has
        // nothing to update.
        if (this.playListView != null) {
            this.playListView.onThemeChange();
        }
    }
}
