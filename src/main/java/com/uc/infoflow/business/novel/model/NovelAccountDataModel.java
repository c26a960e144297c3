/*
 * Keeps one process-wide AccountInfo, starts loading it on a background executor as soon as the
 * singleton is built, and saves it through DataService under "novel" / "novel_account".
 * saveRunnable and loadRunnable are task objects built with this model, and the static helpers
 * take the model as a parameter: markDataLoaded flags that loading finished, notifyLoadResult
 * reports the outcome to listeners on the main thread, and saveAccountInfo persists a snapshot.
 * accountData is copied under the model's monitor before it is written.
 */
package com.uc.infoflow.business.novel.model;

import android.os.Handler;
import android.os.Looper;

import com.uc.browser.DataService;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.business.novel.model.bean.AccountInfo;
import com.uc.infoflow.business.novel.model.bean.AccountItem;
import com.uc.infoflow.business.novel.util.NovelBackgroundExecutor;

import java.util.ArrayList;

public class NovelAccountDataModel
{
  public AccountInfo accountData;
  /**
   * Starts false and is set only by markDataLoaded.
   */
  boolean dataLoaded;
  private final String TAG = "NovelAccountDataModel";
  ArrayList loadListeners;
  private Runnable loadRunnable;
  /**
   * Static handler on the main looper, so every callback from notifyLoadResult runs on the main
   * thread.
   */
  static Handler mainHandler = new NovelHandler(NovelAccountDataModel.class.getSimpleName(), Looper.getMainLooper());
  public Runnable saveRunnable;
  private static NovelAccountDataModel sInstance;
  public NovelBackgroundExecutor taskHandler;

  private NovelAccountDataModel()
  {
    this.accountData = new AccountInfo();
    this.loadListeners = new ArrayList();
    this.dataLoaded = false;
    this.saveRunnable = new AccountRefreshTask(this);
    this.loadRunnable = new AccountLoadTask(this);
    this.taskHandler = NovelBackgroundExecutor.getInstance();
    // The load is queued on the shared NovelBackgroundExecutor right away; removing first leaves a
    // single pending copy of loadRunnable.
    if (!this.dataLoaded)
    {
      this.taskHandler.removeCallbacks(this.loadRunnable);
      this.taskHandler.postDelayed(this.loadRunnable, 0L);
    }
  }

  // Copies the account data under the model's lock, then persists the copy.
  static void saveAccountInfo(NovelAccountDataModel model)
  {
    AccountInfo snapshot = new AccountInfo();
    synchronized (model)
    {
      snapshot.accountId = model.accountData.accountId;
      snapshot.accountName = model.accountData.accountName;
      // The list is new but its AccountItem objects are the same ones held by accountData.
      ArrayList items = new ArrayList();
      for (AccountItem item : (ArrayList<AccountItem>) model.accountData.accountItems)
        items.add(item);
      snapshot.accountItems = items;
    }
    // The write runs after the synchronized block, so the lock is held only while copying.
    DataService.saveData("novel", "novel_account", snapshot);
  }

  static void notifyLoadResult(NovelAccountDataModel model, boolean success)
  {
    // Each listener gets its own AccountLoadResultTask with the same success flag.
    for (IAccountDataLoadListener listener : (ArrayList<IAccountDataLoadListener>) model.loadListeners)
      mainHandler.post(new AccountLoadResultTask(model, listener, success));
  }

  static boolean markDataLoaded(NovelAccountDataModel model)
  {
    model.dataLoaded = true;
    // Returns true unconditionally.
    return true;
  }

  public static NovelAccountDataModel getInstance()
  {
    // The holder class creates the instance on first use; sInstance then caches it.
    if (sInstance == null)
      sInstance = NovelAccountDataModel.SingletonHolder.instance;
    return sInstance;
  }

  public static abstract interface IAccountDataLoadListener
  {
    public abstract void loadResult(boolean success);
  }

  private static final class SingletonHolder
  {
    public static final NovelAccountDataModel instance = new NovelAccountDataModel();
  }
}
