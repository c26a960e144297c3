/*
 * Reads every stored subscription. Unless a saved boolean flag is set, it reloads the audio
 * subscribe table and posts the stored ids to the follow-change endpoint. Each id becomes a bare
 * Audio carrying only that id, the list is serialized into the POST body, and the shared subscribe
 * model's network helper supplies the common parameters; replies go to a SubscribeResultObserver.
 */
package com.uc.infoflow.business.audios.subscribe;

import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.business.audios.model.AudioSubscribeModel;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.SubscribeResultObserver;
import com.uc.infoflow.business.audios.model.network.AlbumRequest;
import com.uc.infoflow.business.audios.model.network.AudioApi;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public final class SyncFollowTask implements Runnable {
    final SubscribeModel owner;

    public SyncFollowTask(SubscribeModel subscribeModel) {
        this.owner = subscribeModel;
    }

    @Override
    public final void run() {
        List items = this.owner.database.queryAll();
        // When the query returns null or an empty list, nothing is loaded or sent.
        if (items != null && !items.isEmpty()) {
            String[] ids = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                // Ids are stored as long and turned into strings, so 42 becomes "42".
                ids[i] = String.valueOf(((SubscribeItem) items.get(i)).id);
            }
            ArrayList audios = new ArrayList();
            for (String id : ids) {
                Audio audio = new Audio();
                audio.setId(id);
                audios.add(audio);
            }
            AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
            // The flag defaults to false when absent, so the sync runs on every call until the
            // flag is stored as true.
            if (!KeyValueStore.getBoolean("8CA53B62D2B5621588213C52EEDA9407", false)) {
                // The table reload is started before the network request is built and queued.
                subscribeModel.subscribeDb.load(subscribeModel.createLoadObserver(true, BaseModel.LoadType.DEFAULT));
                AudioApi audioApi = subscribeModel.networkHelper;
                SubscribeResultObserver observer = new SubscribeResultObserver(subscribeModel);
                AlbumRequest request = new AlbumRequest();
                RequestBuilder builder = request.appendPath("/1/sub/change_follow").appendPath("?");
                builder.method = "POST";
                // getBytes without an argument encodes with the platform default charset.
                builder.body = AudioApi.buildAlbumListJson(audios).getBytes();
                builder.extraParams = audioApi.commonParams;
                request.build().enqueue(observer);
            }
        }
    }
}
