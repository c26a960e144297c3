/*
 * Opens an article's link in a new window and records an article click. The link URL goes through
 * WebContentHelper.buildUrl with the link parameter. It is then packed with the OPEN_URL message
 * id into pooled Params and sent to the toolbar's uiObserver as action 362. The click stat
 * follows, carrying the toolbar's channel id.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.framework.MsgIds;
import com.uc.framework.UrlRequest;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.webcontent.bizcustom.WebContentHelper;
import com.uc.util.base.string.StringUtils;

public final class ArticleOpenClickListener
  implements View.OnClickListener
{
  final VideoToolbarView parentView;
  final Article article;

  public ArticleOpenClickListener(VideoToolbarView toolbarView, Article article)
  {
    this.parentView = toolbarView;
    this.article = article;
  }

  public final void onClick(View view)
  {
    if (this.article != null)
    {
      String linkUrl = this.article.getLinkInfo().linkUrl;
      String linkParam = String.valueOf(this.article.getLinkInfo().linkParam);
      // An empty URL skips opening, but the click stat below is still sent.
      if (!StringUtils.isEmpty(linkUrl))
      {
        UrlRequest urlRequest = new UrlRequest();
        urlRequest.openInNewWindow = true;
        urlRequest.url = WebContentHelper.buildUrl(linkUrl, false, linkParam);
        Params params = Params.obtain();
        params.put(ParamKeys.MSG_ID, MsgIds.OPEN_URL);
        params.put(ParamKeys.MSG_OBJ, urlRequest);
        this.parentView.uiObserver.handleAction(362, params, null);
        // The Params comes from a pool, so it is handed back only after handleAction has finished
        // with it.
        params.recycle();
      }
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statArticleClick(2, this.parentView.channelId, this.article.getId());
    }
  }
}
