/*
 * Receives novel actions called from a web page and turns them into model updates, UI actions sent
 * to the IUiObserver, or replies to the page. handleJsAction dispatches on the action name and
 * posts the status and history queries to a worker thread. The tasks on that thread reply through
 * the static buildNovelJson and evaluateJs helpers, which send a javascript: URL inside an
 * EXECUTE_JAVASCRIPT message.
 */
package com.uc.infoflow.business.novel.controllers;

import android.os.Message;
import android.text.TextUtils;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.HashMap;

import org.json.JSONObject;

public class NovelJsBridge
{
  private static final String TAG = NovelJsBridge.class.getName();
  /**
   * Holds the url and window of the most recent non-empty action, which notifyJs replies to, so
   * each new action changes where those replies go.
   */
  private String mUrl;
  private IUiObserver uiObserver;
  private int windowId;

  // Encodes the novel's bookshelf state as a status digit for the page
  static String getNovelStatus(String novelName, String novelAuthor)
  {
    NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelName, novelAuthor);
    if (novelInfo != null)
    {
      // On the shelf, the digit is 4, plus 2 when chapter info exists, plus 1 when downloaded; for
      // example, chapter info without a download gives 6. Off the shelf, chapter info alone yields
      // 2, and everything else yields 0.
      if (NovelModel.getInstance().isNovelInBookshelf(novelName, novelAuthor))
        return novelInfo.hasChapterInfo() ? (novelInfo.isDownloaded() ? "7" : "6") : (novelInfo.isDownloaded() ? "5" : "4");
      if (novelInfo.hasChapterInfo())
        return "2";
    }
    return "0";
  }

  public NovelJsBridge(IUiObserver uiObserver)
  {
    this.uiObserver = uiObserver;
  }

  /**
   * Always returns an empty string, so results reach the page only through evaluateJs. An empty
   * action does nothing and leaves the stored url and window id unchanged. Three action names must
   * match exactly, while the catalog, reading-window and download names match regardless of case.
   */
  public final String handleJsAction(String action, String url, String[] args, int windowId)
  {
    int chapterIndex = 0;
    if (!StringUtils.isEmpty(action))
    {
      this.mUrl = url;
      this.windowId = windowId;
      if ("shell.novelAddToBookshelf".equals(action))
      {
        if ((args != null) && (args.length > 0))
        {
          NovelInfo novelInfo = NovelUtils.parseNovelInfo(args[0]);
          if (novelInfo == null)
          {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.novel_reader_add_to_shelf_fail), 0);
          }
          else
          {
            // The bookshelf-updated flag is marked and saved only when the model reports that the
            // book was added, but the UI action is sent either way.
            if (NovelModel.getInstance().addNovelInfoToBookshelf(novelInfo))
            {
              NovelSettings.markBookshelfUpdated();
              NovelSettings.saveBookshelfUpdate();
            }
            Params params = Params.obtain();
            params.put(ParamKeys.NOVEL_INFO, novelInfo);
            this.uiObserver.handleAction(2002, params, null);
            params.recycle();
          }
        }
      }
      else if ("shell.novelHistoryByBook".equals(action))
      {
        // The args, window id and url are captured now, so the reply targets this call's page even
        // if a later action changes the fields.
        ThreadManager.post(ThreadManager.THREAD_WORK, new HistoryByBookTask(this, args, windowId, url));
      }
      else if ("shell.novelHandleCatalog".equalsIgnoreCase(action))
      {
        // Three args are required although only args[0] (the mode) and args[1] (novel JSON with
        // its catalog) are read; the parsed novel is stored in the model before the mode is
        // checked.
        if ((args != null) && (args.length >= 3))
        {
          String mode = args[0];
          NovelInfo novelInfo = NovelUtils.parseNovelInfoWithCatalog(args[1], false);
          if (novelInfo == null)
          {
            ToastManager.getInstance().showToast("\u6253\u5f00\u76ee\u5f55\u5931\u8d25\uff01", 0);
          }
          else
          {
            NovelModel.getInstance().putNovelInfo(novelInfo);
            if ("1".equalsIgnoreCase(mode))
            {
              Params params = Params.obtain();
              params.put(ParamKeys.NOVEL_INFO, novelInfo);
              uiObserver.handleAction(2009, params, null);
              params.recycle();
            }
            else if (("2".equalsIgnoreCase(mode)) && (novelInfo.novelType == 4))
            {
              Params params = Params.obtain();
              params.put(ParamKeys.NOVEL_INFO, novelInfo);
              uiObserver.handleAction(2010, params, null);
              params.recycle();
            }
          }
        }
      }
      else if ("shell.novelOpenReadingWindow".equalsIgnoreCase(action))
      {
        if ((args != null) && (args.length >= 2))
        {
          String novelJson = args[0];
          String chapterIndexText = args[1];
          NovelInfo novelInfo = NovelUtils.parseNovelInfo(novelJson);
          if (novelInfo != null)
          {
            try
            {
              // A bad chapter index is reported and leaves chapterIndex at 0, so it is treated as no index.
              chapterIndex = Integer.parseInt(chapterIndexText);
            }
            catch (NumberFormatException e)
            {
              ExceptionHandler.processFatalException(e);
            }
            NovelModel.getInstance().putNovelInfo(novelInfo);
            CatalogChapter chapter = novelInfo.getChapterInfo();
            // Reading info is cleared only when no usable index was given (0 or unparsable) and
            // the saved chapter lacks an id or a name; for example, index "3" keeps the reading
            // info even with an empty chapter.
            if ((chapterIndex == 0) && ((chapter == null) || (TextUtils.isEmpty(chapter.chapterId)) || (TextUtils.isEmpty(chapter.chapterName))))
              novelInfo.setReadingInfo(null);
            Params params = Params.obtain();
            params.put(ParamKeys.NOVEL_INFO, novelInfo);
            uiObserver.handleAction(2011, params, null);
            params.recycle();
          }
        }
      }
      else if ("shell.novelDownloadBook".equalsIgnoreCase(action))
      {
        if ((args != null) && (args.length > 0))
        {
          NovelInfo novelInfo = NovelUtils.parseNovelInfo(args[0]);
          // A null parse result is passed to the shelf controller unchanged.
          NovelShelfController.getInstance().processNovelDownloadRequest(novelInfo, 257);
        }
      }
      else if ("shell.novelGetStatus".equals(action))
      {
        ThreadManager.post(ThreadManager.THREAD_WORK, new BookStateCallbackTask(this, args, windowId, url));
      }
    }
    return "";
  }

  /**
   * Builds callback('payload') as a javascript: URL and sends it in a map under the keys js, url
   * and windowID. An empty or null payload gives callback(''), and the callback name is inserted
   * as given.
   */
  static void evaluateJs(String callback, int windowId, String payload, String url)
  {
    StringBuilder js = new StringBuilder();
    js.append("javascript:").append(callback).append("('");
    if (!StringUtils.isEmpty(payload))
      js.append(escapeJsString(payload));
    js.append("')");
    HashMap jsParams = new HashMap();
    jsParams.put("js", js.toString());
    jsParams.put("url", url);
    jsParams.put("windowID", Integer.valueOf(windowId));
    Message message = Message.obtain();
    message.what = MsgIds.EXECUTE_JAVASCRIPT;
    message.obj = jsParams;
    MessageSender.getInstance().sendMessage(message);
  }

  /**
   * Escapes backslash, both quote marks, CR, LF, U+2028 and U+2029 so the text stays inside one
   * single-quoted JavaScript string literal; for example, it's becomes it\'s.
   */
  private static String escapeJsString(String value)
  {
    StringBuilder sb = new StringBuilder(value.length() + 16);
    for (int j = 0; j < value.length(); j++)
    {
      char c = value.charAt(j);
      switch (c)
      {
      case '\\':
        sb.append("\\\\");
        break;
      case '\'':
        sb.append("\\'");
        break;
      case '"':
        sb.append("\\\"");
        break;
      case '\n':
        sb.append("\\n");
        break;
      case '\r':
        sb.append("\\r");
        break;
      case '\u2028':
        sb.append("\\u2028");
        break;
      case '\u2029':
        sb.append("\\u2029");
        break;
      default:
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Novels whose source is shuqi or migu are looked up by id, and all others by name and author.
   * With no match the result is {}. An exception while filling the fields is swallowed, so the
   * JSON keeps only the fields put before it, and history is added only when the catalog JSON is
   * non-null.
   */
  static String buildNovelJson(String novelName, String novelAuthor, String novelId, String source)
  {
    NovelInfo novelInfo;
    if ((!StringUtils.equals(source, "shuqi")) && (!StringUtils.equals(source, "migu")))
      novelInfo = NovelModel.getInstance().getNovelInfo(novelName, novelAuthor);
    else
      novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
    JSONObject json = new JSONObject();
    if (novelInfo != null)
    {
      try
      {
        json.put("name", novelInfo.novelName);
        json.put("author", novelInfo.novelAuthor);
        json.put("offline", novelInfo.offlineStatus);
        json.put("isBookshelf", NovelModel.getInstance().isInBookshelf(novelInfo));
        JSONObject history = NovelUtils.buildCatalogJson(novelInfo.getChapterInfo());
        if (history != null)
          json.put("history", history);
      }
      catch (Exception ignored)
      {
      }
    }
    return json.toString();
  }

  /**
   * Replies to the page of the last handled action, using the stored window id and url.
   */
  public final void notifyJs(String callback, String payload)
  {
    evaluateJs(callback, this.windowId, payload, this.mUrl);
  }
}
