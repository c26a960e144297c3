package com.uc.infoflow.business.novel.controllers;

import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the book-state JSON for a JS caller and passes it to evaluateJs along with args[0], the
 * callback id and url.
 */
final class BookStateCallbackTask
  implements Runnable
{
  final NovelJsBridge catalogBridge;
  final String[] args;
  final int callbackId;
  final String url;

  BookStateCallbackTask(NovelJsBridge paramNovelJsBridge, String[] paramArrayOfString, int paramInt, String paramString)
  {
    this.catalogBridge = paramNovelJsBridge;
    this.args = paramArrayOfString;
    this.callbackId = paramInt;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    // Needs at least four arguments: args[2] is the book name and args[3] the author.
    if ((this.args != null) && (this.args.length > 3))
    {
      String str1 = this.args[2];
      String str2 = this.args[3];
      String str3 = NovelJsBridge.getNovelStatus(str1, str2);
      JSONObject localJSONObject = new JSONObject();
      try
      {
        localJSONObject.put("bookName", str1);
        localJSONObject.put("author", str2);
        localJSONObject.put("stateCode", str3);
      }
      catch (JSONException localJSONException)
      {
        // A put failure is reported, yet evaluation still runs with whatever fields were set.
        ExceptionHandler.processFatalException(localJSONException);
      }
      NovelJsBridge.evaluateJs(this.args[0], this.callbackId, localJSONObject.toString(), this.url);
    }
  }
}
