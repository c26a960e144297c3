/*
 * Runs on a worker thread to answer a page's history query. It reads the name and author from
 * args[2] and args[3], and the id and source from args[4] and args[5]. It then builds the novel
 * JSON and passes it to the JavaScript callback named in args[0], for the window id and url
 * captured at construction.
 */
package com.uc.infoflow.business.novel.controllers;

final class HistoryByBookTask
  implements Runnable
{
  final NovelJsBridge jsBridge;
  final String[] args;
  final int windowId;
  final String url;

  HistoryByBookTask(NovelJsBridge jsBridge, String[] args, int windowId, String url)
  {
    this.jsBridge = jsBridge;
    this.args = args;
    this.windowId = windowId;
    this.url = url;
  }

  public final void run()
  {
    String source = null;
    String novelName;
    String novelAuthor;
    if ((this.args != null) && (this.args.length > 3))
    {
      novelName = this.args[2];
      novelAuthor = this.args[3];
    }
    else
    {
      novelAuthor = null;
      novelName = null;
    }
    String novelId;
    // With four or five args, the name and author are kept but the id and source stay null, so the
    // lookup goes by name and author.
    if ((this.args != null) && (this.args.length > 5))
    {
      novelId = this.args[4];
      source = this.args[5];
    }
    else
    {
      novelId = null;
    }
    String novelJson = NovelJsBridge.buildNovelJson(novelName, novelAuthor, novelId, source);
    if (this.args != null)
      NovelJsBridge.evaluateJs(this.args[0], this.windowId, novelJson, this.url);
  }
}
