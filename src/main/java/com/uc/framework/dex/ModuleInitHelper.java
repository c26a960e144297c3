/*
 * Singleton that loads, installs, downloads and cleans up the dex modules listed in
 * ModuleRegistry. init must run first: it points the module directory at the app files dir,
 * registers as download client 1004, and loads each registered module whose installed version
 * matches the registry, uninstalling other installed versions. After init, a MODULE_READY
 * notification posts background install-or-download tasks and a cleanup task. Download callbacks
 * retry the install without downloading again, and a successful load of the WEEX_MODULE_ID module
 * posts WeexInitTask to the UI thread.
 */
package com.uc.framework.dex;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.aerie.Module;
import com.uc.base.aerie.Version;
import com.uc.base.download.DownloadServiceProxy;
import com.uc.base.download.IDownloadClient;
import com.uc.framework.aerie.DexLoader;
import com.uc.framework.aerie.ModuleManager;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.NotificationIds;
import com.uc.infoflow.base.download.DownloadTaskInfo;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.Iterator;

public class ModuleInitHelper extends IDownloadClient.Stub
  implements DexLoader.Listener, INotify
{
  /**
   * 86400000 ms is 24 hours; clearUnusedModuleFile uses the same age limit as a literal.
   */
  private static final int MODULE_FILE_EXPIRE_TIME = 86400000;
  private static final String TAG = "ModuleInitHelper : ";
  /**
   * Set only after init succeeds. It stops init from running twice and keeps notify from acting
   * before the module path is set.
   */
  private boolean mInited;
  /**
   * The start value is replaced by initPath. ModuleInstallTask reads this path both to search for
   * packages and as the download target, and it always ends with File.separator.
   */
  String mModuleDownloadPath = InfoFlowDownloader.downloadDir + "module" + File.separator;

  private ModuleInitHelper()
  {
    // Registration happens in the private constructor, so the singleton receives MODULE_READY even
    // before init; notify ignores it until mInited is true.
    NotificationCenter.getInstance().register(this, NotificationIds.MODULE_READY);
  }

  public static final ModuleInitHelper getInstance()
  {
    // The holder class is initialized on the first call, so the JVM creates the instance lazily
    // and exactly once.
    return InstanceHolder.INSTANCE;
  }

  public void init(Context context)
  {
    // initPath runs only while not yet inited; if it fails, mInited stays false and a later call
    // tries again.
    if ((!this.mInited) && (initPath(context)))
    {
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statModuleEvent(-1, 20, new Version(0, 0, 0, 0).toString());
      ModuleRegistry registry = ModuleRegistry.RegistryHolder.INSTANCE;
      // ModuleInstallTask passes the same id 1004 to the download tasks it creates.
      DownloadServiceProxy.InstanceHolder.getInstance().addClient(1004, this);
      Iterator iterator = ModuleRegistry.RegistryHolder.INSTANCE.getModuleIds().iterator();
      while (iterator.hasNext())
        loadModule(((Integer)iterator.next()).intValue());
      this.mInited = true;
    }
  }

  private boolean initPath(Context context)
  {
    this.mModuleDownloadPath = context.getFilesDir().getAbsolutePath();
    if (TextUtils.isEmpty(this.mModuleDownloadPath))
      return false;
    // Example: a files dir of /data/x/files becomes /data/x/files/module/, and a trailing
    // separator is not doubled.
    if (this.mModuleDownloadPath.endsWith(File.separator))
      this.mModuleDownloadPath = (this.mModuleDownloadPath + "module" + File.separator);
    else
      this.mModuleDownloadPath = (this.mModuleDownloadPath + File.separator + "module" + File.separator);
    return true;
  }

  /**
   * DexLoader.load takes this object as its listener, so whether the load succeeded is reported
   * later through onLoaded.
   */
  private void loadModule(int moduleId)
  {
    String name = ModuleRegistry.RegistryHolder.INSTANCE.getModule(moduleId).name;
    if (TextUtils.isEmpty(name))
      return;
    // isModuleExist returns a version only when the installed one equals the registry version, so
    // null here covers both not installed and wrong version.
    Version version = isModuleExist(moduleId);
    if (version != null)
    {
      new StringBuilder("ModuleInitHelper : ").append(name).append("组件开始加载");
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statModuleEvent(moduleId, 1, version.toString());
      DexLoader.load(ModuleRegistry.RegistryHolder.INSTANCE.getModule(moduleId).moduleType, this);
      return;
    }
    // An installed module whose version does not match the expected one is uninstalled
    Module module = ModuleManager.getInstance().getModule(name);
    // No installed module at all: there is nothing to load or remove here, and
    // installOrDownloadModule on MODULE_READY handles fetching it.
    if (module == null)
      return;
    long startTime = System.currentTimeMillis();
    InfoFlowStatReporter.getInstance();
    InfoFlowStatReporter.statModuleEvent(moduleId, 3, module.getVersion().toString());
    ModuleManager.getInstance();
    ModuleManager.uninstall(module);
    new StringBuilder("ModuleInitHelper : 旧版").append(name).append("组件卸载耗时:").append(System.currentTimeMillis() - startTime);
  }

  private void installOrDownloadModule()
  {
    Iterator iterator = ModuleRegistry.RegistryHolder.INSTANCE.getModuleIds().iterator();
    while (iterator.hasNext())
      installOrDownloadModule(((Integer)iterator.next()).intValue(), true);
  }

  /**
   * allowDownload is true on MODULE_READY and false after a download finishes, so a package that
   * still cannot be found does not start another download.
   */
  private void installOrDownloadModule(int moduleId, boolean allowDownload)
  {
    ModuleRegistry.ModuleInfo moduleInfo = ModuleRegistry.RegistryHolder.INSTANCE.getModule(moduleId);
    // Already installed at the expected version, so no background work is posted.
    if (isModuleExist(moduleId) != null)
      return;
    ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ModuleInstallTask(this, moduleInfo, moduleId, allowDownload));
  }

  private void clearUnusedModuleFile()
  {
    ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new UnusedModuleCleanTask(this));
  }

  /**
   * Runs on background threads, from UnusedModuleCleanTask and after a successful install, and
   * only looks at files whose name starts with the module name. Example: module not installed,
   * three matching files older than a day, two of them with the right size and md5: the first
   * valid one in listing order is kept and the other two are deleted. Files younger than a day are
   * left alone.
   */
  final void clearUnusedModuleFile(int moduleId)
  {
    boolean keptValidFile = false;
    ModuleRegistry.ModuleInfo moduleInfo = ModuleRegistry.RegistryHolder.INSTANCE.getModule(moduleId);
    Version installedVersion = isModuleExist(moduleId);
    long now = System.currentTimeMillis();
    File moduleDir = new File(this.mModuleDownloadPath);
    if (moduleDir.exists())
    {
      File[] files = moduleDir.listFiles();
      // listFiles returns null when the path is not a directory or cannot be read.
      if ((files != null) && (files.length > 0))
      {
        String name = moduleInfo.name;
        int i = 0;
        int j = files.length;
        while (i < j)
        {
          File file = files[i];
          if (file.getName().startsWith(name))
          {
            // Once the matching version is installed, every package file for it is removed
            // whatever its age.
            if (installedVersion != null)
            {
              FileUtils.delete(file);
            }
            else if (now - file.lastModified() > 86400000L)
            {
              // Keep one expired but still valid package, delete the rest
              if ((!keptValidFile) && (file.length() == moduleInfo.fileSize) && (FileUtils.checkFileMd5(file, moduleInfo.md5, 1000L)))
                keptValidFile = true;
              else
                FileUtils.delete(file);
            }
          }
          i++;
        }
      }
    }
  }

  /**
   * Returns null when the registry name is empty, the module is not installed, or the installed
   * version differs from the registry version.
   */
  public Version isModuleExist(int moduleId)
  {
    Version version = null;
    ModuleRegistry.ModuleInfo moduleInfo = ModuleRegistry.RegistryHolder.INSTANCE.getModule(moduleId);
    if (!TextUtils.isEmpty(moduleInfo.name))
    {
      Module module = ModuleManager.getInstance().getModule(moduleInfo.name);
      if ((module != null) && (module.getVersion().compareTo(moduleInfo.version) == 0))
        version = module.getVersion();
    }
    return version;
  }

  @Override
  public void notify(Notification2 notification)
  {
    // Both steps need mModuleDownloadPath, which init sets; a notification that arrives before
    // init is dropped, not queued.
    if ((notification.id == NotificationIds.MODULE_READY) && (this.mInited))
    {
      installOrDownloadModule();
      clearUnusedModuleFile();
    }
  }

  @Override
  public void onLoaded(boolean loaded, String moduleName)
  {
    ModuleRegistry.ModuleInfo moduleInfo = ModuleRegistry.RegistryHolder.INSTANCE.findByName(moduleName);
    if (moduleInfo == null)
      return;
    // Only a successful load of WEEX_MODULE_ID with a known version goes further: it records stat
    // event 2 and posts WeexInitTask to the UI thread. Other modules and failed loads lead to no
    // further action.
    if (loaded)
    {
      if (moduleInfo.id == ModuleIds.WEEX_MODULE_ID)
      {
        Module module = ModuleManager.getInstance().getModule(moduleInfo.name);
        if ((module == null) || (module.getVersion() == null))
          return;
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.statModuleEvent(ModuleIds.WEEX_MODULE_ID, 2, module.getVersion().toString());
        new StringBuilder("ModuleInitHelper : ").append(moduleName).append("组件加载成功");
        ThreadManager.post(ThreadManager.THREAD_UI, new WeexInitTask(this));
      }
      return;
    }
    new StringBuilder("ModuleInitHelper : ").append(moduleInfo.name).append("组件加载失败");
  }

  @Override
  public void updateCreateTaskEvent(int event, int taskId, DownloadTaskInfo info)
  {
  }

  @Override
  public void updateObserver(int event, DownloadTaskInfo info)
  {
    if (info == null)
      return;
    // Events are matched to modules by download URL, and null info or an unknown URL is ignored.
    // Status 1005 records stat event 8 and retries the install with downloading disabled, 1006
    // records only stat event 9, and any other status does nothing.
    int status = DownloadStatusUtils.convertStatus(info.status);
    String url = info.url;
    ModuleRegistry.ModuleInfo moduleInfo = ModuleRegistry.RegistryHolder.INSTANCE.findByDownloadUrl(url);
    if (moduleInfo == null)
      return;
    if (status == 1005)
    {
      new StringBuilder("ModuleInitHelper : ").append(moduleInfo.name).append("组件下载成功");
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statModuleEvent(moduleInfo.id, 8, moduleInfo.version.toString());
      installOrDownloadModule(moduleInfo.id, false);
    }
    else if (status == 1006)
    {
      new StringBuilder("ModuleInitHelper : ").append(moduleInfo.name).append("组件下载失败");
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.statModuleEvent(moduleInfo.id, 9, moduleInfo.version.toString());
    }
  }

  private static final class InstanceHolder
  {
    private static final ModuleInitHelper INSTANCE = new ModuleInitHelper();
  }
}
