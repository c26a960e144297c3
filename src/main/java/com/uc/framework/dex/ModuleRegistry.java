/*
 * Singleton table of the dex modules the app knows, each described by a ModuleInfo with id, loader
 * type, name, expected file size, md5, download URL and version. The single entry is built in the
 * constructor, which reads its download URL from the parameter service when RegistryHolder first
 * creates the registry. Lookups by id go through modulesById; lookups by name or download URL scan
 * modules, which keeps registration order.
 */
package com.uc.framework.dex;

import android.text.TextUtils;

import com.uc.base.aerie.Version;
import com.uc.business.us.UcParamService;
import com.uc.framework.aerie.DexLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ModuleRegistry
{
  /**
   * Static, but assigned in the instance constructor, so it stays null until the singleton is
   * created.
   */
  protected static String weexDownloadUrl;
  /**
   * modulesById and modules hold the same ModuleInfo objects, so a new module must go into both
   * for id, name and URL lookups to agree.
   */
  protected HashMap modulesById;
  protected List modules;

  private ModuleRegistry()
  {
    this.modulesById = new HashMap();
    this.modules = new ArrayList();
    weexDownloadUrl = UcParamService.getInstance().getUcParam("weex_module_download_url");
    ModuleInfo moduleInfo = new ModuleInfo();
    moduleInfo.id = ModuleIds.WEEX_MODULE_ID;
    moduleInfo.moduleType = DexLoader.MODULE.WEEX;
    moduleInfo.name = "starkwx";
    moduleInfo.fileSize = 2763210L;
    moduleInfo.md5 = "1fc4fd5d08a7a550a8fce19aca18d637";
    moduleInfo.downloadUrl = weexDownloadUrl;
    moduleInfo.version = new Version("2.0.0.21");
    this.modulesById.put(Integer.valueOf(ModuleIds.WEEX_MODULE_ID), moduleInfo);
    this.modules.add(moduleInfo);
  }

  /**
   * Builds a new list on each call, in registration order.
   */
  public final List getModuleIds()
  {
    ArrayList ids = new ArrayList();
    Iterator iterator = this.modules.iterator();
    while (iterator.hasNext())
    {
      ModuleInfo moduleInfo = (ModuleInfo)iterator.next();
      ids.add(Integer.valueOf(moduleInfo.id));
    }
    return ids;
  }

  /**
   * Returns null for an unregistered id.
   */
  public final ModuleInfo getModule(int id)
  {
    return (ModuleInfo)this.modulesById.get(Integer.valueOf(id));
  }

  /**
   * A null or empty url returns null, and a module whose downloadUrl is null never matches because
   * url.equals(null) is false.
   */
  public final ModuleInfo findByDownloadUrl(String url)
  {
    if (!TextUtils.isEmpty(url))
    {
      Iterator iterator = this.modules.iterator();
      while (iterator.hasNext())
      {
        ModuleInfo moduleInfo = (ModuleInfo)iterator.next();
        if (url.equals(moduleInfo.downloadUrl))
          return moduleInfo;
      }
    }
    return null;
  }

  public final ModuleInfo findByName(String name)
  {
    if (!TextUtils.isEmpty(name))
    {
      Iterator iterator = this.modules.iterator();
      while (iterator.hasNext())
      {
        ModuleInfo moduleInfo = (ModuleInfo)iterator.next();
        if (name.equals(moduleInfo.name))
          return moduleInfo;
      }
    }
    return null;
  }

  static final class RegistryHolder
  {
    static final ModuleRegistry INSTANCE = new ModuleRegistry();
  }

  /**
   * A non-static inner class, so each instance belongs to the ModuleRegistry that created it; its
   * package-private fields are written only in the registry constructor.
   */
  protected final class ModuleInfo
  {
    long fileSize;
    String md5;
    DexLoader.MODULE moduleType;
    String downloadUrl;
    Version version;
    int id;
    String name;

    protected ModuleInfo()
    {
    }
  }
}
