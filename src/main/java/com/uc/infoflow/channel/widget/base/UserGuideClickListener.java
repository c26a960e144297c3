/*
 * Turns a tap on a guide bar into action 449 on the bar's card. The url is the bar's target as it
 * stands at click time.
 */
package com.uc.infoflow.channel.widget.base;

import android.text.TextUtils;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Click on a card's guide row: opens the guide's target through the card.
 */
public final class UserGuideClickListener implements View.OnClickListener {
    final UserGuideBarView guideView;
    final Article article;

    public UserGuideClickListener(UserGuideBarView guideView, Article article) {
        this.guideView = guideView;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty target ignores the tap, so no action reaches the card.
        if (TextUtils.isEmpty(this.guideView.target)) {
            return;
        }
        Params params = Params.obtain();
        params.put(ParamKeys.URL, this.guideView.target);
        this.guideView.card.handleAction(449, params, null);
        // The params come from a pool and go back as soon as handleAction returns, so the card
        // must not keep them.
        params.recycle();
    }
}
