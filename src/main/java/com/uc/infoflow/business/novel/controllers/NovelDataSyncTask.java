package com.uc.infoflow.business.novel.controllers;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;

final class NovelDataSyncTask
  implements Runnable
{
  final NovelSyncController syncController;
  final String bookId;

  NovelDataSyncTask(NovelSyncController paramNovelSyncController, String paramString)
  {
    this.syncController = paramNovelSyncController;
    this.bookId = paramString;
  }

  /**
   * Syncs using the book id captured at construction; the controller reference is unused here.
   */
  public final void run()
  {
    NovelHttpClient.syncNovels(this.bookId);
  }
}
