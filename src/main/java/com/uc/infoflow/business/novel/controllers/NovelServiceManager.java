/*
 * Keeps one lazily created manager that caches the novel services. Only the catalog service is
 * created here, on its first request; the other package-visible service fields are not assigned in
 * this class.
 */
package com.uc.infoflow.business.novel.controllers;

import com.uc.infoflow.business.novel.service.AbstractNovelReaderService;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.service.NovelService;
import com.uc.infoflow.business.novel.service.NovelUpdateService;
import com.uc.infoflow.business.novel.service.download.NovelDownloadService;

public final class NovelServiceManager
{
  private static NovelServiceManager instance;
  NovelService novelService;
  NovelDownloadService novelDownloadService;
  NovelUpdateService novelUpdateService;
  private NovelCatalogService novelCatalogService;
  AbstractNovelReaderService novelReaderService;

  private NovelServiceManager()
  {
  }

  public static NovelServiceManager getInstance()
  {
    if (instance == null)
      instance = new NovelServiceManager();
    return instance;
  }

  /**
   * The callback is used only on the first call; later calls return the cached service and ignore
   * the argument.
   */
  public final NovelCatalogService getCatalogService(INovelDispatcherServiceCallback paramINovelDispatcherServiceCallback)
  {
    if (this.novelCatalogService == null)
      this.novelCatalogService = new NovelCatalogService(paramINovelDispatcherServiceCallback);
    return this.novelCatalogService;
  }
}
