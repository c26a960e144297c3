/*
 * Runs the novel feature: it turns framework messages, action ids from the novel windows and
 * account notifications into window pushes and pops, service calls and JavaScript bridge calls.
 * The constructor links NovelShelfController to this dispatcher, then may post a once-a-day update
 * check and a user sync to the background thread. The reader, catalog, shelf and pay windows each
 * have one presenter field; a set field is reused, and window state 7 clears it. Services are
 * built lazily and cached on the NovelServiceManager singleton. Listeners are held weakly and are
 * told when a window exits or the shelf changes.
 */
package com.uc.infoflow.business.novel.controllers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.smooth.TimeCal;
import com.uc.base.util.temp.ResTools;
import com.uc.business.model.UsItem;
import com.uc.business.us.IUsItemChangeListener;
import com.uc.framework.AbstractController;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogConstants;
import com.uc.infoflow.business.novel.catalog.NovelCatalogWindow;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;
import com.uc.infoflow.business.novel.dex.INovelListener;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.pay.NovelPayPresenter;
import com.uc.infoflow.business.novel.pay.NovelPayWindow;
import com.uc.infoflow.business.novel.reader.NovelReaderPresenterImpl;
import com.uc.infoflow.business.novel.reader.NovelReaderWindow;
import com.uc.infoflow.business.novel.service.AbstractNovelReaderService;
import com.uc.infoflow.business.novel.service.ChapterManager;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.service.NovelService;
import com.uc.infoflow.business.novel.service.NovelUpdateService;
import com.uc.infoflow.business.novel.service.download.NovelDownloadService;
import com.uc.infoflow.business.novel.shelf.NovelShelfPresenter;
import com.uc.infoflow.business.novel.shelf.NovelShelfWindow;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.system.BaseSystemUtil;
import com.uc.util.base.thread.ThreadManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NovelDispatcher extends AbstractController
  implements IUsItemChangeListener, IUiObserver, INovelDispatcherServiceCallback
{
  /**
   * Set while a reader window exists, so openReaderWindow brings it forward instead of pushing a
   * second one; window state 7 calls exitWindow on it and clears it.
   */
  private NovelReaderPresenterImpl readerWindowController;
  private CatalogConstants catalogWindowController;
  private NovelPayPresenter payWindowController;
  private NovelShelfPresenter shelfWindowController;
  /**
   * The first non-shelf window that reached state 0 while this was empty. Screen-on and full
   * screen stay applied until that same window reaches state 7.
   */
  private AbstractWindow currentWindow;
  public static long lastDayCheck;
  /**
   * Holds WeakReference entries added by MSG_ADD_NOVEL_LISTENER; cleared entries are pruned while
   * listeners are notified.
   */
  private List novelListeners = new ArrayList();

  /**
   * Builds the replies to the novel.getUserInfo JavaScript API.
   */
  private NovelSyncController userInfoHandler = new NovelSyncController();

  /**
   * Runs JavaScript calls from web pages and pushes notifications back to them.
   */
  private NovelJsBridge jsBridge = new NovelJsBridge(this);

  public NovelDispatcher()
  {
    NovelShelfController novelShelfController = NovelShelfController.getInstance();
    // The callback must be set before the next line, because the download service is fetched
    // through it, which ends in this dispatcher's own getNovelDownloadService.
    novelShelfController.dispatcherCallback = this;
    NovelDownloadService novelDownloadService = novelShelfController.dispatcherCallback.getNovelDownloadService();
    if (novelShelfController != null)
      novelDownloadService.downloadListeners.add(novelShelfController);
    NovelShelfController.getInstance().uiObserver = this;
    SimpleDateFormat simpleDateFormat = SystemUtil.getSimpleDateFormat("yyyy-MM-dd");
    String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
    // A stored time of 0 is compared as an empty string, which never matches today, so the update
    // check runs. A stored time from an earlier day formats to a different yyyy-MM-dd string and
    // also triggers it.
    long lastCheckTime = KeyValueStore.getLongValue("DB7ECF63A877D4D11CE2905349D6A8B4", 0L);
    // Run the update check at most once per day
    if (!today.equals(lastCheckTime > 0L ? simpleDateFormat.format(new Date(lastCheckTime)) : ""))
      ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new NovelUpdateRunnable(this));
    // With no stored account token, a background UserNovelSyncTask runs.
    if (TextUtils.isEmpty(NovelUtils.getStoredAccountToken()))
      ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new UserNovelSyncTask(this));
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Set once a novel is reported to the observer, so the empty-string reply further down is
    // skipped.
    boolean notified = false;
    // The superclass handles the message first; then message.what selects exactly one branch.
    super.handleMessage(message);
    if (message.what == MsgIds.MSG_OPEN_NOVEL_SHELF)
    {
      // The shelf opens only when arg1 is 0; any other arg1 leaves the message unhandled here.
      if ((message != null) && (message.arg1 == 0))
        showShelfWindow();
    }
    else if (message.what == MsgIds.MSG_NOVEL_JS_API)
    {
      if ((message != null) && (message.getData() != null))
      {
        Bundle bundle = message.getData();
        String method = bundle.getString("method");
        // novel.openRechargePanel gets no handling in this method; only novel.getUserInfo gets a
        // reply.
        if (!"novel.openRechargePanel".equals(method))
        {
          if ((bundle != null) && ("novel.getUserInfo".equals(method)))
          {
            // Without a stored token, ThreadManager.execute is given a NovelDataSyncTask for the
            // current uid (null when no user is logged in) together with a UserInfoRunnable that
            // answers the bundle. With a token, the reply is sent at once.
            if (StringUtils.isEmpty(NovelUtils.getStoredAccountToken()))
            {
              AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
              String uid = userInfo == null ? null : userInfo.mUid;
              ThreadManager.execute(new NovelDataSyncTask(this.userInfoHandler, uid), new UserInfoRunnable(this.userInfoHandler, bundle));
            }
            else
            {
              this.userInfoHandler.respondWithUserInfo(bundle);
            }
          }
        }
      }
    }
    else if (message.what == MsgIds.MSG_NOVEL_JS_CALL)
    {
      // The bundle's function name, argument array, caller and window id go to the bridge
      // unchanged.
      Bundle bundle = (Bundle)message.obj;
      if (bundle != null)
      {
        String function = bundle.getString("function");
        String[] arguments = bundle.getStringArray("argument");
        String caller = bundle.getString("caller");
        int windowId = bundle.getInt("windowId");
        this.jsBridge.handleJsAction(function, caller, arguments, windowId);
      }
    }
    else if (message.what == MsgIds.MSG_OPEN_NOVEL_FROM_FEED)
    {
      if ((message.obj instanceof JSONObject))
      {
        JSONObject feedJson = (JSONObject)message.obj;
        if (feedJson != null)
        {
          // Builds a type-4 NovelInfo from the feed item and stores it in the model before the
          // reader opens, tagging the source as bookflow.
          NovelInfo novelInfo = new NovelInfo();
          novelInfo.novelId = feedJson.optString("book_id");
          novelInfo.setNovelName(feedJson.optString("book_name"));
          novelInfo.setNovelAuthor(feedJson.optString("author_name"));
          novelInfo.setNovelType(4);
          // The cover is the url of the first thumbnail. A missing array, an empty array or a null
          // first entry all give an empty string.
          JSONArray thumbnails = feedJson.optJSONArray("thumbnails");
          String coverUrl;
          if ((thumbnails != null) && (thumbnails.length() > 0))
          {
            JSONObject thumbnail = thumbnails.optJSONObject(0);
            coverUrl = thumbnail != null ? thumbnail.optString("url") : "";
          }
          else
          {
            coverUrl = "";
          }
          novelInfo.setCoverImageUrl(coverUrl);
          NovelModel.getInstance().putNovelInfo(novelInfo);
          openReaderWindow(novelInfo, "bookflow");
        }
      }
    }
    else if (message.what == MsgIds.MSG_SHOW_NOVEL_SHELF)
    {
      showShelfWindow();
    }
    else if (message.what == MsgIds.MSG_QUERY_LAST_READ_NOVEL)
    {
      if ((message.obj instanceof Observer))
      {
        // Report the first shelf novel that has a reading chapter, or an empty string
        List novels = NovelModel.getInstance().getSortNovelInfoList();
        if ((novels != null) && (novels.size() > 0))
        {
          // Scans the sorted shelf in order, so the earliest novel with a non-empty chapter name
          // is the one reported.
          for (int m = 0; m < novels.size(); m++)
          {
            NovelInfo novelInfo = (NovelInfo)novels.get(m);
            if (novelInfo != null)
            {
              CatalogChapter chapter = novelInfo.getChapterInfo();
              if ((chapter != null) && (!TextUtils.isEmpty(chapter.chapterName)))
              {
                JSONObject lastReadJson = new JSONObject();
                try
                {
                  lastReadJson.putOpt("title", novelInfo.novelName);
                  lastReadJson.putOpt("cover", novelInfo.coverImageUrl);
                  lastReadJson.putOpt("onReadChapter", chapter == null ? "" : chapter.chapterName);
                }
                catch (JSONException ignored)
                {
                }
                ((Observer)message.obj).update(null, lastReadJson);
                notified = true;
                break;
              }
            }
          }
        }
        if (!notified)
          ((Observer)message.obj).update(null, "");
      }
    }
    else if (message.what == MsgIds.MSG_ADD_NOVEL_LISTENER)
    {
      if ((message.obj instanceof INovelListener))
      {
        INovelListener listener = (INovelListener)message.obj;
        // Only a weak reference is kept; a listener that is garbage collected is dropped during
        // the next notification.
        this.novelListeners.add(new WeakReference(listener));
      }
    }
    else if (message.what == MsgIds.MSG_OPEN_LAST_READ_NOVEL)
    {
      // Opens the first novel of the sorted shelf list and ignores whether it has a reading
      // chapter.
      List novels = NovelModel.getInstance().getSortNovelInfoList();
      if (novels.size() > 0)
        openReaderWindow((NovelInfo)novels.get(0), "bookflow");
    }
  }

  @Override
  public final void notify(Notification2 notification)
  {
    if ((notification.id == NotificationIds.ACCOUNT_STATE_CHANGED) && ((notification.extraObj instanceof Bundle)))
    {
      AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
      String uid;
      if (userInfo == null)
        uid = null;
      else
        uid = userInfo.mUid;
      // Statuses 101, 103 and 105 each request a new novel token for the current uid (null when no
      // user); any other status is ignored.
      int status = ((Bundle)notification.extraObj).getInt("status");
      if ((status != 101) && (status != 105))
      {
        if (status == 103)
          NovelHttpClient.requestToken(uid);
      }
      else
      {
        NovelHttpClient.requestToken(uid);
      }
    }
  }

  /**
   * Always creates a new shelf window and presenter, replacing any earlier shelfWindowController
   * reference. It pushes the window before openWindow and times the whole span under monitor c24.
   */
  private void showShelfWindow()
  {
    TimeCal.startMonitor("c24");
    NovelShelfWindow shelfWindow = new NovelShelfWindow(this.mContext, this);
    this.shelfWindowController = new NovelShelfPresenter(shelfWindow, this, this);
    this.windowManager.pushWindow(shelfWindow, true);
    this.shelfWindowController.openWindow();
    TimeCal.stopMonitor("c24");
  }

  @Override
  public final void onWindowExitEvent(boolean animated)
  {
    // Pops the top window, then calls onOpenReader on every live listener.
    this.windowManager.popWindow(animated);
    notifyOpenReader();
  }

  @Override
  public final void onUsItemChange(UsItem item)
  {
  }

  @Override
  public final NovelService getNovelService()
  {
    // Created once with this dispatcher as its callback; after that, the cached instance is
    // returned to every caller.
    NovelServiceManager serviceManager = NovelServiceManager.getInstance();
    if (serviceManager.novelService == null)
      serviceManager.novelService = new NovelService(this);
    return serviceManager.novelService;
  }

  @Override
  public final NovelDownloadService getNovelDownloadService()
  {
    // Uses the same lazy caching as getNovelService. The constructor reaches this method through
    // the shelf controller, so the first dispatcher built is the one the service is created with.
    NovelServiceManager serviceManager = NovelServiceManager.getInstance();
    if (serviceManager.novelDownloadService == null)
      serviceManager.novelDownloadService = new NovelDownloadService(this);
    return serviceManager.novelDownloadService;
  }

  @Override
  public final NovelUpdateService getNovelUpdateService()
  {
    NovelServiceManager serviceManager = NovelServiceManager.getInstance();
    if (serviceManager.novelUpdateService == null)
      serviceManager.novelUpdateService = new NovelUpdateService(this);
    return serviceManager.novelUpdateService;
  }

  @Override
  public final AbstractNovelReaderService getNovelReaderService(int novelType)
  {
    NovelServiceManager serviceManager = NovelServiceManager.getInstance();
    AbstractNovelReaderService readerService = null;
    // Only novel type 4 has a reader service, a cached ChapterManager; any other type returns
    // null.
    switch (novelType)
    {
    case 4:
      if (serviceManager.novelReaderService == null)
        serviceManager.novelReaderService = new ChapterManager(this);
      readerService = serviceManager.novelReaderService;
      break;
    default:
      break;
    }
    return readerService;
  }

  @Override
  public final NovelCatalogService getNovelCatalogService()
  {
    return NovelServiceManager.getInstance().getCatalogService(this);
  }

  @Override
  public final void onWindowStateChange(AbstractWindow window, byte state)
  {
    super.onWindowStateChange(window, state);
    // State 0 lets the first non-shelf window claim currentWindow while the slot is empty. It
    // keeps the screen on and enters full screen when full-screen reading is set.
    if (state == 0)
    {
      if ((!(window instanceof NovelShelfWindow)) && (this.currentWindow == null))
      {
        this.currentWindow = window;
        this.mDeviceManager.keepScreenOn();
        if (NovelUtils.isFullScreenReading())
          this.mDeviceManager.enterFullScreen();
      }
    }
    else if ((state != 2) && (state != 1))
    {
      if ((state != 3) && (state != 5))
      {
        if (state == 7)
        {
          // On state 7 the matching presenter is told to exit where it has an exitWindow, and its
          // field is cleared, so the next open builds a new window and presenter.
          if ((window instanceof NovelReaderWindow))
          {
            if (this.readerWindowController != null)
            {
              this.readerWindowController.exitWindow();
              this.readerWindowController = null;
            }
          }
          else if ((window instanceof NovelCatalogWindow))
          {
            if (this.catalogWindowController != null)
            {
              this.catalogWindowController.exitWindow();
              this.catalogWindowController = null;
            }
          }
          else if ((window instanceof NovelShelfWindow))
            this.shelfWindowController = null;
          else if ((window instanceof NovelPayWindow))
            this.payWindowController = null;
          // Only the window that claimed currentWindow undoes screen-on and full screen and
          // refreshes its theme, which frees the slot for the next window.
          if ((!(window instanceof NovelShelfWindow)) && (this.currentWindow == window))
          {
            this.mDeviceManager.releaseScreenOn();
            if (NovelUtils.isFullScreenReading())
              this.mDeviceManager.exitFullScreen(false);
            window.refreshTheme();
            this.currentWindow = null;
          }
        }
      }
      else
      {
        InfoFlowStatReporter.getInstance().reportArticleRead();
      }
    }
    else
    {
      InfoFlowStatReporter.getInstance().startArticleRead(4);
    }
  }

  private void openReaderWindow(NovelInfo novelInfo, String entryUrl)
  {
    // A null novel does nothing. Otherwise the existing reader is brought to the front, or a new
    // one is pushed, and openWindow then loads the novel with entryUrl as its source tag.
    if (novelInfo != null)
    {
      if (this.readerWindowController == null)
      {
        NovelReaderWindow readerWindow = new NovelReaderWindow(this.mContext, this);
        this.readerWindowController = new NovelReaderPresenterImpl(readerWindow, this, this);
        this.windowManager.pushWindow(readerWindow, true);
      }
      else
      {
        this.windowManager.bringToFront((NovelReaderWindow)this.readerWindowController.view);
      }
      this.readerWindowController.openWindow(novelInfo, entryUrl);
    }
  }

  private void openCatalogWindow(NovelInfo novelInfo, int viewType)
  {
    if (novelInfo != null)
    {
      // Follows the same reuse pattern as openReaderWindow; the view type is passed through (259
      // from action 2004, 257 from action 2009).
      if (this.catalogWindowController == null)
      {
        NovelCatalogWindow catalogWindow = new NovelCatalogWindow(this.mContext, this);
        this.catalogWindowController = new CatalogConstants(catalogWindow, this, this);
        this.windowManager.pushWindow(catalogWindow, true);
      }
      else
      {
        // the catalog window that is kept comes back over the reader
        this.windowManager.bringToFront((NovelCatalogWindow)this.catalogWindowController.catalogView);
      }
      this.catalogWindowController.openWindow(novelInfo, viewType);
    }
  }

  @Override
  public final boolean handleAction(int actionId, Params params, Params output)
  {
    // Each action id maps to one window, service or bridge call. The method returns false for
    // every id, including unknown ones.
    switch (actionId)
    {
    case 2001:
      this.windowManager.popWindow(true);
      break;
    case 2002:
    {
      // Action 2002 refreshes the shelf view when the shelf is open and reloads this book's
      // catalog with flag 17. The novel must be non-null, since getNovelId is called on it without
      // a check.
      NovelInfo novelInfo = (NovelInfo)params.get(ParamKeys.NOVEL_INFO);
      if (this.shelfWindowController != null)
        this.shelfWindowController.view.refreshView(NovelModel.getInstance().getSortNovelInfoList());
      NovelCatalogService catalogService = getNovelCatalogService();
      catalogService.loadCatalog(novelInfo.getNovelId(), false, 17);
      break;
    }
    case 2003:
      openReaderWindow((NovelInfo)params.get(ParamKeys.NOVEL_INFO), "bookshelf");
      break;
    case 2004:
      openCatalogWindow((NovelInfo)params.get(ParamKeys.KEY_DATA), 259);
      break;
    case 2005:
    {
      // VIEW_TYPE must hold a non-null Integer, or unboxing throws. 257 maps to "bookpg", anything
      // else to an empty source.
      String source = ((Integer)params.get(ParamKeys.VIEW_TYPE)).intValue() == 257 ? "bookpg" : "";
      openReaderWindow((NovelInfo)params.get(ParamKeys.NOVEL_INFO), source);
      break;
    }
    case 2006:
      // The store and search screens (2006, 2017) are reached by posting framework messages with
      // zero delay.
      this.dispatcher.sendMessageDelayed(MsgIds.MSG_OPEN_NOVEL_STORE, 0L);
      break;
    case 2007:
      this.windowManager.popWindow(true);
      notifyOpenReader();
      break;
    case 2008:
    {
      // KEY_DATA must hold an Integer brightness, and mContext must be an Activity for the window
      // cast.
      int brightness = (Integer)params.get(ParamKeys.KEY_DATA);
      BaseSystemUtil.setBrightness(((Activity)this.mContext).getWindow(), brightness);
      break;
    }
    case 2009:
      openCatalogWindow((NovelInfo)params.get(ParamKeys.NOVEL_INFO), 257);
      break;
    case 2010:
    {
      NovelInfo novelInfo = (NovelInfo)params.get(ParamKeys.NOVEL_INFO);
      NovelCatalogService catalogService = getNovelCatalogService();
      if ((catalogService == null) || (novelInfo == null))
        break;
      // Unlike 2002, a null service or novel is skipped, and the catalog is loaded with flag 16.
      catalogService.loadCatalog(novelInfo.getNovelId(), false, 16);
      break;
    }
    case 2011:
      openReaderWindow((NovelInfo)params.get(ParamKeys.NOVEL_INFO), "bookpg");
      break;
    case 2012:
    {
      String novelId = (String)params.get(ParamKeys.NOVEL_ID);
      NovelInfoBean novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
      if (novelInfo != null)
      {
        String novelName = novelInfo.novelName;
        String novelAuthor = novelInfo.novelAuthor;
        NovelSettings.getInstance();
        // The novel must already be stored in the model; NovelSettings.disableSaving is called
        // before the page is told to update the book status.
        NovelSettings.disableSaving();
        if ((!StringUtils.isEmpty(novelName)) && (!StringUtils.isEmpty(novelAuthor)))
          this.jsBridge.notifyJs("window.callWebUpdateBookStatus", escapeJsString(novelName) + "', '" + escapeJsString(novelAuthor));
      }
      break;
    }
    case 2013:
      this.windowManager.popWindow(true);
      break;
    case 2014:
      this.jsBridge.notifyJs("window.setAddBookshelfUnable", "");
      break;
    case 2015:
      // A pay window is pushed only when none is tracked; repeated requests do nothing until state
      // 7 clears the field.
      if (this.payWindowController == null)
      {
        NovelPayWindow payWindow = new NovelPayWindow(this.mContext, this);
        this.payWindowController = new NovelPayPresenter(payWindow, this);
        this.windowManager.pushWindow(payWindow, true);
      }
      break;
    case 2016:
      this.windowManager.popWindow(true);
      break;
    case 2017:
      this.dispatcher.sendMessageDelayed(MsgIds.MSG_OPEN_NOVEL_SEARCH, 0L);
      break;
    // KEY_SHOW true leaves full screen and reapplies the status bar theme for the current night
    // mode. False enters full screen.
    case 2019:
      if ((Boolean)params.get(ParamKeys.KEY_SHOW))
      {
        this.mDeviceManager.exitFullScreen(true);
        SystemUtils.applyStatusBarTheme(ResTools.isNightMode());
        break;
      }
      this.mDeviceManager.enterFullScreen();
      break;
    case 2020:
      notifyShelfUpdate();
      break;
    default:
      break;
    }
    return false;
  }

  private static String escapeJsString(String value)
  {
    StringBuilder sb = new StringBuilder(value.length() + 16);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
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
      case '<':
        sb.append("\\u003C");
        break;
      case '>':
        sb.append("\\u003E");
        break;
      case '\u2028':
        sb.append("\\u2028");
        break;
      case '\u2029':
        sb.append("\\u2029");
        break;
      default:
        sb.append(c);
        break;
      }
    }
    return sb.toString();
  }

  private void notifyOpenReader()
  {
    // Calls onOpenReader on each live listener. Null or cleared references are removed through the
    // iterator, so the list shrinks during the walk without a ConcurrentModificationException.
    Iterator iterator = this.novelListeners.iterator();
    while (iterator.hasNext())
    {
      WeakReference listenerRef = (WeakReference)iterator.next();
      if ((listenerRef != null) && (listenerRef.get() != null))
      {
        ((INovelListener)listenerRef.get()).onOpenReader();
        continue;
      }
      iterator.remove();
    }
  }

  private void notifyShelfUpdate()
  {
    // Walks and prunes the list the same way as notifyOpenReader, but calls onNovelShelfUpdate
    // instead.
    Iterator iterator = this.novelListeners.iterator();
    while (iterator.hasNext())
    {
      WeakReference listenerRef = (WeakReference)iterator.next();
      if ((listenerRef != null) && (listenerRef.get() != null))
      {
        ((INovelListener)listenerRef.get()).onNovelShelfUpdate();
        continue;
      }
      iterator.remove();
    }
  }
}
