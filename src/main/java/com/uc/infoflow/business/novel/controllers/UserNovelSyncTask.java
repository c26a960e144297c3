package com.uc.infoflow.business.novel.controllers;

import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;

final class UserNovelSyncTask
  implements Runnable
{
  final NovelDispatcher dispatcher;

  UserNovelSyncTask(NovelDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  /**
   * Fetches the account token for the current account, looked up when the task runs rather than when it is
   * created.
   */
  public final void run()
  {
    // Passes null to requestToken when no user is logged in.
    AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
    String uid = userInfo == null ? null : userInfo.mUid;
    NovelHttpClient.requestToken(uid);
  }
}
