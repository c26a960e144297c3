/*
 * Handles clicks on a special head card's action image. When the card has an observer and the
 * content's action URL is non-empty, it packs the bound article, that URL and the title into
 * pooled Params and forwards them to the observer as action 328.
 */
package com.uc.infoflow.channel.widget.delete;

import android.text.TextUtils;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ArticleClickListener implements View.OnClickListener {
	final  SpecialHeadCard card;
	final ContentCard article;
	final ChannelArticle data;

	ArticleClickListener(SpecialHeadCard specialHeadCard,
			ContentCard content, ChannelArticle article2) {
	    card = specialHeadCard;
	    article = content;
	    data = article2;
	}

	@Override
	public final void onClick(View v) {
		if (card.observer != null) {
			String url = article.actionInfo.url;
			if (!TextUtils.isEmpty(url)) {
				Params params = Params.obtain();
				params.put(ParamKeys.ARTICLE, data);
				params.put(ParamKeys.URL, url);
				params.put(ParamKeys.TITLE, article.getBaseInfo().title);
				// Without an observer, or with an empty URL, the click is silently ignored.
				card.observer.handleAction(328, params, null);
				// Pairs with obtain() above, handing the pooled Params back once handleAction has
				// returned.
				params.recycle();
			}
		}
	}
}
