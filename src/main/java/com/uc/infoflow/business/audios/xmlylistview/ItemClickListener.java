/*
 * Handles taps on audio cards in an XmlyBaseListView. The tapped card is switched on and the
 * previously selected card is switched off, and the tapped card is recorded in the list view's
 * selectedCard. Then, unless the list view's ignoreClicks flag is set, the listener sends action
 * 388 to the list view's uiObserver, carrying the item, the card and a position, and calls
 * onItemClicked. Nothing happens when the adapter is null or the tapped view is not an
 * AudioCardBase.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.card2.AudioCardBase;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final XmlyBaseListView listView;

    ItemClickListener(XmlyBaseListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        if (adapter != null && (view instanceof AudioCardBase)) {
            AudioCardBase audioCardBase = (AudioCardBase) view;
            AudioItemBase audioItemBase = null;
            // Items may be wrapped in SelectionAnimListener.ItemWrapper, and then the wrapped
            // audioItem is used. Any other non-null item must be an AudioItemBase, or the cast
            // fails.
            if (!(adapter.getItem(position) == null)) {
                if (adapter.getItem(position) instanceof SelectionAnimListener.ItemWrapper) {
                    audioItemBase = ((SelectionAnimListener.ItemWrapper) adapter.getItem(position)).audioItem;
                } else {
                    audioItemBase = (AudioItemBase) adapter.getItem(position);
                }
            }
            // A null item still switches the card on, passing an empty id.
            audioCardBase.onStateChanged(true, audioItemBase == null ? "" : audioItemBase.getId());
            // The equals check stops a second tap on the selected card from switching off the card
            // that was just switched on.
            if (!(this.listView.selectedCard == null || this.listView.selectedCard.equals(audioCardBase))) {
                this.listView.selectedCard.onStateChanged(false, "");
            }
            this.listView.selectedCard = audioCardBase;
            // Cards whose showDivider is false, and taps with no item, stop once the selection is
            // updated, so no action is sent.
            if (!audioCardBase.showDivider || audioItemBase == null) {
                return;
            }
            if (!this.listView.ignoreClicks) {
                Params instance = Params.obtain();
                instance.put(ParamKeys.KEY_AUDIO_ITEM, audioItemBase);
                instance.put(ParamKeys.KEY_LIST_VIEW, audioCardBase);
                // The reported position is one less than the adapter position. For example, a tap
                // at adapter position 3 sends 2.
                instance.put(ParamKeys.KEY_POSITION, position - 1);
                this.listView.uiObserver.handleAction(388, instance, null);
                // The Params instance is recycled as soon as handleAction returns, so the observer
                // should not hold on to it after the call.
                instance.recycle();
                listView.onItemClicked(audioItemBase);
            }
        }
    }
}
