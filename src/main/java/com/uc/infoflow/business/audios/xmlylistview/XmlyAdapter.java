/*
 * Supplies audio items to a list of AudioCardBase views. dataList is filled from one of the shared
 * audio models, chosen by categoryId: "199997" reads the search model's albums, "199998" its
 * tracks, "199999" the subscribe list, and any other id the cache model's track list for that id.
 * Every notifyDataSetChanged reloads dataList from the model before notifying. getView reuses a
 * recycled card only when its view type matches the item's type. A NO_MORE state for "199999" with
 * pending albums turns the list into the subscriptions, then a titled EmptyAudioBean, then those
 * albums.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.card2.AudioCardBase;
import com.uc.infoflow.business.audios.card2.AudioCardType;
import com.uc.infoflow.business.audios.card2.ItemViewFactory;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.network.bean.EmptyAudioBean;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class XmlyAdapter extends BaseXmlyAdapter {

    /**
     * Holds AudioItemBase objects; it is refilled in place by refreshDataFromModel and
     * onNotifyStateChanged.
     */
    public ArrayList dataList = new ArrayList();

    public IUiObserver uiObserver;

    public XmlyAdapter(IUiObserver uiObserver) {
        this.uiObserver = uiObserver;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check is made: the position must be in 0..getCount()-1, and each element must
        // be an AudioItemBase.
        return dataList == null ? null : (AudioItemBase) dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so an item matching more than one takes the first. An
        // AlbumDetail gets TYPE_RECO_CARD only when isPlaying is set, and anything unmatched falls
        // back to TYPE_ALBUM.
        if (getItem(position) instanceof AudioTrackBean) {
            return AudioCardType.TYPE_ALBUM;
        } else if (getItem(position) instanceof AlbumDetail && ((AlbumDetail) getItem(position)).isPlaying) {
            return AudioCardType.TYPE_RECO_CARD;
        } else if (getItem(position) instanceof Audio) {
            return AudioCardType.TYPE_AUDIO_CARD;
        } else if (getItem(position) instanceof EmptyAudioBean) {
            return AudioCardType.TYPE_SPECIAL_HEAD;
        }
        return AudioCardType.TYPE_ALBUM;
    }

    @Override
    public int getViewTypeCount() {
        // Android's list recycling needs every type returned by getItemViewType to lie between 0
        // and this count minus one.
        return AudioCardType.getIdCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AudioItemBase audioItem = (AudioItemBase) this.dataList.get(position);
        int itemViewType = getItemViewType(position);
        AudioCardBase audioCardBase;
        // convertView is cast without a check, so only AudioCardBase views may be recycled into
        // this list. A card of a different view type is replaced with a new one from
        // ItemViewFactory.
        if (convertView != null && ((AudioCardBase) convertView).getViewType() == itemViewType) {
            audioCardBase = (AudioCardBase) convertView;
        } else {
            audioCardBase = ItemViewFactory.create(itemViewType, this.uiObserver, SystemContextHolder.getContext());
        }
        // Binding and position are set on every call because a reused card still holds its
        // previous item.
        audioCardBase.bindItem(audioItem);
        audioCardBase.setPosition(position);
        return audioCardBase;
    }

    @Override
    public final void onNotifyStateChanged(NotifyItem.State state) {
        // Only NO_MORE for category "199999" takes the merge path. Any other state or category
        // just reloads through notifyDataSetChanged.
        if (state == NotifyItem.State.NO_MORE && StringUtils.equals(this.categoryId, "199999")) {
            List audioList = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.copySubscribeList();
            List recommendAudios = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.getPendingAlbums();
            // When there are no pending albums, dataList is left as it is and no notification is
            // sent.
            if (recommendAudios != null && !recommendAudios.isEmpty()) {
                // Setting isPlaying makes getItemViewType show these albums as TYPE_RECO_CARD.
                for (Object obj : recommendAudios) {
                    ((AlbumDetail) obj).isPlaying = true;
                }
                EmptyAudioBean emptyAudioBean = new EmptyAudioBean();
                emptyAudioBean.setTitle(ResTools.getUCString(R.string.audio_subcribe_recommend_title));
                audioList.add(emptyAudioBean);
                audioList.addAll(recommendAudios);
                this.dataList.clear();
                if (audioList != null && !audioList.isEmpty()) {
                    this.dataList.addAll(audioList);
                    // Calls the superclass handler rather than this class's notifyDataSetChanged,
                    // because that would reload dataList from the model and drop the appended
                    // header and albums.
                    super.onNotifyStateChanged(state);
                    return;
                }
                return;
            }
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The reload runs before the notification, so views rebuilt in response see the current
        // model data.
        refreshDataFromModel();
        super.notifyDataSetChanged();
    }

    public void refreshDataFromModel() {
        List list;
        if (StringUtils.equals(this.categoryId, "199997")) {
            list = AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.getAlbums();
        } else if (StringUtils.equals(this.categoryId, "199998")) {
            list = AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.getTracks();
        } else if (StringUtils.equals(this.categoryId, "199999")) {
            list = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.copySubscribeList();
        } else {
            list = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.getTrackList(this.categoryId);
        }
        // A null or empty model list leaves dataList empty.
        this.dataList.clear();
        if (list != null && !list.isEmpty()) {
            this.dataList.addAll(list);
        }
    }
}
