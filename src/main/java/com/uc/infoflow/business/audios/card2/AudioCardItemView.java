/*
 * Card for an Audio item, drawn through an AudioAlbumItemView. Binding fills the title, cover,
 * play-count tag and count only when the item is also an AlbumDetail. Tapping sends action 413
 * with the item and list position, then clears the unread count in the subscribe model and in the
 * view. A long press sends action 472, and actions from the child go through handleAction, which
 * enriches action 384.
 */
package com.uc.infoflow.business.audios.card2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.infoflow.channel.widget.yousheng.album.AudioAlbumItemView;
import com.uc.util.base.string.StringUtils;

public final class AudioCardItemView extends AudioCardBase implements View.OnClickListener, View.OnLongClickListener, IUiObserver {
    protected AudioAlbumItemView cardView;
    private Audio item;

    public AudioCardItemView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
    }

    @Override
    public final void initViews() {
        this.cardView = new AudioAlbumItemView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        this.cardView.setPadding(dimenInt, dimenInt, dimenInt, dimenInt);
        addView(this.cardView, layoutParams);
        // The child's actions now arrive at this card's handleAction before reaching the list
        // observer.
        this.cardView.setUiObserver(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void bindItem(AudioItemBase audioItemBase) {
        boolean valid;
        // A null item or a non-Audio item leaves the card unchanged.
        if (audioItemBase == null || !(audioItemBase instanceof Audio)) {
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            // The item is stored even when it is not an AlbumDetail. Clicks then send this item
            // while the view still shows the previous album.
            this.item = (Audio) audioItemBase;
            AudioAlbumItemView audioAlbumItemView = this.cardView;
            Audio audio = this.item;
            if (audio instanceof AlbumDetail) {
                audioAlbumItemView.album = (AlbumDetail) audio;
                audioAlbumItemView.titleView.setText(audioAlbumItemView.album.getTitle());
                audioAlbumItemView.coverView.bindAlbum(audioAlbumItemView.album.getCoverUrl(), audioAlbumItemView.album.getId());
                String countText = AudioUtils.formatPlayCount(audioAlbumItemView.album.getPlayCount());
                // A play count that formats to empty hides the tag. A non-empty count makes the
                // tag visible again, for reused cards.
                if (StringUtils.isEmpty(countText)) {
                    audioAlbumItemView.tagView.setVisibility(View.GONE);
                } else {
                    audioAlbumItemView.tagView.setText(countText);
                    audioAlbumItemView.tagView.setVisibility(View.VISIBLE);
                }
                // Passes the album's sequence to updateCount. onClick later passes 0 through the
                // same call.
                audioAlbumItemView.updateCount(audioAlbumItemView.album.sequence);
            }
        }
    }

    @Override
    public final int getViewType() {
        return AudioCardType.TYPE_AUDIO_CARD;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // The child recolours itself after the divider is recoloured.
        this.cardView.onThemeChanged();
    }

    @Override
    public final void onClick(View view) {
        if (this.item != null && this.observer != null) {
            // Clears the window entry type that RecoCardView sets to "reco".
            LogUploader.LogUploaderHolder.getInstance().windowEnterType = null;
            Params params = Params.obtain();
            params.put(ParamKeys.DATA, this.item);
            params.put(ParamKeys.FROM_CARD, true);
            // The position is the one given by setPosition, and 0 if it was never set.
            params.put(ParamKeys.POSITION, this.position);
            this.observer.handleAction(413, params, null);
            params.recycle();
            // After the open action, the unread count is cleared in the model by item id and the
            // view shows 0 without a rebind.
            AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.clearUnreadCount(this.item.getId());
            this.cardView.updateCount(0);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Needs a non-null observer, because only the item is checked.
        if (this.item != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.DATA, this.item);
            this.observer.handleAction(472, params, null);
        }
        // The long press is not consumed, so Android still delivers onClick when the finger lifts.
        return false;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        // Requires a bound item. Action 384 from the child gets this card's id, category, position
        // and from-type 2.
        if (actionId == 384) {
            params.put(ParamKeys.ITEM_ID, this.item.getId());
            params.put(ParamKeys.FROM_TYPE, 2);
            params.put(ParamKeys.CATEGORY, this.item.getCategory());
            params.put(ParamKeys.POSITION, this.position);
        }
        return this.observer.handleAction(actionId, params, params2);
    }
}
