/*
 * Recommendation card in the audio list that wraps a MusicCardView and binds an AlbumDetail into
 * it. The card makes itself the child's observer, so the follow button's action and the cover's
 * actions pass through handleAction here before reaching the list's observer. On action 384,
 * handleAction adds the album id, category and a from-type first. Tapping the card sends action
 * 413 with the album and reports a recommend stat. Theme colours are applied by onThemeChanged,
 * which runs from the base constructor and on each theme notification.
 */
package com.uc.infoflow.business.audios.card.reco;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.card2.AudioCardBase;
import com.uc.infoflow.business.audios.card2.AudioCardType;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.string.StringUtils;

public final class RecoCardView extends AudioCardBase implements View.OnClickListener, View.OnLongClickListener, IUiObserver {
    protected MusicCardView cardView;
    private AlbumDetail item;

    public RecoCardView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
    }

    @Override
    public final void initViews() {
        // Runs inside the AudioCardBase constructor, so cardView exists before the base adds the
        // divider and does the first theme pass.
        this.cardView = new MusicCardView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        // Replaces the padding MusicCardView set in its own constructor with the full margin on
        // all four sides.
        this.cardView.setPadding(dimenInt, dimenInt, dimenInt, dimenInt);
        addView(this.cardView, layoutParams);
        MusicCardView musicCardView = this.cardView;
        // The child's follow clicks and cover actions now arrive at this card's handleAction,
        // which enriches them and forwards them.
        musicCardView.observer = this;
        musicCardView.coverView.setUiObserver(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void bindItem(AudioItemBase audioItemBase) {
        boolean valid;
        // A null item or one that is not an AlbumDetail leaves the previous binding in place, item
        // included.
        if (audioItemBase == null || !(audioItemBase instanceof AlbumDetail)) {
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            this.item = (AlbumDetail) audioItemBase;
            MusicCardView musicCardView = this.cardView;
            // The child holds the same object, so a follow toggle writes isSubscribed on the album
            // this card keeps.
            musicCardView.item = this.item;
            musicCardView.titleView.setText(musicCardView.item.getTitle());
            // An empty track title clears the description.
            if (StringUtils.isNotEmpty(musicCardView.item.lastUpTrackTitle)) {
                musicCardView.descView.setText(musicCardView.item.lastUpTrackTitle);
            } else {
                musicCardView.descView.setText("");
            }
            musicCardView.coverView.bindAlbum(musicCardView.item.getCoverUrl(), musicCardView.item.getId());
            String countText = AudioUtils.formatPlayCount(musicCardView.item.getPlayCount());
            // A play count that formats to empty hides the subtitle. Otherwise the subtitle is
            // made visible again, which matters when a reused card was hidden for an earlier item.
            if (StringUtils.isEmpty(countText)) {
                musicCardView.subtitleView.setVisibility(View.GONE);
            } else {
                musicCardView.subtitleView.setText(countText);
                musicCardView.subtitleView.setVisibility(View.VISIBLE);
            }
            if (this.item.isSubscribed) {
                musicCardView.setExpanded(false);
            } else {
                musicCardView.setExpanded(true);
            }
            musicCardView.expanded = !this.item.isSubscribed;
        }
    }

    @Override
    public final int getViewType() {
        return AudioCardType.TYPE_RECO_CARD;
    }

    @Override
    public final void onThemeChanged() {
        // The superclass call recolours the divider first.
        super.onThemeChanged();
        MusicCardView musicCardView = this.cardView;
        musicCardView.coverView.onThemeChanged();
        musicCardView.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        musicCardView.descView.setTextColor(ResTools.getColor("default_gray50"));
        musicCardView.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        musicCardView.toggleButton.onThemeChange();
        // The background is rebuilt from the current theme's colours on each theme change. The
        // padding is set afterwards because setting a background drawable can reset a view's
        // padding.
        musicCardView.toggleButton.setBackgroundDrawable(CustomizedUiUtils.getStateListDrawable(ResTools.getColor("default_grayblue"), ResTools.getColor("default_gray50"), ChannelUtils.getTransparentColor(!ResTools.isNightMode())));
        musicCardView.toggleButton.setPadding(ResTools.dpToPxI(10.0f), 0, ResTools.dpToPxI(10.0f), 0);
    }

    @Override
    public final void onClick(View view) {
        // Does nothing until an item is bound and an observer exists.
        if (this.item != null && this.observer != null) {
            // Marks the window entry as "reco". AudioCardItemView sets it to null instead.
            LogUploader.LogUploaderHolder.getInstance().windowEnterType = "reco";
            Params params = Params.obtain();
            params.put(ParamKeys.DATA, this.item);
            params.put(ParamKeys.FROM_CARD, true);
            // Action 413 carries the album and FROM_CARD but, unlike AudioCardItemView, no list
            // position.
            this.observer.handleAction(413, params, null);
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportRecommend(0, this.item.getTitle());
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // The long press is not consumed, so Android still delivers onClick when the finger lifts.
        return false;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        // Requires a bound item, because `item` is dereferenced without a check. Other action ids
        // are forwarded unchanged, and the list observer's result is returned.
        if (actionId == 384) {
            params.put(ParamKeys.ITEM_ID, this.item.getId());
            params.put(ParamKeys.FROM_TYPE, 2);
            params.put(ParamKeys.CATEGORY, this.item.getCategory());
        }
        return this.observer.handleAction(actionId, params, params2);
    }
}
