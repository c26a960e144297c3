/*
 * Handles the emoji-album response. It parses the body, stores the URL prefix taken from
 * urlTemplate, and fills QiquManager's channelGroups and pendingGroups. It then caches the raw
 * JSON and the success time, which EmojiUpdateChecker later reads. Failures change nothing.
 */
package com.uc.infoflow.business.qiqu.parse;

import android.content.Context;

import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.model.KeyValueStore;

public final class EmojiResponseListener implements IBusinessHandlerListener {
    final Context context;

    @Override
    public final void onBusinessRequestFinished(IBusinessRequest IBusinessRequest, byte[] data) {
        // A null request or empty body is ignored, leaving the cached data and timestamp as they
        // were.
        if (data != null && data.length != 0 && IBusinessRequest != null) {
            String json = new String(data);
            EmojiResponse emoRes = QiquJsonParser.parseAlbums(json);

            if (emoRes != null) {
                String tmpl;
                if (emoRes == null) {
                    tmpl = null;
                } else {
                    String urlTmpl = emoRes.urlTemplate;
                    // The template is cut at the ${ID} placeholder: "a/b/${ID}.gif" gives "a/b/".
                    // A template without it is stored whole.
                    int holderPos = urlTmpl.indexOf("${ID}");
                    tmpl = holderPos < 0 ? urlTmpl : urlTmpl.substring(0, holderPos);
                }
                KeyValueStore.setStringValue("0372E230B06A452D63479BD165FC075A", tmpl);

                QiquManager manager = QiquManager.getInstance();
                manager.channelGroups = QiquJsonParser.getEmojiLists(emoRes);

                manager = QiquManager.getInstance();
                manager.pendingGroups = QiquJsonParser.getAlbumIcons(emoRes);

                // The raw JSON is cached under emotion_response_key, the key EmojiUpdateChecker
                // reads to rebuild the groups without a request.
                SharedPreferencesUtil.putStringValue(context, "9664302A405DA1820E68DD54BE1E9868", "emotion_response_key", json);
                // This time is written only on success; EmojiUpdateChecker measures the request
                // interval from it.
                KeyValueStore.setLongValue("73FFFC520A7811135299312907C3C584", System.currentTimeMillis());
            }
        }
    }

    @Override
    public final void onBusinessRequestFailed(int i, String s, IBusinessRequest IBusinessRequest) {
    }

    public EmojiResponseListener(Context context) {
        this.context  = context;
    }
}
