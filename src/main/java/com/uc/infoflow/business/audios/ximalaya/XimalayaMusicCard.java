/*
 * Wraps one single-track music view in an audio card. The base constructor builds the view through
 * initViews, and the card then passes that view's offline listener to the observer. Later, the
 * card binds track items into the view and forwards theme and play-state changes to it. Only track
 * beans are bound; any other item is ignored.
 */
package com.uc.infoflow.business.audios.ximalaya;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.card2.AudioCardBase;
import com.uc.infoflow.business.audios.card2.AudioCardType;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;

/**
 * 音乐卡片
 */
public final class XimalayaMusicCard extends AudioCardBase {

    private XimalayaMusicCardView itemView;
    private IUiObserver observer;

    public XimalayaMusicCard(Context context, IUiObserver callbacks) {
        super(context, callbacks);
        observer = callbacks;
        // itemView is created by initView() during the super constructor
        Params params = Params.obtain();
        params.put(ParamKeys.KEY_OFFLINE_LISTENER, itemView.offlineListener);
        // Hands the view's offline listener to the observer under action 424, then recycles the
        // params object.
        observer.handleAction(424, params, null);
        params.recycle();
    }

    @Override
    public final void initViews() {
        itemView = new XimalayaMusicCardView(getContext());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(itemView, param);
    }

    @Override
    public final void bindItem(AudioItemBase item) {
        // Only AudioTrackBean items are bound; a null item or another item type leaves the view
        // showing whatever it held before.
        boolean bindResult = item != null && item instanceof AudioTrackBean;

        if (bindResult) {
            // Forces the not-playing look with an empty id before loading new data. In
            // onPlayStateChanged, both a differing id and isPlaying false lead to setNormalState,
            // so a reused card drops the previous track's highlight. setAudioData then reapplies
            // the playing look if this track is current.
            onStateChanged(false, "");
            itemView.observer = observer;
            itemView.setAudioData((AudioTrackBean) item);
        }
    }

    @Override
    public final void unbind() {

    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        itemView.setUtilTheme();
    }

    @Override
    public final void onStateChanged(boolean isPlaying, String audioId) {
        super.onStateChanged(isPlaying, audioId);
        itemView.onPlayStateChanged(isPlaying, audioId);
    }

    @Override
    public final int getViewType() {
        return AudioCardType.TYPE_ALBUM;
    }
}
