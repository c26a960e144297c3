/*
 * Looks up a novel's state from the book name and author in a JavaScript call's argument array. It
 * packs name, author and state code into a JSON object and sends it to the callback named in
 * args[0], for the given window id and url, through NovelJsBridge.evaluateJs.
 */
package com.uc.infoflow.business.novel.controllers;

import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class BookStateCallbackTask
  implements Runnable
{
  final NovelJsBridge jsBridge;
  final String[] args;
  final int windowId;
  final String url;

  BookStateCallbackTask(NovelJsBridge jsBridge, String[] args, int windowId, String url)
  {
    this.jsBridge = jsBridge;
    this.args = args;
    this.windowId = windowId;
    this.url = url;
  }

  @Override
  public final void run()
  {
    // At least four arguments are needed, since indexes 0, 2 and 3 are read. A null or shorter
    // array does nothing, so the page's callback never fires.
    if ((this.args != null) && (this.args.length > 3))
    {
      String bookName = this.args[2];
      String author = this.args[3];
      String stateCode = NovelJsBridge.getNovelStatus(bookName, author);
      JSONObject json = new JSONObject();
      try
      {
        json.put("bookName", bookName);
        json.put("author", author);
        json.put("stateCode", stateCode);
      }
      catch (JSONException e)
      {
        ExceptionHandler.processFatalException(e);
      }
      NovelJsBridge.evaluateJs(this.args[0], this.windowId, json.toString(), this.url);
    }
  }
}
