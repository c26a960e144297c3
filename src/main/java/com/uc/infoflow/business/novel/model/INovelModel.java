/*
 * Declares the bookshelf model's contract: adding and removing novels, finding them by id, name
 * and author, fingerprint, luid or local path, returning filtered and sorted lists, scheduling
 * saves, holding the anchor and tickets data, and registering add and modify listeners.
 * NovelBusinessModel implements it by delegating storage to a NovelModel.
 */
package com.uc.infoflow.business.novel.model;

import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.TicketsInfo;

import java.util.ArrayList;
import java.util.List;

public interface INovelModel
{
  /**
   * In NovelBusinessModel, the shelf's modify listeners are told about the add; the per-type add
   * listener is told about it in both add methods.
   */
  public abstract boolean addNovelInfoToBookshelf(NovelInfo novelInfo);

  /**
   * Same validation and add path as addNovelInfoToBookshelf, but no modify notification.
   */
  public abstract boolean addNovelInfoToBookshelfWithoutCloudSync(NovelInfo novelInfo);

  public abstract int getAnchor();

  public abstract List getCopyedCanSyncNovelInfos();

  public abstract List getCopyedNovelInfos();

  public abstract List getFreeNovelList();

  public abstract NovelInfo getNovelInfo(String novelId);

  /**
   * Looks up by the key NovelUtils.buildNovelKey makes from the pair, and treats that key as a
   * novel id.
   */
  public abstract NovelInfo getNovelInfo(String novelName, String novelAuthor);

  public abstract NovelInfo getNovelInfoByFP(String fp);

  public abstract NovelInfo getNovelInfoByLuid(long luid);

  public abstract List getNovelInfoByType(int novelType);

  public abstract ArrayList getNovelInfoList();

  /**
   * The list returned for the three filter arguments comes straight from
   * NovelModel.getNovelInfoList(type, key, value).
   */
  public abstract ArrayList getNovelInfoList(int type, String key, String value);

  public abstract List getNovelListByType(int novelType);

  public abstract List getSortNovelInfoList();

  public abstract List getSortNovelInfoList(int sortType);

  /**
   * Returns the list where putNovelInfo keeps entries that are not on the shelf.
   */
  public abstract List getTempNovelInfoList();

  public abstract TicketsInfo getTicketsInfo();

  public abstract List getUnsyncNovelInfoList();

  public abstract void handleCloudSyncSuccessful(int result, List novelInfos);

  public abstract boolean isInBookShelfByLocalPath(String localPath);

  public abstract boolean isInBookshelf(NovelInfo novelInfo);

  public abstract boolean isNovelInBookshelf(NovelInfo novelInfo);

  public abstract boolean isNovelInBookshelf(String novelId);

  /**
   * Uses the same name-and-author key as getNovelInfo(String, String), checked as an id.
   */
  public abstract boolean isNovelInBookshelf(String novelName, String novelAuthor);

  public abstract void onBrowserExiting();

  public abstract void onNovelInfoUpdate(NovelInfo novelInfo);

  public abstract void postClearAndSave();

  public abstract void postClearExtraNovelData();

  public abstract void postSave();

  public abstract void postSaveWhenBrowserIsHide();

  public abstract boolean putNovelInfo(NovelInfo novelInfo);

  public abstract void removeAllNovelInfo();

  public abstract void removeLocalNovelInfo(NovelInfo novelInfo, boolean deleteFiles);

  public abstract void removeNovelCacheByBookId(String bookId);

  public abstract void removeNovelInfoByBookId(String bookId, boolean deleteFiles);

  public abstract void resetAllNovelInfoCloudSyncStatus();

  public abstract void saveTicketsInfo(TicketsInfo ticketsInfo);

  public abstract void setAnchor(int anchor);

  /**
   * One listener per novel type; a later call for the same type replaces the earlier one.
   */
  public abstract void setNovelAddListener(int novelType, NovelBusinessModel.INovelAddToShelfListener listener);

  public abstract void setNovelModelModifyListener(NovelBusinessModel.INovelModelModifyListener listener);

  public abstract void setNovelTopIndex(NovelInfo novelInfo, int topIndex);

  public abstract void updateNovelCatalogUpdateInfo(List catalogInfos);
}
