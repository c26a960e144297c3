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
   * Fetches the account token for the user id captured at construction; the controller reference is unused here.
   */
  public final void run()
  {
    NovelHttpClient.requestToken(this.bookId);
  }
}
