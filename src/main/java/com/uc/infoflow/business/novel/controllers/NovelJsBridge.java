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
  private String mUrl;
  private IUiObserver uiObserver;
  private int windowId;

  // Encodes the novel's bookshelf state as a status digit for the page
  static String getNovelStatus(String paramString1, String paramString2)
  {
    NovelInfo localNovelInfo = NovelModel.getInstance().getNovelInfo(paramString1, paramString2);
    if (localNovelInfo != null)
    {
      if (NovelModel.getInstance().isNovelInBookshelf(paramString1, paramString2))
        return localNovelInfo.hasChapterInfo() ? (localNovelInfo.isDownloaded() ? "7" : "6") : (localNovelInfo.isDownloaded() ? "5" : "4");
      if (localNovelInfo.hasChapterInfo())
        return "2";
    }
    return "0";
  }

  public NovelJsBridge(IUiObserver paramIUiObserver)
  {
    this.uiObserver = paramIUiObserver;
  }

  /**
   * Dispatches a named JS action from the page at the given url; an empty action name is ignored
   * and the return value is always empty.
   */
  public final String handleJsAction(String paramString1, String paramString2, String[] paramArrayOfString, int paramInt)
  {
    int i = 0;
    if (!StringUtils.isEmpty(paramString1))
    {
      // Url and window id are kept so that notifyJs later answers the most recent caller.
      this.mUrl = paramString2;
      this.windowId = paramInt;
      if ("shell.novelAddToBookshelf".equals(paramString1))
      {
        if ((paramArrayOfString != null) && (paramArrayOfString.length > 0))
        {
          NovelInfo localNovelInfo2 = NovelUtils.parseNovelInfo(paramArrayOfString[0]);
          if (localNovelInfo2 == null)
          {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.novel_reader_add_to_shelf_fail), 0);
          }
          else
          {
            // The bookshelf-updated flag is saved only when the add actually changed the shelf,
            // but the UI action is sent either way.
            if (NovelModel.getInstance().addNovelInfoToBookshelf(localNovelInfo2))
            {
              NovelSettings.markBookshelfUpdated();
              NovelSettings.saveBookshelfUpdate();
            }
            Params localParams1 = Params.obtain();
            localParams1.put(ParamKeys.NOVEL_INFO, localNovelInfo2);
            this.uiObserver.handleAction(2002, localParams1, null);
            localParams1.recycle();
          }
        }
      }
      else if ("shell.novelHistoryByBook".equals(paramString1))
      {
        // History and status lookups run on a worker thread and answer the page through
        // evaluateJs.
        ThreadManager.post(1, new HistoryByBookTask(this, paramArrayOfString, paramInt, paramString2));
      }
      else if ("shell.novelHandleCatalog".equalsIgnoreCase(paramString1))
      {
        // Needs at least three arguments although only the first two are read; mode "1" sends
        // action 2009, and mode "2" sends 2010 only for novelType 4.
        if ((paramArrayOfString != null) && (paramArrayOfString.length >= 3))
        {
          String str1 = paramArrayOfString[0];
          NovelInfo localNovelInfo1 = NovelUtils.parseNovelInfoWithCatalog(paramArrayOfString[1], false);
          if (localNovelInfo1 == null)
          {
            ToastManager.getInstance().showToast("\u6253\u5f00\u76ee\u5f55\u5931\u8d25\uff01", 0);
          }
          else
          {
            NovelModel.getInstance().putNovelInfo(localNovelInfo1);
            if ("1".equalsIgnoreCase(str1))
            {
              Params localParams4 = Params.obtain();
              localParams4.put(ParamKeys.NOVEL_INFO, localNovelInfo1);
              uiObserver.handleAction(2009, localParams4, null);
              localParams4.recycle();
            }
            else if (("2".equalsIgnoreCase(str1)) && (localNovelInfo1.novelType == 4))
            {
              Params localParams3 = Params.obtain();
              localParams3.put(ParamKeys.NOVEL_INFO, localNovelInfo1);
              uiObserver.handleAction(2010, localParams3, null);
              localParams3.recycle();
            }
          }
        }
      }
      else if ("shell.novelOpenReadingWindow".equalsIgnoreCase(paramString1))
      {
        if ((paramArrayOfString != null) && (paramArrayOfString.length >= 2))
        {
          String str2 = paramArrayOfString[0];
          String str3 = paramArrayOfString[1];
          NovelInfo localNovelInfo3 = NovelUtils.parseNovelInfo(str2);
          if (localNovelInfo3 != null)
          {
            try
            {
              // A bad chapter index is reported and leaves i at 0, so it is treated as no index.
              i = Integer.parseInt(str3);
            }
            catch (NumberFormatException localNumberFormatException)
            {
              ExceptionHandler.processFatalException(localNumberFormatException);
            }
            NovelModel.getInstance().putNovelInfo(localNovelInfo3);
            CatalogChapter localCatalogChapter = localNovelInfo3.getChapterInfo();
            // With index 0, an incomplete reading chapter is cleared so the reader does not open a
            // chapter lacking id or name.
            if ((i == 0) && ((localCatalogChapter == null) || (TextUtils.isEmpty(localCatalogChapter.chapterId)) || (TextUtils.isEmpty(localCatalogChapter.chapterName))))
              localNovelInfo3.setReadingInfo(null);
            Params localParams2 = Params.obtain();
            localParams2.put(ParamKeys.NOVEL_INFO, localNovelInfo3);
            uiObserver.handleAction(2011, localParams2, null);
            localParams2.recycle();
          }
        }
      }
      else if ("shell.novelDownloadBook".equalsIgnoreCase(paramString1))
      {
        if ((paramArrayOfString != null) && (paramArrayOfString.length > 0))
        {
          NovelInfo localNovelInfo4 = NovelUtils.parseNovelInfo(paramArrayOfString[0]);
          // parseNovelInfo may return null here; it is passed on without a check.
          NovelShelfController.getInstance().processNovelDownloadRequest(localNovelInfo4, 257);
        }
      }
      else if ("shell.novelGetStatus".equals(paramString1))
      {
        ThreadManager.post(1, new BookStateCallbackTask(this, paramArrayOfString, paramInt, paramString2));
      }
    }
    return "";
  }

  /**
   * Builds a javascript: call with the escaped string as the only quoted argument and sends it as
   * an EXECUTE_JAVASCRIPT message addressed by url and window id.
   */
  static void evaluateJs(String paramString1, int paramInt, String paramString2, String paramString3)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("javascript:").append(paramString1).append("('");
    // An empty or null payload yields a call with an empty string argument.
    if (!StringUtils.isEmpty(paramString2))
      localStringBuilder.append(escapeJsString(paramString2));
    localStringBuilder.append("')");
    HashMap localHashMap = new HashMap();
    localHashMap.put("js", localStringBuilder.toString());
    localHashMap.put("url", paramString3);
    localHashMap.put("windowID", Integer.valueOf(paramInt));
    Message localMessage = Message.obtain();
    localMessage.what = MsgIds.EXECUTE_JAVASCRIPT;
    localMessage.obj = localHashMap;
    MessageSender.getInstance().sendMessage(localMessage);
  }

  /**
   * Escapes characters that would end or break a single-quoted JS string literal; U+2028 and
   * U+2029 are line terminators in JavaScript.
   */
  private static String escapeJsString(String paramString)
  {
    StringBuilder localStringBuilder = new StringBuilder(paramString.length() + 16);
    for (int j = 0; j < paramString.length(); j++)
    {
      char c = paramString.charAt(j);
      switch (c)
      {
      case '\\':
        localStringBuilder.append("\\\\");
        break;
      case '\'':
        localStringBuilder.append("\\'");
        break;
      case '"':
        localStringBuilder.append("\\\"");
        break;
      case '\n':
        localStringBuilder.append("\\n");
        break;
      case '\r':
        localStringBuilder.append("\\r");
        break;
      case '\u2028':
        localStringBuilder.append("\\u2028");
        break;
      case '\u2029':
        localStringBuilder.append("\\u2029");
        break;
      default:
        localStringBuilder.append(c);
      }
    }
    return localStringBuilder.toString();
  }

  static String buildNovelJson(String novelName, String novelAuthor, String novelId, String source)
  {
    NovelInfo localNovelInfo;
    // Sources "shuqi" and "migu" are looked up by a single id, all others by the two-key lookup.
    if ((!StringUtils.equals(source, "shuqi")) && (!StringUtils.equals(source, "migu")))
      localNovelInfo = NovelModel.getInstance().getNovelInfo(novelName, novelAuthor);
    else
      localNovelInfo = NovelModel.getInstance().getNovelInfo(novelId);
    JSONObject localJSONObject1 = new JSONObject();
    if (localNovelInfo != null)
    {
      try
      {
        localJSONObject1.put("name", localNovelInfo.novelName);
        localJSONObject1.put("author", localNovelInfo.novelAuthor);
        localJSONObject1.put("offline", localNovelInfo.offlineStatus);
        localJSONObject1.put("isBookshelf", NovelModel.getInstance().isInBookshelf(localNovelInfo));
        JSONObject localJSONObject2 = NovelUtils.buildCatalogJson(localNovelInfo.getChapterInfo());
        if (localJSONObject2 != null)
          localJSONObject1.put("history", localJSONObject2);
      }
      catch (Exception localException)
      {
      }
    }
    return localJSONObject1.toString();
  }

  public final void notifyJs(String paramString1, String paramString2)
  {
    evaluateJs(paramString1, this.windowId, paramString2, this.mUrl);
  }
}
