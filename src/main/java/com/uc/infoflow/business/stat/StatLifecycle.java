/*
 * Sends lifecycle messages to StatAgent. init posts message 1 with the application context and a
 * bundle of build and config fields; onResume, onPause and onDestroy post 2, 3 and 5. The static
 * initialized flag gates those last three, so they do nothing before init or after onDestroy, and
 * init must run again before they send anything.
 */
package com.uc.infoflow.business.stat;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.uc.acs.StatAgent;

import com.uc.base.system.platform.AppContext;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;

public final class StatLifecycle
{
  /**
   * Set after the init message is sent, and cleared only by onDestroy.
   */
  private static boolean initialized = false;

  public static void init()
  {
    Bundle data = new Bundle();
    // utdid comes from the UBIUtdId entry in KeyValueStore, and bid, ch, btype and bmode come from
    // ConfigManager; the other fields are fixed strings.
    data.putString("utdid", KeyValueStore.getStringValue("UBIUtdId"));
    data.putString("fr", "android");
    data.putString("ver", "3.9.7.404");
    data.putString("bid", ConfigManager.getInstance().getConfigString("bid"));
    data.putString("pfid", "190");
    data.putString("bseq", "190524141512");
    data.putString("ch", ConfigManager.getInstance().getConfigString("channel"));
    data.putString("prd", "FeedReaderApp");
    data.putString("btype", ConfigManager.getInstance().getConfigString("btype"));
    data.putString("bmode", ConfigManager.getInstance().getConfigString("bmode"));
    data.putString("sver", "release");
    Context context = AppContext.getApplicationContext();
    Message message = Message.obtain();
    message.what = 1;
    message.obj = context;
    message.setData(data);
    StatAgent.getInstance().sendMessage(message);
    // The flag is set on every call, so calling init twice sends message 1 twice.
    initialized = true;
  }

  public static void onDestroy()
  {
    if (initialized)
    {
      Message message = Message.obtain();
      message.what = 5;
      StatAgent.getInstance().sendMessage(message);
      initialized = false;
    }
  }

  public static void onPause()
  {
    if (initialized)
    {
      Message message = Message.obtain();
      message.what = 3;
      StatAgent.getInstance().sendMessage(message);
    }
  }

  public static void onResume()
  {
    if (initialized)
    {
      Message message = Message.obtain();
      message.what = 2;
      StatAgent.getInstance().sendMessage(message);
    }
  }
}
