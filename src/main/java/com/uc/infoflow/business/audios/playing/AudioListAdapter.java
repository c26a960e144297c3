/*
 * Supplies AudioCardViews for the playing list and binds each one to an AudioTrackBean. Binding
 * sets the cover, the brand tag and the selected state from selectedPosition. The last card gets
 * extra right padding so it spans about the window width.
 */
package com.uc.infoflow.business.audios.playing;

import android.lite.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class AudioListAdapter extends RecyclerView.Adapter {
    private List items;
    /**
     * Read only while binding, so a change shows up on cards once they are bound again.
     */
    int selectedPosition;
    private IUiObserver uiObserver;

    public final class AudioCardHolder extends RecyclerView.ViewHolder {
        AudioCardView cardView;

        public AudioCardHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        AudioCardView audioCardView = new AudioCardView(SystemContextHolder.getContext(), this.uiObserver);
        frameLayout.addView(audioCardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AudioCardHolder holder = new AudioCardHolder(frameLayout);
        holder.cardView = audioCardView;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioCardHolder holder2 = (AudioCardHolder) holder;
        // Positions outside the list are ignored and leave the card as it was.
        if (position >= 0 && position < getItemCount()) {
            AudioCardView cardView = holder2.cardView;
            boolean isLast = position == getItemCount() - 1;
            if (isLast) {
                // Right padding is the window width minus getCardPadding: with 1080px and 686px
                // that gives 394, so 86 + 600 + 394 fills the 1080px window.
                cardView.setPadding(cardView.paddingLeft, 0, HardwareUtil.windowWidth - AudioCardView.getCardPadding(), 0);
            } else {
                cardView.setPadding(cardView.paddingLeft, 0, 0, 0);
            }
            AudioTrackBean bean = (AudioTrackBean) this.items.get(position);
            int currentPosition = this.selectedPosition;
            String coverUrl = bean.getCoverUrl();
            // The default cover is set before any load, so a reused card never keeps a previous
            // track's image while the new one loads or when the URL is empty.
            cardView.coverImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_default_cover.jpg", "constant_dark"));
            if (StringUtils.isNotEmpty(coverUrl)) {
                cardView.wemediaHelper.displayImage(coverUrl, cardView.coverImage, (int) PlayPanel.getPanelHeight());
            }
            // These fields must be set before setSelectedState, because the card's callbacks read
            // them later.
            cardView.position = position;
            cardView.audio = bean;
            cardView.currentPosition = currentPosition;
            if (cardView.position != currentPosition) {
                cardView.setSelectedState(false);
            } else {
                cardView.setSelectedState(true);
            }
            BrandTagView brandTagView = cardView.brandTag;
            // The tag shows only when brandIcon is non-empty.
            boolean visible = bean != null && StringUtils.isNotEmpty(bean.brandIcon);
            if (visible) {
                brandTagView.setVisibility(View.VISIBLE);
                brandTagView.brandIcon.setImageUrl(bean.brandIcon);
                brandTagView.brandName.setText(bean.brandName);
                return;
            }
            brandTagView.setVisibility(View.GONE);
        }
    }

    AudioListAdapter(IUiObserver uiObserver) {
        this.uiObserver = uiObserver;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void setItems(List items) {
        // A null or empty list is ignored and the previous items stay. Otherwise the given list
        // itself is stored, not a copy.
        if (items != null && items.size() != 0) {
            this.items = items;
            aFS.notifyChanged();
        }
    }
}
