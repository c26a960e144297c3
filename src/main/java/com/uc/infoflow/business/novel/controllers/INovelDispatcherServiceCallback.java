/*
 * Callback through which novel components get the shared novel, download, update, catalog and
 * reader services; NovelServiceManager hands it to the catalog service it creates.
 */
package com.uc.infoflow.business.novel.controllers;

import com.uc.infoflow.business.novel.service.AbstractNovelReaderService;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.service.NovelService;
import com.uc.infoflow.business.novel.service.NovelUpdateService;
import com.uc.infoflow.business.novel.service.download.NovelDownloadService;

public abstract interface INovelDispatcherServiceCallback
{
  public abstract NovelService getNovelService();

  public abstract NovelDownloadService getNovelDownloadService();

  public abstract NovelUpdateService getNovelUpdateService();

  public abstract NovelCatalogService getNovelCatalogService();

  /**
   * This is the only getter that takes a parameter; implementations decide what the int selects.
   */
  public abstract AbstractNovelReaderService getNovelReaderService(int paramInt);
}
