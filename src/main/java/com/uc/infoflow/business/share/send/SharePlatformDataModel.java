/*
 * Keeps one process-wide copy of the Sina platform's login data, namely access token, expiry time,
 * user id and failure count, under platform id 0. The constructor loads it from KeyValueStore;
 * updatePlatformData, clearPlatformData and recordLoginResult change the in-memory object and then
 * post a PlatformRunnable to a handler on the background looper. Only updatePlatformData notifies
 * the registered IOnPlatformDataChangedListener objects. Any id other than 0 is unknown: lookups
 * return null and changes are refused.
 */
package com.uc.infoflow.business.share.send;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.uc.base.system.context.AppContext;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.business.share.export.PlatformData;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class SharePlatformDataModel
{
  /**
   * Created lazily by getInstance.
   */
  private static SharePlatformDataModel instance = null;
  private PlatformData.SinaPlatformData sinaData;
  /**
   * IOnPlatformDataChangedListener entries, iterated by updatePlatformData while holding the
   * list's own lock.
   */
  ArrayList listeners = new ArrayList();
  /**
   * Handler on the background looper that receives every PlatformRunnable.
   */
  private Handler mHandler;
  Context mContext;

  private SharePlatformDataModel()
  {
    this.mHandler = new NovelHandler(getClass().getName() + 80, ThreadManager.getBackgroundLooper());
    this.mContext = AppContext.getApplicationContext();
    loadSinaData();
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized SharePlatformDataModel getInstance()
  {
    if (instance == null)
      instance = new SharePlatformDataModel();
    return instance;
  }

  /**
   * Reuses the existing SinaPlatformData when there is one, so calling it again reloads stored
   * values into the same object other code already holds. Missing expiry or error-count values
   * read as "0"; an exception is reported and the object keeps what it held before the failing
   * step.
   */
  public final void loadSinaData()
  {
    try
    {
      this.mContext.getSharedPreferences("shr_plf_pref", 0);
      String token = KeyValueStore.getStringValue("sina_token", null);
      long expires = parseLongOrZero(KeyValueStore.getStringValue("sina_expires", "0"));
      String uid = KeyValueStore.getStringValue("sina_uid", null);
      int errorCount = parseIntOrZero(KeyValueStore.getStringValue("sina_error_time", "0"));
      if (this.sinaData == null)
        this.sinaData = new PlatformData.SinaPlatformData();
      new StringBuilder("setupSinaPlatformData token = ").append(token).append("\n expires = ").append(expires).append("\n uid = ").append(uid);
      this.sinaData.setAccessToken(token);
      this.sinaData.setExpiresTime(expires);
      this.sinaData.setUid(uid);
      this.sinaData.setErrorCount(errorCount);
    }
    catch (Exception e)
    {
      ExceptionHandler.processFatalException(e);
    }
  }

  /**
   * Returns 0 for null or malformed text, so "12x" gives 0, and reports the parse exception.
   */
  private static long parseLongOrZero(String text)
  {
    long value;
    try
    {
      value = Long.parseLong(text);
    }
    catch (Exception e)
    {
      ExceptionHandler.processFatalException(e);
      value = 0L;
    }
    return value;
  }

  /**
   * Integer counterpart of parseLongOrZero, with the same fallback to 0.
   */
  private static int parseIntOrZero(String text)
  {
    int value;
    try
    {
      value = Integer.parseInt(text);
    }
    catch (Exception e)
    {
      ExceptionHandler.processFatalException(e);
      value = 0;
    }
    return value;
  }

  /**
   * Only id 0 has data; any other id yields null, which callers treat as an unsupported platform.
   */
  public final PlatformData getPlatformData(int platformId)
  {
    PlatformData platformData = null;
    switch (platformId)
    {
    case 0:
      platformData = this.sinaData;
      break;
    default:
      break;
    }
    return platformData;
  }

  /**
   * Platform 0's values are saved by PlatformRunnable, on the background handler.
   */
  private void notifyPlatformData(PlatformData platformData)
  {
    RequestParams requestParams = platformData.toRequestParams();
    if (platformData.getPlatformId() == 0)
      this.mHandler.post(new PlatformRunnable(this, requestParams));
    else
      this.mHandler.post(new PlatformRunnable(this, requestParams));
  }

  /**
   * Stores a login reply for platform 0. expires_in is in seconds and becomes an absolute time in
   * milliseconds, so "3600" gives now plus 3,600,000. A missing, zero or malformed expires_in, or
   * a null token or uid, keeps the stored value. Listeners run on the caller's thread, after the
   * save is posted, and only for known ids.
   */
  public final void updatePlatformData(int platformId, Bundle bundle)
  {
    boolean known = true;
    switch (platformId)
    {
    case 0:
    {
      String token = bundle.getString("access_token");
      String expiresIn = bundle.getString("expires_in");
      long expiresSeconds = parseLongOrZero(expiresIn);
      long expiresTime = 0L;
      if (expiresSeconds > 0L)
        expiresTime = 1000L * expiresSeconds + System.currentTimeMillis();
      String uid = bundle.getString("uid");
      new StringBuilder("updateSinaWeiboData token = ").append(token).append("\n expires = ").append(expiresIn).append("\n uid = ").append(uid);
      if (token != null)
        this.sinaData.setAccessToken(token);
      if (expiresTime > 0L)
        this.sinaData.setExpiresTime(expiresTime);
      if (uid != null)
        this.sinaData.setUid(uid);
      notifyPlatformData(this.sinaData);
      break;
    }
    default:
      known = false;
      break;
    }
    if (known)
    {
      synchronized (this.listeners)
      {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext())
        {
          IOnPlatformDataChangedListener listener = (IOnPlatformDataChangedListener)iterator.next();
          listener.onPlatformDataChanged(platformId);
        }
      }
    }
  }

  /**
   * Resets the Sina data to empty strings and zeros and posts the save; unknown ids return false.
   * Listeners are not told.
   */
  public final boolean clearPlatformData(int platformId)
  {
    boolean cleared = true;
    switch (platformId)
    {
    case 0:
      this.sinaData.setAccessToken("");
      this.sinaData.setErrorCount(0);
      this.sinaData.setExpiresTime(0L);
      this.sinaData.setUid("");
      notifyPlatformData(this.sinaData);
      break;
    default:
      cleared = false;
      break;
    }
    return cleared;
  }

  public final void recordLoginResult(int platformId, boolean success)
  {
    PlatformData platformData = getPlatformData(platformId);
    if (platformData == null)
      return;
    if (success)
    {
      platformData.setErrorCount(0);
      notifyPlatformData(platformData);
    }
    else
    {
      // Counts 0 to 3 each rise by one on a failure; with the count at 4 the next failure clears
      // everything, so the fifth failure in a row after a success drops the login.
      int errorCount = platformData.getErrorCount();
      // Too many failures drop the stored login data
      if (errorCount >= 4)
      {
        clearPlatformData(platformId);
      }
      else
      {
        platformData.setErrorCount(errorCount + 1);
        notifyPlatformData(platformData);
      }
    }
  }

  /**
   * onPlatformDataChanged receives the id whose data changed.
   */
  public static abstract interface IOnPlatformDataChangedListener
  {
    public abstract void onPlatformDataChanged(int platformId);

    public abstract void onLoginComplete(ThirdPartyLoginManager.AuthRequest request);
  }
}
