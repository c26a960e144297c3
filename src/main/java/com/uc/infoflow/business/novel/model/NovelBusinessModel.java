/*
 * Implements INovelModel over a NovelModel that holds the shelf list, a list of entries put but
 * not shelved, the anchor, dirty flags and a handler carrying flush, save, backup and cleanup
 * tasks. Most updates change a NovelInfo or the NovelModel, then set listDirty and backupDirty and
 * call NovelModel.scheduleSave, so the write goes through NovelModel rather than happening inline.
 * Queries read NovelModel's list or its sorted list (sort type 1) and filter it by type,
 * fingerprint, luid or path. Two kinds of listener are called: one add listener per novel type
 * after each successful add, and modify listeners after a notifying add or a top-index change.
 */
package com.uc.infoflow.business.novel.model;

import android.text.TextUtils;

import com.uc.browser.DataService;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelResponseParser;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.TicketsInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class NovelBusinessModel
  implements INovelModel
{
  /**
   * Maps a boxed novel type to the single listener told about successful adds of that type.
   */
  private HashMap addToShelfListeners = new HashMap();
  /**
   * Receive an action code: 0 after a notifying add, 2 after a top-index change.
   */
  private List modelModifyListeners = new ArrayList();
  private NovelModel novelModel;

  NovelBusinessModel(NovelModel novelModel)
  {
    this.novelModel = novelModel;
  }

  @Override
  public final boolean addNovelInfoToBookshelf(NovelInfo novelInfo)
  {
    return addNovelInfoInternal(novelInfo, true);
  }

  /**
   * The info must be non-null with a non-empty id, and a type-0 novel also needs both name and
   * author; other types skip that check. Returns false for invalid input or an entry already
   * shelved. notifyListeners affects only the modify listeners, while the per-type add listener
   * fires on every successful add.
   */
  private boolean addNovelInfoInternal(NovelInfo novelInfo, boolean notifyListeners)
  {
    boolean added = false;
    if ((novelInfo != null) && (!TextUtils.isEmpty(novelInfo.getNovelId()))
        && ((novelInfo.novelType != 0) || ((!TextUtils.isEmpty(novelInfo.novelName)) && (!TextUtils.isEmpty(novelInfo.novelAuthor)))))
    {
      if (!this.novelModel.isInBookshelf(novelInfo))
      {
        // Add time is kept in seconds (5000 ms gives 5), and the last-operation time starts equal
        // to it.
        novelInfo.setLastAddTime(System.currentTimeMillis() / 1000L);
        novelInfo.setLastOptTime(novelInfo.lastAddTime);
        added = this.novelModel.addNovelInfoToBookshelf(novelInfo);
        if ((added) && (notifyListeners))
          notifyModelModify(0, novelInfo.getNovelId());
      }
      else
      {
        added = false;
      }
      if ((added) && (this.addToShelfListeners.containsKey(Integer.valueOf(novelInfo.novelType))))
        ((INovelAddToShelfListener)this.addToShelfListeners.get(Integer.valueOf(novelInfo.novelType))).onNovelAdd(novelInfo.novelType, novelInfo.getNovelId(), novelInfo.offlineFilePath);
    }
    return added;
  }

  @Override
  public final boolean addNovelInfoToBookshelfWithoutCloudSync(NovelInfo novelInfo)
  {
    return addNovelInfoInternal(novelInfo, false);
  }

  @Override
  public final ArrayList getNovelInfoList(int type, String key, String value)
  {
    return this.novelModel.getNovelInfoList(type, key, value);
  }

  @Override
  public final NovelInfo getNovelInfo(String novelName, String novelAuthor)
  {
    // Returns null only when both are empty; if just one is given, the key is still built from the
    // pair and looked up as an id.
    return (TextUtils.isEmpty(novelAuthor) && TextUtils.isEmpty(novelName)) ? null
        : this.novelModel.getNovelInfo(NovelUtils.buildNovelKey(novelName, novelAuthor));
  }

  @Override
  public final NovelInfo getNovelInfo(String novelId)
  {
    return this.novelModel.getNovelInfo(novelId);
  }

  @Override
  public final boolean isInBookshelf(NovelInfo novelInfo)
  {
    return this.novelModel.isInBookshelf(novelInfo);
  }

  @Override
  public final boolean isInBookShelfByLocalPath(String localPath)
  {
    if (StringUtils.isEmpty(localPath))
      return false;
    List novelInfos;
    // The copy is taken under NovelModel's lock, so the scan below runs over a snapshot rather
    // than the live list.
    synchronized (this.novelModel)
    {
      novelInfos = getCopyedNovelInfos();
    }
    if (novelInfos != null)
    {
      Iterator iterator = novelInfos.iterator();
      while (iterator.hasNext())
      {
        if (StringUtils.equals(localPath, ((NovelInfo)iterator.next()).offlineFilePath))
          return true;
      }
    }
    return false;
  }

  @Override
  public final boolean isNovelInBookshelf(String novelId)
  {
    return this.novelModel.findNovelInfo(novelId) != null;
  }

  @Override
  public final boolean isNovelInBookshelf(NovelInfo novelInfo)
  {
    // Membership uses the list's contains, so NovelInfo equality decides it rather than an id
    // lookup.
    return this.novelModel.getNovelInfoList().contains(novelInfo);
  }

  @Override
  public final boolean isNovelInBookshelf(String novelName, String novelAuthor)
  {
    // The name-and-author key is checked as a novel id through findNovelInfo.
    return isNovelInBookshelf(NovelUtils.buildNovelKey(novelName, novelAuthor));
  }

  @Override
  public final void onNovelInfoUpdate(NovelInfo novelInfo)
  {
    // Only shelved entries cause a save.
    if (isNovelInBookshelf(novelInfo))
      markDirtyAndSave();
  }

  @Override
  public final boolean putNovelInfo(NovelInfo novelInfo)
  {
    boolean result = false;
    // For type 0 this needs a name and an id, unlike the add path, which needs a name and an
    // author. Returns false only for invalid input or a type-2 entry with neither id nor catalog
    // URL.
    if ((novelInfo != null) && ((novelInfo.novelType != 0) || ((!TextUtils.isEmpty(novelInfo.novelName)) && (!TextUtils.isEmpty(novelInfo.getNovelId())))))
    {
      if ((2 == novelInfo.novelType) && (TextUtils.isEmpty(novelInfo.getNovelId())))
      {
        if (TextUtils.isEmpty(novelInfo.catalogUrl))
          return result;
        // A type-2 entry without an id gets one derived from its catalog URL by NovelUtils.md5Of,
        // so the same URL yields the same id.
        novelInfo.novelId = NovelUtils.md5Of(novelInfo.catalogUrl);
      }
      if (isInBookshelf(novelInfo))
      {
        markDirtyAndSave();
        result = true;
      }
      else
      {
        // Entries not on the shelf are kept once in removedNovelInfos, the list
        // getTempNovelInfoList returns and removeAllNovelInfo also clears.
        if (!this.novelModel.removedNovelInfos.contains(novelInfo))
          this.novelModel.removedNovelInfos.add(novelInfo);
        result = true;
      }
    }
    return result;
  }

  @Override
  public final void removeLocalNovelInfo(NovelInfo novelInfo, boolean deleteFiles)
  {
    if (novelInfo != null)
    {
      String novelId = novelInfo.getNovelId();
      if (!StringUtils.isEmpty(novelId))
      {
        if (deleteFiles)
        {
          // Only types 1 and 3 have their offlineFilePath deleted; for other types no files are
          // touched, and the entry is removed by id in every case.
          switch (novelInfo.novelType)
          {
          case 1:
          case 3:
            NovelDataHelper.deleteFileAsync(novelInfo.offlineFilePath);
            break;
          default:
            break;
          }
        }
        this.novelModel.removeNovelInfo(novelId);
      }
    }
  }

  @Override
  public final void removeNovelCacheByBookId(String bookId)
  {
    if (!StringUtils.isEmpty(bookId))
    {
      // Deletes the book's directory and its download record but leaves the shelf entry in place.
      NovelDataHelper.deleteFileAsync(NovelDataHelper.getNovelDir(bookId));
      DownloadRecordManager.getInstance().removeOfflineNovel(bookId);
    }
  }

  @Override
  public final void removeNovelInfoByBookId(String bookId, boolean deleteFiles)
  {
    if (!StringUtils.isEmpty(bookId))
    {
      if (deleteFiles)
        NovelDataHelper.deleteFileAsync(NovelDataHelper.getNovelDir(bookId));
      this.novelModel.removeNovelInfo(bookId);
    }
  }

  @Override
  public final void removeAllNovelInfo()
  {
    getCopyedNovelInfos();
    NovelModel model = this.novelModel;
    // Both dirty flags are set first; then the shelf list and the kept-off-shelf list are deleted
    // under the model's lock, the backup is removed and a save is scheduled.
    model.listDirty = true;
    model.backupDirty = true;
    synchronized (model)
    {
      model.deleteNovelInfos(model.getNovelInfoList());
      model.deleteNovelInfos(model.removedNovelInfos);
    }
    model.deleteBackup();
    model.scheduleSave();
  }

  @Override
  public final List getSortNovelInfoList()
  {
    // Sort type 1 is the default used by this class's own filtered lists.
    return this.novelModel.getSortNovelInfoList(1);
  }

  @Override
  public final List getSortNovelInfoList(int sortType)
  {
    return this.novelModel.getSortNovelInfoList(sortType);
  }

  @Override
  public final List getCopyedNovelInfos()
  {
    ArrayList copy = new ArrayList();
    List novelInfos = getNovelInfoList();
    if ((novelInfos != null) && (novelInfos.size() > 0))
      copy.addAll(novelInfos);
    return copy;
  }

  @Override
  public final List getNovelInfoByType(int novelType)
  {
    ArrayList result = new ArrayList();
    // Results keep the order of the sorted list; null entries are skipped.
    List sortList = getSortNovelInfoList();
    if ((sortList != null) && (sortList.size() != 0))
    {
      Iterator iterator = sortList.iterator();
      while (iterator.hasNext())
      {
        NovelInfo novelInfo = (NovelInfo)iterator.next();
        if ((novelInfo != null) && (novelInfo.novelType == novelType))
          result.add(novelInfo);
      }
    }
    return result;
  }

  @Override
  public final ArrayList getNovelInfoList()
  {
    return this.novelModel.getNovelInfoList();
  }

  @Override
  public final List getTempNovelInfoList()
  {
    return this.novelModel.removedNovelInfos;
  }

  @Override
  public final void postSave()
  {
    this.novelModel.listDirty = true;
    this.novelModel.backupDirty = true;
    this.novelModel.scheduleSave();
  }

  @Override
  public final void postClearAndSave()
  {
    this.novelModel.listDirty = true;
    this.novelModel.backupDirty = true;
    // Cancels any queued flush and save tasks, then queues flush and backup with no delay; the
    // save task is not re-posted.
    this.novelModel.handler.removeCallbacks(this.novelModel.flushTask);
    this.novelModel.handler.removeCallbacks(this.novelModel.saveTask);
    this.novelModel.handler.postDelayed(this.novelModel.flushTask, 0L);
    this.novelModel.handler.postDelayed(this.novelModel.backupTask, 0L);
  }

  @Override
  public final void postClearExtraNovelData()
  {
    // Removing first leaves one queued cleanupTask.
    this.novelModel.handler.removeCallbacks(this.novelModel.cleanupTask);
    this.novelModel.handler.postDelayed(this.novelModel.cleanupTask, 0L);
  }

  @Override
  public final void postSaveWhenBrowserIsHide()
  {
    // Removing first leaves one queued saveTask, run with no delay.
    this.novelModel.handler.removeCallbacks(this.novelModel.saveTask);
    this.novelModel.handler.postDelayed(this.novelModel.saveTask, 0L);
  }

  @Override
  public final void onBrowserExiting()
  {
    NovelModel.onBrowserExiting();
  }

  private void markDirtyAndSave()
  {
    this.novelModel.listDirty = true;
    this.novelModel.backupDirty = true;
    this.novelModel.scheduleSave();
  }

  @Override
  public final void setAnchor(int anchor)
  {
    // listDirty is set only when the anchor changes, but a save is scheduled on every call.
    if (this.novelModel.getAnchor() != anchor)
    {
      this.novelModel.anchor = anchor;
      this.novelModel.listDirty = true;
    }
    this.novelModel.scheduleSave();
  }

  @Override
  public final int getAnchor()
  {
    return this.novelModel.getAnchor();
  }

  @Override
  public final void updateNovelCatalogUpdateInfo(List catalogInfos)
  {
    if ((catalogInfos != null) && (catalogInfos.size() != 0))
    {
      for (NovelResponseParser.BookWithCatalog book : (List<NovelResponseParser.BookWithCatalog>)catalogInfos)
      {
        // Catalog entries are matched to shelf entries by bookId; unknown books and books without
        // catalog data are skipped.
        NovelInfo novelInfo = getNovelInfo(book.bookId);
        if ((novelInfo != null) && (book.catalogInfo != null))
        {
          int chapterCount = book.catalogInfo.chapterCount;
          // A positive chapter count gates the update and keeps the division below from dividing
          // by zero.
          if (chapterCount > 0)
          {
            novelInfo.updateStatus = 2;
            novelInfo.isShowNew = true;
            long lastUpdateTime = novelInfo.lastestCatalogUpdateTime;
            // The interval is the time since the previous catalog update divided by the chapter
            // count: previous 1000, new 4000 and 3 chapters give 1000. It is skipped while the
            // stored time is still 0.
            if (lastUpdateTime != 0L)
              novelInfo.updateInterval = ((book.catalogInfo.catalogUpdateTime - lastUpdateTime) / chapterCount);
            novelInfo.lastestCatalogUpdateTime = book.catalogInfo.catalogUpdateTime;
            novelInfo.offlineDownloadUrl = book.catalogInfo.bookFileUrl;
            // offlineSize holds the text form FileUtils.getFileSizeDesp makes from the byte size.
            novelInfo.offlineSize = FileUtils.getFileSizeDesp(book.catalogInfo.bookFileSize);
            if (isNovelInBookshelf(novelInfo))
              markDirtyAndSave();
          }
        }
      }
    }
  }

  @Override
  public final void resetAllNovelInfoCloudSyncStatus()
  {
    for (Object novelInfo : this.novelModel.getNovelInfoList())
    {
    }
  }

  @Override
  public final NovelInfo getNovelInfoByFP(String fp)
  {
    Iterator iterator = getNovelInfoList().iterator();
    while (iterator.hasNext())
    {
      NovelInfo novelInfo = (NovelInfo)iterator.next();
      // The first entry whose fingerprint matches wins; null when none does.
      if (StringUtils.equals(fp, novelInfo.getFp()))
        return novelInfo;
    }
    return null;
  }

  @Override
  public final List getUnsyncNovelInfoList()
  {
    return new ArrayList();
  }

  @Override
  public final NovelInfo getNovelInfoByLuid(long luid)
  {
    Iterator iterator = getNovelInfoList().iterator();
    while (iterator.hasNext())
    {
      NovelInfo novelInfo = (NovelInfo)iterator.next();
      // The first entry with an equal luid wins; null when none does.
      if (luid == novelInfo.luid)
        return novelInfo;
    }
    return null;
  }

  @Override
  public final void handleCloudSyncSuccessful(int result, List novelInfos)
  {
  }

  @Override
  public final List getCopyedCanSyncNovelInfos()
  {
    ArrayList result = new ArrayList();
    List novelInfos = getNovelInfoList();
    if ((novelInfos != null) && (novelInfos.size() > 0))
    {
      Iterator iterator = novelInfos.iterator();
      while (iterator.hasNext())
      {
        NovelInfo novelInfo = (NovelInfo)iterator.next();
        boolean canSync;
        if (novelInfo != null)
        {
          int type = novelInfo.novelType;
          // Only types 0, 2, 4 and 5 qualify, and null entries never do.
          canSync = (type == 0) || (type == 2) || (type == 4) || (type == 5);
        }
        else
        {
          canSync = false;
        }
        if (canSync)
          result.add(novelInfo);
      }
    }
    return result;
  }

  @Override
  public final void setNovelAddListener(int novelType, INovelAddToShelfListener listener)
  {
    this.addToShelfListeners.put(Integer.valueOf(novelType), listener);
  }

  @Override
  public final void setNovelModelModifyListener(INovelModelModifyListener listener)
  {
    // A listener already present is not added again.
    if (!this.modelModifyListeners.contains(listener))
      this.modelModifyListeners.add(listener);
  }

  private void notifyModelModify(int action, String novelId)
  {
    Iterator iterator = this.modelModifyListeners.iterator();
    while (iterator.hasNext())
    {
      INovelModelModifyListener listener = (INovelModelModifyListener)iterator.next();
      // Null listeners in the list are skipped.
      if (listener != null)
        listener.onNovelModelModify(action, novelId);
    }
  }

  @Override
  public final void setNovelTopIndex(NovelInfo novelInfo, int topIndex)
  {
    if (novelInfo != null)
    {
      novelInfo.setOnTopIndex(topIndex);
      // Action 2 tells modify listeners that the top index changed.
      notifyModelModify(2, novelInfo.getNovelId());
    }
  }

  @Override
  public final TicketsInfo getTicketsInfo()
  {
    return NovelModel.getTicketsInfo();
  }

  @Override
  public final void saveTicketsInfo(TicketsInfo ticketsInfo)
  {
    try
    {
      // The write holds NovelModel's lock; an OutOfMemoryError during it goes to
      // ExceptionHandler.processFatalException instead of propagating.
      synchronized (this.novelModel)
      {
        DataService.saveData("novel", "novel_ticket", ticketsInfo);
      }
    }
    catch (OutOfMemoryError error)
    {
      ExceptionHandler.processFatalException(error);
    }
  }

  @Override
  public final List getFreeNovelList()
  {
    ArrayList result = new ArrayList();
    List sortList = this.novelModel.getSortNovelInfoList(1);
    if (sortList.size() != 0)
    {
      for (NovelInfo novelInfo : (List<NovelInfo>)sortList)
      {
        // Keeps entries whose isLocalType is true, in sorted order.
        if ((novelInfo != null) && (novelInfo.isLocalType()))
          result.add(novelInfo);
      }
    }
    return result;
  }

  @Override
  public final List getNovelListByType(int novelType)
  {
    ArrayList result = new ArrayList();
    List sortList = this.novelModel.getSortNovelInfoList(1);
    if (sortList.size() != 0)
    {
      Iterator iterator = sortList.iterator();
      while (iterator.hasNext())
      {
        NovelInfo novelInfo = (NovelInfo)iterator.next();
        // Same filter as getNovelInfoByType, applied to NovelModel's sort-type-1 list.
        if ((novelInfo != null) && (novelInfo.novelType == novelType))
          result.add(novelInfo);
      }
    }
    return result;
  }

  public static abstract interface INovelAddToShelfListener
  {
    public abstract void onNovelAdd(int novelType, String novelId, String filePath);
  }

  public static abstract interface INovelModelModifyListener
  {
    public abstract void onNovelModelModify(int action, String novelId);
  }
}
