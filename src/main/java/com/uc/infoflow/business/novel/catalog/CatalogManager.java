/*
 * Keeps a novel's chapter catalog in CatalogStore consistent as new chapter lists arrive. The
 * merge, append and reset methods number chapters or set their new-chapter flags, reusing stored
 * fields where chapters match. Each then hands a list to the store and returns the store's
 * boolean. Static helpers save or read the book-level CatalogInfo and turn stored chapters into
 * view items. buildCatalogRecord summarizes the latest stored chapter, both for callers and for
 * the duplicate filter used when appending.
 */
package com.uc.infoflow.business.novel.catalog;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.database.CatalogDao;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.CatalogUpdateRecord;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CatalogManager {
    public static final String TAG = CatalogManager.class.getSimpleName();
    public CatalogStore catalogStorage = new CatalogStore();

    /**
     * Numbers each non-null incoming chapter from 0 in list order. It copies offline file and
     * index fields from a matching stored chapter, then sends the whole list to the store. A
     * stored chapter with a key matches by URL, ignoring the fragment; one without a key matches
     * on an equal, non-empty name. Example: incoming [A, null, B] gives A order 0 and B order 1,
     * because the null is skipped and not counted.
     */
    public final boolean mergeCatalog(String novelId, List list) {
        int i = 0;
        List storedChapters = CatalogStore.queryChapterBrief(novelId);
        int size = storedChapters != null ? storedChapters.size() : 0;
        for (CatalogChapter catalogChapter : (List<CatalogChapter>) list) {
            if (catalogChapter != null) {
                int nextOrder = i + 1;
                catalogChapter.chapterOrder = i;
                if (size > 0) {
                    for (CatalogChapter stored : (List<CatalogChapter>) storedChapters) {
                        if (stored != null) {
                            if (!TextUtils.isEmpty(stored.chapterKey)) {
                                if (NovelUtils.isSameUrlIgnoringFragment(stored.chapterKey, catalogChapter.chapterKey)) {
                                    copyChapterFields(stored, catalogChapter);
                                    // Removing the match means each stored chapter feeds at most
                                    // one incoming chapter; the break right after stops the
                                    // for-each before it walks the changed list.
                                    storedChapters.remove(stored);
                                    i = nextOrder;
                                    break;
                                }
                            } else if (!TextUtils.isEmpty(stored.chapterName) && StringUtils.equals(stored.chapterName, catalogChapter.chapterName)) {
                                copyChapterFields(stored, catalogChapter);
                                storedChapters.remove(stored);
                                i = nextOrder;
                                break;
                            }
                        }
                    }
                }
                i = nextOrder;
            }
        }
        return this.catalogStorage.mergeCatalog(novelId, list);
    }

    /**
     * Returns false for an empty id or list. When chapters are stored, the new-chapter flag is copied onto
     * them by chapter id and the stored list is saved; otherwise the incoming list is saved as it
     * is.
     */
    public final boolean mergeCatalogStatus(String novelId, List list) {
        boolean merged = false;
        if (!StringUtils.isEmpty(novelId) && list != null && list.size() != 0) {
            List storedChapters = CatalogStore.queryChapterList(novelId, null);
            int size = storedChapters != null ? storedChapters.size() : 0;
            if (size > 0) {
                HashMap incomingById = new HashMap();
                for (CatalogChapter catalogChapter : (List<CatalogChapter>) list) {
                    if (catalogChapter != null) {
                        // For duplicate chapter ids, the later incoming chapter wins.
                        incomingById.put(catalogChapter.chapterId, catalogChapter);
                    }
                }
                for (CatalogChapter stored : (List<CatalogChapter>) storedChapters) {
                    if (stored != null) {
                        CatalogChapter incoming = (CatalogChapter) incomingById.get(stored.chapterId);
                        if (incoming != null) {
                            stored.isNew = incoming.isNew;
                        }
                    }
                }
                merged = this.catalogStorage.mergeCatalog(novelId, storedChapters);
            } else {
                merged = this.catalogStorage.mergeCatalog(novelId, list);
            }
        }
        return merged;
    }

    /**
     * Returns false for an empty list. Otherwise it replaces everything after the chapter that
     * queryLatestChapter(novelId, true, false) returns with the incoming chapters, numbered on
     * from that chapter's order. Incoming chapters that are already stored are filtered out first,
     * and stored new flags are cleared. Each added chapter is flagged new unless the replaced tail
     * held one with the same id and key. Example: that chapter has order 4 and 7 chapters are
     * stored, so orders 5 and 6 form the tail, and three incoming chapters become 5, 6 and 7.
     */
    public final boolean appendCatalog(String novelId, List list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        CatalogChapter latest = CatalogStore.queryLatestChapter(novelId, true, false);
        int i = latest != null ? latest.chapterOrder : -1;
        List tail = new ArrayList();
        if (i >= 0) {
            int countChapters = CatalogStore.countChapters(novelId);
            // The tail is read before deleteChaptersAfter runs, so updateNewFlag can still compare
            // against the chapters being replaced.
            for (int i2 = i + 1; i2 < countChapters; i2++) {
                CatalogChapter tailChapter = this.catalogStorage.findChapterByOrder(novelId, i2);
                if (tailChapter != null) {
                    tail.add(tailChapter);
                }
            }
        }
        CatalogStore.deleteChaptersAfter(novelId, i);
        // Filters the caller's list in place, so dropped chapters are also gone from the list the
        // caller holds.
        filterExistingChapters(novelId, list);
        this.catalogStorage.clearNewChapterFlags(novelId);
        for (CatalogChapter catalogChapter : (List<CatalogChapter>) list) {
            if (catalogChapter != null) {
                i++;
                catalogChapter.chapterOrder = i;
                updateNewFlag(catalogChapter, tail);
            }
        }
        return this.catalogStorage.saveCatalog(novelId, list);
    }

    /**
     * Acts only when the incoming list is longer than the stored one. It saves just the chapters
     * whose chapter id is not stored, flagged new, and sets no order.
     */
    public final boolean appendNewChapters(String novelId, List list) {
        if (StringUtils.isEmpty(novelId) || list == null || list.size() == 0) {
            return false;
        }
        List queryChapterList = CatalogStore.queryChapterList(novelId, null);
        int size = queryChapterList != null ? queryChapterList.size() : 0;
        if (list.size() <= size) {
            return false;
        }
        List arrayList = new ArrayList();
        // With nothing stored, no chapter id is stored, so every incoming chapter is saved.
        HashMap hashMap = new HashMap();
        if (size > 0) {
            for (CatalogChapter catalogChapter : (List<CatalogChapter>) queryChapterList) {
                if (catalogChapter != null) {
                    hashMap.put(catalogChapter.chapterId, catalogChapter);
                }
            }
        }
        for (CatalogChapter catalogChapter2 : (List<CatalogChapter>) list) {
            if (catalogChapter2 != null && !hashMap.containsKey(catalogChapter2.chapterId)) {
                catalogChapter2.isNew = true;
                arrayList.add(catalogChapter2);
            }
        }
        return this.catalogStorage.saveCatalog(novelId, arrayList);
    }

    /**
     * A chapter counts as new unless a chapter in list has both the same chapter id and the same
     * contentKey.
     */
    private static void updateNewFlag(CatalogChapter catalogChapter, List list) {
        catalogChapter.isNew = true;
        for (CatalogChapter catalogChapter2 : (List<CatalogChapter>) list) {
            if (catalogChapter2 != null && StringUtils.equals(catalogChapter2.chapterId, catalogChapter.chapterId) && StringUtils.equals(catalogChapter2.chapterKey, catalogChapter.chapterKey)) {
                catalogChapter.isNew = false;
            }
        }
    }

    /**
     * Removes in place each non-null chapter with a non-empty key that the store already holds
     * under that content key. It also removes one whose id and name equal the record's sourceUrl
     * and authorName, which hold the latest stored chapter's id and name when such a chapter
     * exists. Chapters without a key are always kept.
     */
    private void filterExistingChapters(String novelId, List list) {
        List arrayList = new ArrayList();
        for (CatalogChapter catalogChapter : (List<CatalogChapter>) list) {
            if (catalogChapter != null && !TextUtils.isEmpty(catalogChapter.chapterKey)) {
                if (this.catalogStorage.queryChapterByContentKey(novelId, catalogChapter.chapterKey) != null) {
                    arrayList.add(catalogChapter);
                }
                CatalogUpdateRecord buildCatalogRecord = buildCatalogRecord(novelId);
                if (!(buildCatalogRecord == null || !StringUtils.equals(buildCatalogRecord.sourceUrl, catalogChapter.chapterId) || !StringUtils.equals(buildCatalogRecord.authorName, catalogChapter.chapterName))) {
                    arrayList.add(catalogChapter);
                }
            }
        }
        if (arrayList.size() > 0) {
            // A chapter matched by both tests sits twice in arrayList; removeAll still only drops
            // it from list.
            list.removeAll(arrayList);
        }
    }

    /**
     * Returns false for an empty list. Otherwise it numbers the incoming chapters on from the last
     * stored chapter's order, or from 0 when nothing is stored. It clears stored new flags, marks
     * every incoming chapter not new and saves the list. Example: last stored order 9 and two
     * incoming chapters give orders 10 and 11.
     */
    public final boolean resetCatalog(String novelId, List list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        CatalogChapter queryLastChapter = this.catalogStorage.queryLastChapter(novelId);
        int i = queryLastChapter != null ? queryLastChapter.chapterOrder : -1;
        this.catalogStorage.clearNewChapterFlags(novelId);
        for (CatalogChapter catalogChapter : (List<CatalogChapter>) list) {
            if (catalogChapter != null) {
                i++;
                catalogChapter.chapterOrder = i;
                catalogChapter.isNew = false;
            }
        }
        return this.catalogStorage.saveCatalog(novelId, list);
    }

    /**
     * Null input returns false. Otherwise it updates the book row when CatalogDao.hasBook finds
     * the id and inserts one if not, logs which path ran with its result, commits the debug log
     * and returns the DAO result.
     */
    public static boolean saveCatalog(CatalogInfo catalogInfo) {
        if (catalogInfo == null) {
            return false;
        }
        boolean insertCatalog;
        if (CatalogDao.hasBook(catalogInfo.bookId)) {
            insertCatalog = CatalogDao.updateCatalog(catalogInfo);
            NovelDebugLog.sdLogD("novel_catalog", "updateCatalog id : " + catalogInfo.bookId + " result : " + insertCatalog);
        } else {
            insertCatalog = CatalogDao.insertCatalog(catalogInfo);
            NovelDebugLog.sdLogD("novel_catalog", "addCatalog id : " + catalogInfo.bookId + " result : " + insertCatalog);
        }
        NovelDebugLog.commit();
        return insertCatalog;
    }

    public static String getCatalogKey(String novelId) {
        return CatalogDao.getOssDomain(novelId);
    }

    public static CatalogInfo getCatalogInfo(String novelId, int i) {
        return !StringUtils.isEmpty(novelId) ? CatalogStore.getBookInfo(novelId) : null;
    }

    /**
     * True only when book info and at least one chapter are both stored for the id.
     */
    public static boolean hasCatalog(String novelId) {
        boolean found = CatalogStore.getBookInfo(novelId) != null;
        if (found) {
            found = CatalogStore.countChapters(novelId) > 0;
        }
        return found;
    }

    /**
     * On a successful query, wraps each chapter whose status is 0 in a CatalogItem. Null or empty
     * data still gives a success, but with a null list rather than an empty one. A failed query
     * passes its error code through.
     */
    public static CatalogResponse loadCatalogResult(String novelId) {
        CatalogResponse queryChaptersForView = CatalogStore.queryChaptersForView(novelId);
        if (queryChaptersForView.isSuccess()) {
            List list = (List) queryChaptersForView.data;
            List arrayList = null;
            if (list != null && list.size() > 0) {
                arrayList = new ArrayList(list.size());
                for (CatalogChapter catalogChapter : (List<CatalogChapter>) list) {
                    if (!(catalogChapter == null || catalogChapter.status != 0 || catalogChapter == null)) {
                        arrayList.add(new CatalogItem(catalogChapter));
                    }
                }
            }
            return CatalogResponse.success(arrayList);
        }
        return CatalogResponse.errorCode(queryChaptersForView.mErrorCode);
    }

    /**
     * Returns null when the model has no NovelInfo for the id. Otherwise it fills a record from
     * the chapter queryLatestChapter(novelId, true, false) returns, putting the chapter key in
     * contentKey, the chapter id in sourceUrl and the chapter name in authorName. With no such
     * chapter it falls back to the stored update record for the novel's name and author. Any
     * record returned carries novelId.
     */
    public final CatalogUpdateRecord buildCatalogRecord(String novelId) {
        CatalogUpdateRecord catalogUpdateRecord = null;
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (novelInfo != null) {
            CatalogChapter queryLatestChapter = CatalogStore.queryLatestChapter(novelId, true, false);
            if (queryLatestChapter != null) {
                catalogUpdateRecord = new CatalogUpdateRecord();
                catalogUpdateRecord.novelName = novelInfo.novelName;
                catalogUpdateRecord.sourceName = novelInfo.novelAuthor;
                catalogUpdateRecord.contentKey = queryLatestChapter.chapterKey;
                catalogUpdateRecord.sourceUrl = queryLatestChapter.chapterId;
                catalogUpdateRecord.authorName = queryLatestChapter.chapterName;
                catalogUpdateRecord.lastUpdateTime = queryLatestChapter.chapterUpdateTime;
            }
            if (catalogUpdateRecord == null) {
                catalogUpdateRecord = CatalogStore.queryUpdateRecord(novelInfo.novelName, novelInfo.novelAuthor);
            }
            if (catalogUpdateRecord != null) {
                catalogUpdateRecord.novelId = novelId;
            }
        }
        return catalogUpdateRecord;
    }

    public final CatalogChapter getLastChapter(String novelId) {
        return this.catalogStorage.queryLastChapter(novelId);
    }

    public final CatalogChapter getChapter(String novelId, int i) {
        return (StringUtils.isEmpty(novelId) || i < 0) ? null : this.catalogStorage.findChapterByOrder(novelId, i);
    }

    /**
     * Copies from the first chapter into the second only a non-empty offline file path and
     * positive indexStart and indexEnd, so a missing or zero source value leaves the target's own
     * value in place; a null argument does nothing.
     */
    public static void copyChapterFields(CatalogChapter catalogChapter, CatalogChapter catalogChapter2) {
        if (catalogChapter2 != null && catalogChapter != null) {
            if (!TextUtils.isEmpty(catalogChapter.offlineFilePath)) {
                catalogChapter2.offlineFilePath = catalogChapter.offlineFilePath;
            }
            if (catalogChapter.indexEnd > 0) {
                catalogChapter2.indexEnd = catalogChapter.indexEnd;
            }
            if (catalogChapter.indexStart > 0) {
                catalogChapter2.indexStart = catalogChapter.indexStart;
            }
        }
    }
}
