/*
 * Posted to the UI thread after the WEEX_MODULE_ID module loads, so any first-time setup in
 * WeexFramework.getInstance happens on that thread.
 */
package com.uc.framework.dex;

import com.uc.infoflow.business.weex.WeexFramework;

final class WeexInitTask
  implements Runnable
{
  final ModuleInitHelper moduleHelper;

  WeexInitTask(ModuleInitHelper helper)
  {
    this.moduleHelper = helper;
  }

  @Override
  public final void run()
  {
    WeexFramework.getInstance();
  }
}
