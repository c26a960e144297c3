/*
 * Collects the ids of stored novels of type 4 or 7 whose updateStatus is -1, then asks the update
 * service's checker for updates in batches. When the service has no checker, nothing is done.
 */
package com.uc.infoflow.business.novel.controllers;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.NovelUpdateChecker;
import com.uc.infoflow.business.novel.service.NovelUpdateService;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;

final class NovelUpdateRunnable
  implements Runnable
{
  final NovelDispatcher dispatcher;

  NovelUpdateRunnable(NovelDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public final void run()
  {
    NovelUpdateService updateService = this.dispatcher.getNovelUpdateService();
    if (updateService.updateChecker != null)
    {
      NovelUpdateChecker updateChecker = updateService.updateChecker;
      int batchStart = 0;
      ArrayList novelIds = new ArrayList();
      ArrayList novels = NovelModel.getInstance().getNovelInfoList();
      if ((novels != null) && (novels.size() > 0))
        for (int k = 0; k < novels.size(); k++)
        {
          NovelInfo novelInfo = (NovelInfo)novels.get(k);
          // Null entries, other types, and any updateStatus other than -1 are skipped.
          if ((novelInfo == null) || ((novelInfo.novelType != 4) && (novelInfo.novelType != 7)) || (novelInfo.updateStatus != -1))
            continue;
          novelIds.add(((NovelInfo)novels.get(k)).getNovelId());
        }
      // request updates in batches of 50 ids; a network failure ends the scan
      try
      {
      // With 120 ids, the calls cover 0-50 and 50-100, then 100-120 through the final branch,
      // which returns. Exactly 50 ids gives a single call, and no ids gives none.
      while (batchStart < novelIds.size())
      {
        if (batchStart + 50 >= novelIds.size())
        {
          updateChecker.checkUpdates(novelIds.subList(batchStart, novelIds.size()));
          return;
        }
        updateChecker.checkUpdates(novelIds.subList(batchStart, batchStart + 50));
        batchStart = batchStart + 50;
      }
      }
      catch (NovelNetworRequestHelper.NetworkException e)
      {
        ExceptionHandler.processFatalException(e);
      }
    }
  }
}
