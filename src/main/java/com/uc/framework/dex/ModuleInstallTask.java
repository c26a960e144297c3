/*
 * Installs one module from a package already in the module directory on a background thread or,
 * when no package is found and downloading is allowed, starts a download over Wi-Fi. A file
 * qualifies only if its size equals the registry size, its name starts with the module name and
 * its md5 matches; the first such file is used. After a successful install it clears leftover
 * packages for that module. Stat events record each outcome: 4 before installing, 5 after a
 * successful install, 6 after submitting a download, 7 when not on Wi-Fi.
 */
package com.uc.framework.dex;

import com.uc.base.download.DownloadServiceProxy;
import com.uc.base.system.NetworkUtil;
import com.uc.framework.aerie.ModuleManager;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.util.base.file.FileUtils;

import java.io.File;

final class ModuleInstallTask
  implements Runnable
{
  /**
   * False when the task is run after a download has finished, so a package that is still missing
   * or invalid is not downloaded again.
   */
  final boolean autoDownload;
  final ModuleInitHelper moduleHelper;
  final ModuleRegistry.ModuleInfo moduleInfo;
  final int moduleId;

  ModuleInstallTask(ModuleInitHelper helper, ModuleRegistry.ModuleInfo moduleInfo, int moduleId, boolean autoDownload)
  {
    this.moduleHelper = helper;
    this.moduleInfo = moduleInfo;
    this.moduleId = moduleId;
    this.autoDownload = autoDownload;
  }

  @Override
  public final void run()
  {
    File moduleDir = new File(this.moduleHelper.mModuleDownloadPath);
    long startTime = System.currentTimeMillis();
    // Look for an already downloaded package with matching size, name prefix and md5
    File packageFile = null;
    if (moduleDir.exists())
    {
      File[] files = moduleDir.listFiles();
      if ((files != null) && (files.length > 0))
      {
        String name = this.moduleInfo.name;
        for (int i = 0; i < files.length; i++)
        {
          File file = files[i];
          // && short-circuits, so the md5 check, which reads the file, runs only for files whose
          // size and name already match.
          if ((file.length() == this.moduleInfo.fileSize) && (file.getName().startsWith(name)) && (FileUtils.checkFileMd5(file, this.moduleInfo.md5, 1000L)))
          {
            packageFile = file;
            break;
          }
        }
      }
    }
    new StringBuilder("ModuleInitHelper : ").append(this.moduleInfo.name).append("组件查找耗时:").append(System.currentTimeMillis() - startTime);
    if ((packageFile != null) && (packageFile.exists()))
    {
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statModuleEvent(this.moduleId, 4, this.moduleInfo.version.toString());
      new StringBuilder("ModuleInitHelper : ").append(this.moduleInfo.name).append("组件开始安装");
      // If the install fails, nothing else happens: no download is tried and the package stays in
      // the directory.
      boolean installed = ModuleManager.getInstance().install(packageFile);
      new StringBuilder("ModuleInitHelper : ").append(this.moduleInfo.name).append("组件安装").append(installed ? "成功" : "失败");
      if (installed)
      {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.statModuleEvent(this.moduleId, 5, this.moduleInfo.version.toString());
        // Cleanup runs on this same background thread; if the install made the registry version
        // current, every package file for the module is deleted.
        this.moduleHelper.clearUnusedModuleFile(this.moduleId);
      }
      return;
    }
    new StringBuilder("ModuleInitHelper : ").append(this.moduleInfo.name).append("组件查找失败");
    if (!this.autoDownload)
      return;
    // Downloads start only on Wi-Fi; otherwise the module stays missing until
    // installOrDownloadModule runs again.
    if (NetworkUtil.isWifiNetwork())
    {
      new StringBuilder("ModuleInitHelper : ").append(this.moduleInfo.name).append("组件开始下载");
      // The package is downloaded into the same directory this task searches and is named after
      // the module, so a later search can find it by name prefix.
      DownloadTask task = DownloadTask.Factory.create(this.moduleInfo.downloadUrl, this.moduleHelper.mModuleDownloadPath, this.moduleInfo.name, 1004);
      DownloadServiceProxy.InstanceHolder.getInstance().submitTask(task.info);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statModuleEvent(this.moduleId, 6, this.moduleInfo.version.toString());
      return;
    }
    InfoFlowStatReporter.getInstance();
    InfoFlowStatReporter.statModuleEvent(this.moduleId, 7, this.moduleInfo.version.toString());
  }
}
