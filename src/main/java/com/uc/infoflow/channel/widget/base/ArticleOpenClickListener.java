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

  public ArticleOpenClickListener(VideoToolbarView paramVideoToolbarView, Article paramArticle)
  {
    this.parentView = paramVideoToolbarView;
    this.article = paramArticle;
  }

  public final void onClick(View paramView)
  {
    // A null article does nothing and is not counted as a click.
    if (this.article != null)
    {
      String str1 = this.article.getLinkInfo().linkUrl;
      String str2 = String.valueOf(this.article.getLinkInfo().linkParam);
      // An empty link opens nothing, but the click below is still reported.
      if (!StringUtils.isEmpty(str1))
      {
        UrlRequest localUrlRequest = new UrlRequest();
        // The article always opens in a new window.
        localUrlRequest.openInNewWindow = true;
        localUrlRequest.url = WebContentHelper.buildUrl(str1, false, str2);
        Params localParams = Params.obtain();
        localParams.put(ParamKeys.MSG_ID, MsgIds.OPEN_URL);
        localParams.put(ParamKeys.MSG_OBJ, localUrlRequest);
        this.parentView.uiObserver.handleAction(362, localParams, null);
        // The params go back to the pool once handleAction returns, so the handler must not keep
        // them.
        localParams.recycle();
      }
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statArticleClick(2, this.parentView.channelId, this.article.getId());
    }
  }
}
