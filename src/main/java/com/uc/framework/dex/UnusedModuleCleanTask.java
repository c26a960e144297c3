/*
 * Posted to a background thread after MODULE_READY; it runs ModuleInitHelper.clearUnusedModuleFile
 * for each registered module id in turn and times the whole pass.
 */
package com.uc.framework.dex;

import java.util.Iterator;

final class UnusedModuleCleanTask
  implements Runnable
{
  final ModuleInitHelper moduleHelper;

  UnusedModuleCleanTask(ModuleInitHelper helper)
  {
    this.moduleHelper = helper;
  }

  @Override
  public final void run()
  {
    long startTime = System.currentTimeMillis();
    Iterator iterator = ModuleRegistry.RegistryHolder.INSTANCE.getModuleIds().iterator();
    while (iterator.hasNext())
      this.moduleHelper.clearUnusedModuleFile(((Integer)iterator.next()).intValue());
    new StringBuilder("ModuleInitHelper : 清理无用组件耗时:").append(System.currentTimeMillis() - startTime);
  }
}
