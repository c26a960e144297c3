package com.uc.infoflow.business.novel.controllers;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.NovelUpdateChecker;
import com.uc.infoflow.business.novel.service.NovelUpdateService;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;

final class NovelUpdateRunnable
  implements Runnable
{
  final NovelDispatcher dispatcher;

  NovelUpdateRunnable(NovelDispatcher paramNovelDispatcher)
  {
    this.dispatcher = paramNovelDispatcher;
  }

  public final void run()
  {
    NovelUpdateService localNovelUpdateService = this.dispatcher.getNovelUpdateService();
    // Without an update checker nothing is scanned or sent.
    if (localNovelUpdateService.updateChecker != null)
    {
      NovelUpdateChecker localUpdateChecker = localNovelUpdateService.updateChecker;
      int i = 0;
      ArrayList localArrayList = new ArrayList();
      ArrayList localArrayList1 = NovelModel.getInstance().getNovelInfoList();
      if ((localArrayList1 != null) && (localArrayList1.size() > 0))
        for (int k = 0; k < localArrayList1.size(); k++)
        {
          NovelInfo localNovelInfo = (NovelInfo)localArrayList1.get(k);
          // Only novels of type 4 or 7 whose updateStatus is still -1 are queued for an update
          // check; null entries are skipped.
          if ((localNovelInfo == null) || ((localNovelInfo.novelType != 4) && (localNovelInfo.novelType != 7)) || (localNovelInfo.updateStatus != -1))
            continue;
          localArrayList.add(((NovelInfo)localArrayList1.get(k)).getNovelId());
        }
      // request updates in batches of 50 ids; a network failure ends the scan
      try
      {
      while (i < localArrayList.size())
      {
        // The final batch may be shorter than 50; 120 ids give batches 0-50, 50-100 and 100-120,
        // then the loop returns.
        if (i + 50 >= localArrayList.size())
        {
          // subList is a view of the id list, so the list must not change while checkUpdates uses
          // it.
          localUpdateChecker.checkUpdates(localArrayList.subList(i, localArrayList.size()));
          return;
        }
        localUpdateChecker.checkUpdates(localArrayList.subList(i, i + 50));
        i = i + 50;
      }
      }
      catch (NovelNetworRequestHelper.NetworkException e)
      {
        ExceptionHandler.processFatalException(e);
      }
    }
  }
}
