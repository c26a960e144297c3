package com.uc.infoflow.business.stat;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.uc.acs.StatAgent;

import com.uc.base.system.platform.AppContext;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;

/**
 * Forwards app lifecycle to StatAgent. Resume, pause and destroy are sent only between init and
 * onDestroy.
 */
public final class StatLifecycle
{
  private static boolean initialized = false;

  /**
   * Nothing guards against repeat calls. Each call sends message 1 with the bundle and application
   * context again.
   */
  public static void init()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("utdid", KeyValueStore.getStringValue("UBIUtdId"));
    localBundle.putString("fr", "android");
    localBundle.putString("ver", "3.9.7.404");
    localBundle.putString("bid", ConfigManager.getInstance().getConfigString("bid"));
    localBundle.putString("pfid", "190");
    localBundle.putString("bseq", "190524141512");
    localBundle.putString("ch", ConfigManager.getInstance().getConfigString("channel"));
    localBundle.putString("prd", "FeedReaderApp");
    localBundle.putString("btype", ConfigManager.getInstance().getConfigString("btype"));
    localBundle.putString("bmode", ConfigManager.getInstance().getConfigString("bmode"));
    localBundle.putString("sver", "release");
    Context localContext = AppContext.getApplicationContext();
    Message localMessage = Message.obtain();
    localMessage.what = 1;
    localMessage.obj = localContext;
    localMessage.setData(localBundle);
    StatAgent.getInstance().sendMessage(localMessage);
    initialized = true;
  }

  public static void onDestroy()
  {
    if (initialized)
    {
      Message localMessage = Message.obtain();
      localMessage.what = 5;
      StatAgent.getInstance().sendMessage(localMessage);
      // Cleared so later pause or resume calls send nothing until init runs again.
      initialized = false;
    }
  }

  public static void onPause()
  {
    if (initialized)
    {
      Message localMessage = Message.obtain();
      localMessage.what = 3;
      StatAgent.getInstance().sendMessage(localMessage);
    }
  }

  public static void onResume()
  {
    if (initialized)
    {
      Message localMessage = Message.obtain();
      localMessage.what = 2;
      StatAgent.getInstance().sendMessage(localMessage);
    }
  }
}
