/*
 * Keeps the in-memory bookshelf of NovelInfo items and persists it through DataService. The first
 * getNovelInfoList call loads the list lazily. After that, each change sets listDirty and
 * backupDirty and posts saveTask to the background executor. Its FlushRunnable writes the list and
 * deletes the files of books in removedNovelInfos. BackupRunnable writes a parallel copy that
 * restoreFromBackup reads back. Items are split by novelType into three stores in both the novel
 * and novelbackup groups. Id lookups search the live list and removedNovelInfos, with most list
 * access synchronized on the model.
 */
package com.uc.infoflow.business.novel.model;

import android.text.TextUtils;

import com.uc.base.data.adapter.DataAdapter;
import com.uc.browser.DataService;
import com.uc.infoflow.business.account.util.AccountStorage;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoStore;
import com.uc.infoflow.business.novel.model.bean.TicketsInfo;
import com.uc.infoflow.business.novel.util.NovelBackgroundExecutor;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class NovelModel {
    private final boolean DEBUG = false;
    /**
     * Types accepted from the third (extra) store. When loading or restoring, an entry from that
     * store whose novelType is not listed here is dropped.
     */
    private int bookshelfTypes[] = new int[] {0, 1, 2, 3, 4, 5};
    /**
     * The live shelf, read through getNovelInfoList so the lazy load runs first.
     */
    ArrayList novelInfos = new ArrayList();
    /**
     * Entries here are still found by getNovelInfo and the three-argument getNovelInfoList.
     * FlushRunnable deletes each one's novel directory and then empties the list.
     */
    List removedNovelInfos = new ArrayList();
    /**
     * The one model is built eagerly and handed out wrapped in NovelBusinessModel; the private
     * constructor allows no other instance.
     */
    private static INovelModel instance = new NovelBusinessModel(new NovelModel());
    private boolean loaded;
    @SuppressWarnings("rawtypes")
    private Comparator titleComparator;
    /**
     * Stays -1 until load reads it from the main store; saveNovelInfos writes it back only with
     * the main store.
     */
    int anchor = -1;
    @SuppressWarnings("rawtypes")
    private Comparator timeComparator;
    NovelBackgroundExecutor handler;
    boolean listDirty = false;
    boolean backupDirty = false;
    Runnable cleanupTask;
    Runnable backupTask;
    private Runnable loadTask;
    Runnable flushTask;
    Runnable saveTask;

    private NovelModel() {
        timeComparator = new TimeComparator(this);
        titleComparator = new NovelInfoComparator(this);

        loadTask = new NovelLoadTask(this);
        flushTask = new FlushRunnable(this);
        saveTask = new FlushRunnable(this);
        backupTask = new BackupRunnable(this);
        cleanupTask = new CompletedNovelCleanupTask(this);

        loaded = false;
        handler = NovelBackgroundExecutor.getInstance();
    }

    public static INovelModel getInstance() {
        return instance;
    }

    /**
     * If nothing is loaded yet, this runs the load task inline so the anchor reflects stored data.
     */
    final int getAnchor() {
        if (!loaded) {
            loadTask.run();
        }
        return anchor;
    }

    /**
     * Returns false if the list's contains already finds the item, so NovelInfo equality decides
     * what counts as a duplicate. A previously removed item is first taken out of
     * removedNovelInfos, so a later flush won't delete its files. It is then appended, both dirty
     * flags are set and a save is posted.
     */
    public final boolean addNovelInfoToBookshelf(NovelInfo pNovelInfo) {
        boolean flag = true;
        synchronized (this) {
            if (removedNovelInfos.contains(pNovelInfo)) {
                removedNovelInfos.remove(pNovelInfo);
            }
            if (!isInBookshelf(pNovelInfo)) {
                getNovelInfoList().add(pNovelInfo);
                listDirty = true;
                backupDirty = true;
                scheduleSave();
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Returns null when both pOnlineer and pDownloadSite are empty. Otherwise it returns a new
     * list of shelf items, then removed items, whose novelType, download source and site name all
     * match. For example, state 0 with site "a" and source "b" keeps only type-0 items with
     * sitename "a" and source "b".
     */
    public final ArrayList getNovelInfoList(int pListState, String pOnlineer, String pDownloadSite) {
        ArrayList list = null;
        if (!TextUtils.isEmpty(pDownloadSite) || !TextUtils.isEmpty(pOnlineer)) {
            synchronized (this) {
                list = new ArrayList();
                NovelInfo novelinfo;
                for (Iterator iterator = getNovelInfoList().iterator();
                    iterator.hasNext(); ) {
                    novelinfo = (NovelInfo) iterator.next();
                    if (pListState == novelinfo.novelType && TextUtils.equals(pOnlineer, novelinfo.novelDownloadSource) && TextUtils.equals(pDownloadSite, novelinfo.sitename)) {
                        list.add(novelinfo);
                    }
                }

                NovelInfo novelinfo1;
                for (Iterator iterator1 = removedNovelInfos.iterator();
                    iterator1.hasNext(); ) {
                    novelinfo1 = (NovelInfo) iterator1.next();
                    if (pListState == novelinfo1.novelType && TextUtils.equals(pOnlineer, novelinfo1.novelDownloadSource) && TextUtils.equals(pDownloadSite, novelinfo1.sitename)) {
                        list.add(novelinfo1);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Searches the shelf first, then removedNovelInfos, and returns the first item whose id equals
     * pNovelId. It returns null for an empty id or when nothing matches.
     */
    public final NovelInfo getNovelInfo(String pNovelId) {
        if (!StringUtils.isEmpty(pNovelId)) {
            synchronized (this) {
                NovelInfo novelinfo;
                for (Iterator iterator = getNovelInfoList().iterator();
                    iterator.hasNext();) {
                    novelinfo = (NovelInfo) iterator.next();
                    if (pNovelId.equals(novelinfo.getNovelId())) {
                        return novelinfo;
                    }
                }

                NovelInfo novelinfo1;
                for (Iterator iterator1 = removedNovelInfos.iterator();
                    iterator1.hasNext();) {
                    novelinfo1 = (NovelInfo) iterator1.next();
                    if (pNovelId.equals(novelinfo1.getNovelId())) {
                        return novelinfo1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Like getNovelInfo, but removed items are not found.
     */
    final NovelInfo findNovelInfo(String pNovelId) {
        if (!StringUtils.isEmpty(pNovelId)) {
            synchronized (this) {
                for (Iterator iterator = getNovelInfoList().iterator();
                    iterator.hasNext();) {
                    NovelInfo novelinfo = (NovelInfo) iterator.next();
                    if (pNovelId.equals(novelinfo.getNovelId())) {
                        return novelinfo;
                    }
                }
            }
        }
        return null;
    }

    public final boolean isInBookshelf(NovelInfo pNovelInfo) {
        return getNovelInfoList().contains(pNovelInfo);
    }

    /**
     * Finds the item in either list and drops it from both. It then clears its offline download
     * record, marks both flags dirty and posts a save. Returns null and changes nothing for an
     * unknown id.
     */
    final NovelInfo removeNovelInfo(String pNovelId) {
        NovelInfo pNovelInfo = getNovelInfo(pNovelId);
        if (pNovelInfo == null) {
            pNovelInfo = null;
        } else {
            synchronized (this) {
                removedNovelInfos.remove(pNovelInfo);
                getNovelInfoList().remove(pNovelInfo);
            }
            DownloadRecordManager.getInstance().removeOfflineNovel(pNovelId);
            listDirty = true;
            backupDirty = true;
            // Once the shelf is empty, the main backup entry is deleted and backupDirty is cleared
            // as well.
            if (getNovelInfoList().size() == 0) {
                deleteBackup();
            }
            scheduleSave();
        }
        return pNovelInfo;
    }

    /**
     * Deletes the novelbackup/novelinfo_backup entry through the shared store and clears
     * backupDirty, so a pending BackupRunnable writes nothing.
     */
    final void deleteBackup() {
        new DataService();
        DataAdapter.store.delete("novelbackup", "novelinfo_backup");
        backupDirty = false;
    }

    final void deleteNovelInfos(List pNovelInfos) {
        synchronized (this) {
            NovelInfo pNovelInfo;
            // The for-update clause runs after each body pass on the pNovelInfo the body just
            // read. So each item's offline record is removed before its directory delete is
            // queued, and the caller's list is emptied at the end.
            for (Iterator iterator = pNovelInfos.iterator(); iterator.hasNext(); NovelDataHelper.deleteFileAsync(NovelDataHelper.getNovelDir(pNovelInfo.getNovelId())))
            {
                pNovelInfo = (NovelInfo) iterator.next();
                DownloadRecordManager.getInstance().removeOfflineNovel(pNovelInfo.getNovelId());
            }

        }
        pNovelInfos.clear();
    }

    /**
     * Returns a sorted copy, so reordering the result does not change the shelf. A value of 1
     * sorts with TimeComparator, 2 with NovelInfoComparator, and any other value keeps shelf
     * order. An exception from a comparator is reported and the copy is still returned.
     */
    public final List getSortNovelInfoList(int pSortState) {
        List list = new ArrayList();
        if (getNovelInfoList() != null && getNovelInfoList().size() > 0) {
            synchronized (this) {
                list.addAll(getNovelInfoList());
            }
        }
        try {
            if (list.size() > 0) {
                if (pSortState == 1) {
                    Collections.sort(list, timeComparator);
                } else if (pSortState == 2) {
                    Collections.sort(list, titleComparator);
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return list;
    }

    /**
     * loaded is set before loadTask runs, so later calls skip the load. A queued run of loadTask
     * is cancelled because it runs here inline.
     */
    public final ArrayList getNovelInfoList() {
        if (!loaded) {
            loaded = true;
            handler.removeCallbacks(loadTask);
            loadTask.run();
        }
        return novelInfos;
    }

    /**
     * Any pending saveTask is removed before it is posted again, so a burst of changes leads to
     * fewer writes.
     */
    public final void scheduleSave() {
        handler.removeCallbacks(saveTask);
        handler.postDelayed(saveTask, 0L);
    }

    /**
     * Returns true only when the in-memory shelf is empty and the main backup file exists under
     * the account storage path. It reads novelInfos directly, so it does not trigger the lazy
     * load. Any exception while building the path or checking the file counts as no backup.
     */
    protected final boolean hasBackupFile() {
        boolean flag = false;
        if (novelInfos.size() != 0) {
            return flag;
        }
        try {
            flag = (new File((new StringBuilder()).append(AccountStorage.getPath()).append("/novelbackup/novelinfo_backup").append(".ucmd2").toString())).exists();
        } catch (Exception e) {
            return false;
        }
        return flag;
    }

    /**
     * Writes only when listDirty is set, clearing it first. Only references are copied under the
     * lock, so the three saves run outside it. An OutOfMemoryError while saving is reported, not
     * propagated.
     */
    protected final void saveNovelInfos() {
        try {
            if (listDirty) {
                listDirty = false;
                NovelInfoStore pNovelInfoStore = new NovelInfoStore();
                NovelInfoStore pNovelInfoStore1 = new NovelInfoStore();
                NovelInfoStore pNovelInfoStore2 = new NovelInfoStore();
                synchronized (this) {
                    NovelInfo pNovelInfo;
                    // types 0 and 1 go to the main store, 2 to the extracted store, the rest to the extra store
                    for (Iterator iterator = novelInfos.iterator(); iterator.hasNext(); ) {
                        pNovelInfo = (NovelInfo) iterator.next();
                        int i = pNovelInfo.novelType;
                        if (i == 2) {
                            pNovelInfoStore1.items.add(pNovelInfo);
                        } else if (i == 0 || i == 1) {
                            pNovelInfoStore.items.add(pNovelInfo);
                        } else {
                            pNovelInfoStore2.items.add(pNovelInfo);
                        }
                    }
                }
                pNovelInfoStore.anchor = anchor;
                DataService.save("novel", "novelinfo", pNovelInfoStore);
                DataService.save("novel", "novelinfo_extracted", pNovelInfoStore1);
                DataService.save("novel", "novelinfo_ex", pNovelInfoStore2);
            }
        } catch (OutOfMemoryError e) {
            ExceptionHandler.processFatalException(e);
        }
    }

    /**
     * The shelf is replaced only when all three stores load, merged in the order main, extracted,
     * extra. Nulls and duplicates (by contains) are skipped, and so are extra-store types not in
     * bookshelfTypes. On any missing store it returns false and leaves the shelf untouched.
     */
    protected final boolean load() {
        NovelInfoStore pNovelInfoStore1 = null;
        NovelInfoStore pNovelInfoStore = null;
        NovelInfoStore pNovelInfoStore2 = null;
        try {
            pNovelInfoStore = DataService.load("novel", "novelinfo", com.uc.infoflow.business.novel.model.bean.NovelInfoStore.class);
            pNovelInfoStore1 = DataService.load("novel", "novelinfo_extracted", com.uc.infoflow.business.novel.model.bean.NovelInfoStore.class);
            pNovelInfoStore2 = DataService.load("novel", "novelinfo_ex", com.uc.infoflow.business.novel.model.bean.NovelInfoStore.class);
        } catch (DataService.QuakeException quakeexception) {
            // Clearing the extra store forces a false result on any load failure: at the moment of
            // failure that store was either not loaded yet or the one that threw.
            pNovelInfoStore2 = null;
        }
        if (pNovelInfoStore != null && pNovelInfoStore1 != null && pNovelInfoStore2 != null) {
            novelInfos.clear();
            Iterator iterator = pNovelInfoStore.items.iterator();
            for(NovelInfo pNovelInfo = null;iterator.hasNext();) {
                pNovelInfo = (NovelInfo) iterator.next();
                if (pNovelInfo != null && !novelInfos.contains(pNovelInfo)) {
                    novelInfos.add(pNovelInfo);
                }
            }

            Iterator iterator1 = pNovelInfoStore1.items.iterator();
            NovelInfo pNovelInfo1;
            for (pNovelInfo1 = null;iterator1.hasNext();) {
                pNovelInfo1 = (NovelInfo) iterator1.next();
                if (pNovelInfo1 != null && !novelInfos.contains(pNovelInfo1)) {
                    novelInfos.add(pNovelInfo1);
                }
            }

            NovelInfo pNovelInfo2;
            for (Iterator iterator2 = pNovelInfoStore2.items.iterator(); iterator2.hasNext(); ) {
                pNovelInfo2 = (NovelInfo) iterator2.next();
                if (pNovelInfo2 != null && isValidType(pNovelInfo2.novelType) && !novelInfos.contains(pNovelInfo2)) {
                    novelInfos.add(pNovelInfo2);
                }
            }
            anchor = pNovelInfoStore.anchor;
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidType(int pType) {
        int i = 0;
        while (i < bookshelfTypes.length) {
            if (bookshelfTypes[i] == pType) {
                return true;
            } else {
                i++;
            }
        }
        return false;
    }

    /**
     * loaded is set even when the restore fails, so a later getNovelInfoList does not run the load
     * task. It merges the backup stores the same way load does, but does not restore the anchor.
     * It returns true only if at least one item was restored.
     */
    final boolean restoreFromBackup() {
        loaded = true;
        NovelInfoStore pNovelInfoStore1 = null;
        NovelInfoStore pNovelInfoStore = null;
        NovelInfoStore pNovelInfoStore2 = null;
        try {
            pNovelInfoStore = DataService.load("novelbackup", "novelinfo_backup", com.uc.infoflow.business.novel.model.bean.NovelInfoStore.class);
            pNovelInfoStore1 = DataService.load("novelbackup", "novelinfo_backup_extracted", com.uc.infoflow.business.novel.model.bean.NovelInfoStore.class);
            pNovelInfoStore2 = DataService.load("novelbackup", "novelinfo_ex_backup", com.uc.infoflow.business.novel.model.bean.NovelInfoStore.class);
        } catch (DataService.QuakeException quakeexception) {
            pNovelInfoStore2 = null;
        }
        // all three backup stores are needed to restore
        if (pNovelInfoStore == null || pNovelInfoStore1 == null || pNovelInfoStore2 == null) {
            return false;
        }
        novelInfos.clear();
        Iterator iterator = pNovelInfoStore.items.iterator();
        for (NovelInfo novelinfo = null;iterator.hasNext();) {
            novelinfo = (NovelInfo) iterator.next();
            if (novelinfo != null && !novelInfos.contains(novelinfo)) {
                novelInfos.add(novelinfo);
            }
        }

        Iterator iterator1 = pNovelInfoStore1.items.iterator();
        NovelInfo novelinfo1;
        for (novelinfo1 = null;iterator1.hasNext();) {
            novelinfo1 = (NovelInfo) iterator1.next();
            if (novelinfo1 != null && !novelInfos.contains(novelinfo1)) {
                novelInfos.add(novelinfo1);
            }
        }

        NovelInfo novelinfo2;
        for (Iterator iterator2 = pNovelInfoStore2.items.iterator(); iterator2.hasNext(); ) {
            novelinfo2 = (NovelInfo) iterator2.next();
            if (novelinfo2 != null && isValidType(novelinfo2.novelType) && !novelInfos.contains(novelinfo2)) {
                novelInfos.add(novelinfo2);
            }
        }

        return novelInfos.size() > 0;
    }

    public static void onBrowserExiting() {
    }

    /**
     * Returns the stored ticket info, or null when DataService throws QuakeException.
     */
    public static TicketsInfo getTicketsInfo() {
        TicketsInfo ticketsInfo = null;
        try {
            return DataService.load("novel", "novel_ticket",
                    TicketsInfo.class);
        } catch (DataService.QuakeException qe) {
            return ticketsInfo;
        }
    }

    public interface IBookShelfNovelsChangedListener {
        void onNovelsChanged();
    }
}
