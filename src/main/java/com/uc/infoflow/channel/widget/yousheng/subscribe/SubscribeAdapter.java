/*
 * Feeds a horizontal list of subscription cards, where each holder wraps one SubscribeItemView in
 * a plain frame. Binding pads the card according to its position, then copies a SubscribeItem's
 * title, cover, subscribe or update line and album id into it. The item list is filled from
 * outside through the package-visible items field. The observer given to the constructor is passed
 * to every card, so their clicks reach the host.
 */
package com.uc.infoflow.channel.widget.yousheng.subscribe;

import android.lite.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioSubscribeModel;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeAdapter extends RecyclerView.Adapter {
    private IUiObserver observer;
    List items;

    public final class SubscribeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so binding can reach the card directly instead of looking it up inside the wrapping
         * frame.
         */
        SubscribeItemView itemView;

        public SubscribeViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        // Cards are built with the application context rather than the parent's, and all of them
        // share this adapter's observer.
        SubscribeItemView subscribeItemView = new SubscribeItemView(SystemContextHolder.AppContext.getContext(), this.observer);
        frameLayout.addView(subscribeItemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SubscribeViewHolder subscribeViewHolder = new SubscribeViewHolder(frameLayout);
        subscribeViewHolder.itemView = subscribeItemView;
        return subscribeViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int rightPadding;
        SubscribeViewHolder subscribeViewHolder = (SubscribeViewHolder) viewHolder;
        SubscribeItemView subscribeItemView = subscribeViewHolder.itemView;
        // The last-item check runs first, so a single-item list gets the trailing padding rather
        // than the first-item padding. For example, with a 1080 px window and a 749 px item width,
        // the right padding is 331 px.
        if (position == getItemCount() - 1) {
            // The last item is padded on the right so that it can scroll fully into view.
            rightPadding = HardwareUtil.windowWidth - SubscribeItemView.getItemWidth();
            subscribeItemView.setPadding(SubscribeItemView.sideMargin, 0, rightPadding, 0);
        } else if (position == 0) {
            subscribeItemView.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0, 0, 0);
        } else {
            subscribeItemView.setPadding(SubscribeItemView.sideMargin, 0, 0, 0);
        }
        // A null entry skips all binding, so a recycled card keeps whatever it showed before.
        SubscribeItem subscribeItem = (SubscribeItem) this.items.get(position);
        if (subscribeItem != null) {
            subscribeItemView.album = subscribeItem;
            subscribeItemView.titleView.setText(subscribeItem.title);
            subscribeItemView.coverImage.setImageUrl(subscribeItem.coverUrl);
            subscribeItemView.avatarImage.setImageUrl(subscribeItem.coverUrl);
            // When the flag is set, the follow button is shown and its state is read from the
            // subscribe model by album id. Otherwise the button is hidden and the line names the
            // album's last updated track.
            if (subscribeItem.albumBean.isSubscribed) {
                subscribeItemView.subscribeButton.setVisibility(View.VISIBLE);
                subscribeItemView.updateText.setVisibility(View.GONE);
                AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
                subscribeItemView.subscribed = subscribeModel.containsAlbum(subscribeModel.findSubscribeById(subscribeItem.albumId));
                subscribeItemView.subscribeButton.setFollowState(subscribeItemView.subscribed, true);
                if (!subscribeItemView.subscribed) {
                    String uCString = ResTools.getUCString(R.string.ximalaya_subscribe_button);
                    StringBuilder sb = new StringBuilder();
                    subscribeItemView.subscribeButton.setText(sb.append(uCString).append("    ").toString());
                }
            } else {
                subscribeItemView.subscribeButton.setVisibility(View.GONE);
                subscribeItemView.updateText.setVisibility(View.VISIBLE);
                subscribeItemView.updateText.setText(String.format(ResTools.getUCString(R.string.audio_subscribe_guide_update_to), new Object[]{subscribeItemView.album.albumBean.lastUpTrackTitle}));
            }
            // The play control is keyed by album id, which SubscribeItemView.handleAction also
            // compares against the playing track.
            subscribeItemView.checkView.setInfoTitle(subscribeItemView.album.albumId);
        }
    }

    SubscribeAdapter(IUiObserver observer) {
        this.observer = observer;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
