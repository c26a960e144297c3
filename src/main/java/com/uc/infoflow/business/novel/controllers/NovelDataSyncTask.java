package com.uc.infoflow.business.novel.controllers;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;

final class NovelDataSyncTask
  implements Runnable
{
  final NovelSyncController syncController;
  final String bookId;

  NovelDataSyncTask(NovelSyncController syncController, String bookId)
  {
    this.syncController = syncController;
    this.bookId = bookId;
  }

  /**
   * Fetches the account token for the user id captured at construction; the controller reference is unused here.
   */
  public final void run()
  {
    NovelHttpClient.requestToken(this.bookId);
  }
}
