package com.uc.infoflow.business.novel.controllers;

final class HistoryByBookTask
  implements Runnable
{
  final NovelJsBridge jsBridge;
  final String[] args;
  final int windowId;
  final String url;

  HistoryByBookTask(NovelJsBridge paramNovelJsBridge, String[] paramArrayOfString, int paramInt, String paramString)
  {
    this.jsBridge = paramNovelJsBridge;
    this.args = paramArrayOfString;
    this.windowId = paramInt;
    this.url = paramString;
  }

  public final void run()
  {
    String str1 = null;
    String str2;
    String str3;
    // Arguments 2 and 3 are the two lookup keys, read only when at least four arguments exist.
    if ((this.args != null) && (this.args.length > 3))
    {
      str2 = this.args[2];
      str3 = this.args[3];
    }
    else
    {
      str3 = null;
      str2 = null;
    }
    String str4;
    // Arguments 4 and 5, the single id and the source, need at least six arguments.
    if ((this.args != null) && (this.args.length > 5))
    {
      str4 = this.args[4];
      str1 = this.args[5];
    }
    else
    {
      str4 = null;
    }
    String str5 = NovelJsBridge.buildNovelJson(str2, str3, str4, str1);
    // args[0] is the JS callback name; an empty args array would throw here.
    if (this.args != null)
      NovelJsBridge.evaluateJs(this.args[0], this.windowId, str5, this.url);
  }
}
