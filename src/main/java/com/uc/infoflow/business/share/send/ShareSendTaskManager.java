/*
 * Holds a send configuration together with a task queue, a running flag and a listener list;
 * ISendStateListener is the callback that receives SendState updates.
 */
package com.uc.infoflow.business.share.send;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ShareSendTaskManager
{
  private LinkedList taskQueue = new LinkedList();
  private boolean running = false;
  private ShareSendConfig sendConfig;
  ArrayList listeners = new ArrayList();

  public ShareSendTaskManager(ShareSendConfig sendConfig)
  {
    this.sendConfig = sendConfig;
  }

  public static abstract interface ISendStateListener
  {
    public abstract void onSendState(SendState paramSendState);
  }
}
