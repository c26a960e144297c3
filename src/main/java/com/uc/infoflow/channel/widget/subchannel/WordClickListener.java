/*
 * On a word click, puts the word's url, position and id, a click type of 0 and a false
 * open-in-background flag into pooled Params. It sends them to the card's handleAction with code
 * 237 and then recycles them, so the handler must not keep them after it returns.
 */
package com.uc.infoflow.channel.widget.subchannel;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class WordClickListener implements View.OnClickListener {
    final SubchannelCard.SubchannelWordView wordView;
    final SubchannelCard card;
    final String url;
    final int index;
    /**
     * Holds the value bind passes as cardId, which is the article's last update time.
     */
    final long articleId;

    WordClickListener(SubchannelCard.SubchannelWordView wordView, SubchannelCard card, String url, int index, long articleId) {
        this.wordView = wordView;
        this.card = card;
        this.url = url;
        this.index = index;
        this.articleId = articleId;
    }

    @Override
    public final void onClick(View v) {
        Params params = Params.obtain();
        params.put(ParamKeys.URL, this.url);
        params.put(ParamKeys.POSITION, this.index);
        params.put(ParamKeys.ARTICLE_ID, this.articleId);
        params.put(ParamKeys.CLICK_TYPE, 0);
        params.put(ParamKeys.OPEN_IN_BACKGROUND, false);
        this.card.handleAction(237, params, null);
        params.recycle();
    }
}
