/*
 * Contract for filling a given HtmlPage from an article's comment items, body content or title
 * summary, each call returning a page.
 */
package com.uc.framework.html;

import com.uc.framework.html.model.ArticleSummary;

import java.util.List;

public abstract interface IAnalysisHtml
{
  public abstract HtmlPage analysisPageComment(String articleId, List items, HtmlPage page);

  public abstract HtmlPage analysisPageContent(String content, HtmlPage page);

  public abstract HtmlPage analysisPageTitle(ArticleSummary summary, HtmlPage page);
}
