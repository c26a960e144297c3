package com.uc.infoflow.channel.widget.base;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

/**
 * On a tag click, sends the card's keyword action, then reports the article's last update time
 * and card item id.
 */
public final class CardStatClickListener implements View.OnClickListener {
   final InfoflowTagLayout card;
   final BaseArticle article;

   public CardStatClickListener(InfoflowTagLayout card, BaseArticle article) {
      this.card = card;
      this.article = article;
   }

   public final void onClick(View view) {
      InfoflowTagLayout.sendKeywordAction(this.card);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statTagClick(this.article.getLastUpdateTime(), this.article.getCardBean().itemId);
   }
}
