/*
 * Gets the channel list for AudioRecommendModel and either replaces the owner's channels or keeps
 * them. A successful replacement happens in a fixed order: the in-memory tracks are set, then the
 * database rows are rewritten, then the date is stored, and only then does a FooterNotify go to
 * the owner's observers.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.infoflow.business.audios.model.notify.FooterNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.model.KeyValueStore;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * The channel list of the audio tab from the server: it replaces the model's channels and their
 * stored rows, today's date is kept (the list is asked for again on another day), and the
 * observers hear of it. An empty answer or a failure keeps the channels there are.
 */
final class RecommendResponseListener implements ResponseListener {
    final AudioRecommendModel owner;

    RecommendResponseListener(AudioRecommendModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // A payload whose data is not a JSONObject counts as empty, the same as a null payload.
        List channels = responsePayload == null || !(responsePayload.data instanceof JSONObject) ? null
                : ArticleJsonParser.parseChannelList((JSONObject) responsePayload.data);
        if (channels == null || channels.isEmpty()) {
            // Keeping the old channels still reports LOAD_SUCCESS. Only a model that holds no
            // channels at all hears LOAD_ERROR.
            this.owner.notifyObservers(new FooterNotify(this.owner.tracks.isEmpty() ? NotifyItem.State.LOAD_ERROR : NotifyItem.State.LOAD_SUCCESS));
            return;
        }
        this.owner.tracks = channels;
        // Old rows are deleted before the insert, so the table ends up holding exactly the new
        // list.
        this.owner.database.deleteAll();
        this.owner.database.insertAll(channels);
        KeyValueStore.setStringValue("7291CA4E538FA85C4812999DD209E330", AudioRecommendModel.createDateFormat().format(new Date()));
        this.owner.notifyObservers(new FooterNotify(NotifyItem.State.LOAD_SUCCESS));
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        // When channels are already shown, an error sends nothing and the list stays as it was.
        if (this.owner.tracks.isEmpty()) {
            this.owner.notifyObservers(new FooterNotify(NotifyItem.State.LOAD_ERROR));
        }
    }
}
