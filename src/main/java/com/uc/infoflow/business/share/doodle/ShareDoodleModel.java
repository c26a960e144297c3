/*
 * Keeps one process-wide list of doodle style groups used for sharing and feeds new groups into
 * it. addStyles is the entry point. It first removes groups and items named in two remote
 * parameter lists, then replaces item texts from a stored host list, then puts the groups that are
 * left at the front of the list. Observers are held through weak references in a list that is
 * locked on itself. Added groups and each disabled group are handed to tasks that runOnUiThread
 * runs at once on the main looper's thread or posts to the UI thread otherwise.
 */
package com.uc.infoflow.business.share.doodle;

import android.os.Looper;

import com.uc.util.base.string.StringUtils;
import com.uc.business.pb.PbHostItem;
import com.uc.business.pb.PbHostList;
import com.uc.business.us.UcParamService;
import com.uc.business.us.UsFileStore;
import com.uc.util.base.thread.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ShareDoodleModel {

    /**
     * Set only after stored text data was found and read, so a missing file is looked for again on
     * the next call, while data that was read is never reread.
     */
    private boolean hostsLoaded = false;
    /**
     * Maps an item id to its replacement text. It is filled from the stored host list, kept across
     * calls, and cleared only just before a fresh parse.
     */
    private HashMap hostTextMap = new HashMap();
    /**
     * Groups held so far, with the newest batch first; every access synchronizes on this list
     * itself.
     */
    public ArrayList doodleStyles = new ArrayList();
    /**
     * WeakReference wrappers around observers, locked on the list itself.
     */
    ArrayList observers = new ArrayList(1);

    /**
     * Callbacks for changes to the held groups: the added callback gets a list of groups, while
     * the disabled and removed callbacks each get one group.
     */
    public interface IDoodleStyleObserver {
        void onDoodleStyleAdded(ArrayList arrayList);

        void onDoodleStyleDisabled(DoodleGroup doodleGroup);

        void onDoodleStyleRemoved(DoodleGroup doodleGroup);
    }

    /**
     * Holds the single instance, which is created when this holder class is first initialized.
     */
    public static final class InstanceHolder {
        private static final ShareDoodleModel INSTANCE = new ShareDoodleModel();

        public static ShareDoodleModel getInstance() {
            return INSTANCE;
        }
    }

    private ShareDoodleModel() {
    }

    /**
     * Adds an observer only once: if any stored reference already points to the same object by
     * identity, nothing is added. Only a weak reference is kept, so the caller must keep the
     * observer reachable for as long as it should be called.
     */
    public final void addObserver(IDoodleStyleObserver observer) {
        synchronized (this.observers) {
            Iterator it = this.observers.iterator();
            while (it.hasNext()) {
                if (((WeakReference) it.next()).get() == observer) {
                    return;
                }
            }
            this.observers.add(new WeakReference(observer));
        }
    }

    /**
     * Strips disabled content from doodleGroups in place, in two passes. For each non-empty group
     * id in share_doodle_group_disable_list, the first group with that id is marked DISABLED,
     * removed, and passed to a DisableGroupTask on the UI thread. Then each item id from
     * readDisabledIds is removed from the first group whose items contain it; other groups holding
     * the same id keep it.
     */
    public final void applyDisableLists(ArrayList doodleGroups) {
        ArrayList groupIds = new ArrayList();
        String disabledGroups = UcParamService.getInstance().getUcParam("share_doodle_group_disable_list");
        if (StringUtils.isNotEmpty(disabledGroups)) {
            String[] ids = StringUtils.split(disabledGroups, "^^^");
            for (int i = 0; i < ids.length; i++) {
                if (StringUtils.isNotEmpty(ids[i])) {
                    groupIds.add(ids[i]);
                }
            }
        }
        if (!groupIds.isEmpty()) {
            Iterator itr = groupIds.iterator();
            while (itr.hasNext()) {
                String groupId = (String) itr.next();
                Iterator igs = doodleGroups.iterator();
                while (igs.hasNext()) {
                    DoodleGroup group = (DoodleGroup) igs.next();
                    if (groupId.equals(group.id)) {
                        group.state = DoodleGroup.DISABLED;
                        // The break right after this removal is what keeps it from upsetting the
                        // iterator; calling next on the list's iterator after a structural change
                        // would throw ConcurrentModificationException.
                        doodleGroups.remove(group);
                        runOnUiThread(new DisableGroupTask(this, group));
                        break;
                    }
                }
            }
        }
        // This item pass runs after the group pass, so items in groups already removed there are
        // not searched.
        ArrayList disabledIds = readDisabledIds();
        if (!disabledIds.isEmpty()) {
            Iterator itr = disabledIds.iterator();
            while (itr.hasNext()) {
                String id = (String) itr.next();
                Iterator igs = doodleGroups.iterator();
                while (igs.hasNext()) {
                    DoodleGroup group = (DoodleGroup) igs.next();
                    boolean removed = false;
                    Iterator items = group.items.iterator();
                    while (items.hasNext()) {
                        DoodleItem item = (DoodleItem) items.next();
                        if (id.equals(item.id)) {
                            group.items.remove(item);
                            removed = true;
                            break;
                        }
                    }
                    // An id is removed from the first group that contains it only
                    if (removed) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the text of items whose id is in the cached override map. The map is built on the
     * first call that finds data under shr_doodle_txt_list. Each host entry must split on ^^^ into
     * exactly two parts with a non-empty first part; for example, a1^^^Hi maps item a1 to Hi. In
     * each group only the first item with a matching id changes, but every group is searched.
     */
    public final void applyTextOverrides(ArrayList doodleGroups) {
        if (!this.hostsLoaded) {
            byte[] ids = UsFileStore.readData("shr_doodle_txt_list");
            if (ids != null) {
                // If parseFrom fails, the map stays empty and hostsLoaded is still set below, so
                // that data is not read again.
                this.hostTextMap.clear();
                PbHostList hosts = new PbHostList();
                if (hosts.parseFrom(ids)) {
                    Iterator itr = hosts.hostItems.iterator();
                    while (itr.hasNext()) {
                        String host = ((PbHostItem) itr.next()).getHost();
                        if (!StringUtils.isEmpty(host)) {
                            // Each entry is "itemId^^^text"
                            String[] spts = StringUtils.split(host, "^^^");
                            if (spts.length == 2 && !StringUtils.isEmpty(spts[0])) {
                                this.hostTextMap.put(spts[0], spts[1]);
                            }
                        }
                    }
                }
                this.hostsLoaded = true;
            }
        }
        Iterator itr = this.hostTextMap.keySet().iterator();
        while (itr.hasNext()) {
            String itemId = (String) itr.next();
            Iterator igs = doodleGroups.iterator();
            while (igs.hasNext()) {
                Iterator items = ((DoodleGroup) igs.next()).items.iterator();
                while (items.hasNext()) {
                    DoodleItem item = (DoodleItem) items.next();
                    if (itemId.equals(item.id)) {
                        item.text = (String) this.hostTextMap.get(itemId);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the non-empty ^^^-separated item ids from share_doodle_disable_list, in order; a
     * value that isNotEmpty rejects gives an empty list.
     */
    private static ArrayList readDisabledIds() {
        ArrayList disabledIds = new ArrayList();
        String disabledStr = UcParamService.getInstance().getUcParam("share_doodle_disable_list");
        if (StringUtils.isNotEmpty(disabledStr)) {
            String[] ids = StringUtils.split(disabledStr, "^^^");
            for (int i = 0; i < ids.length; i++) {
                if (StringUtils.isNotEmpty(ids[i])) {
                    disabledIds.add(ids[i]);
                }
            }
        }
        return disabledIds;
    }

    /**
     * Filters and relabels newGroups in place, then keeps each group that has a non-null id, is
     * not already held, and still has items. These are inserted at the front of doodleStyles.
     * Example: with [g1] held and new [g2, g1, g3] where g3 has no items, the list becomes [g2,
     * g1] and notifyStylesAdded gets [g2]. Empty input returns at once.
     */
    public final void addStyles(ArrayList newGroups) {
        if (!newGroups.isEmpty()) {
            // Disabling runs before the duplicate and emptiness checks, so a group that lost all
            // its items here is skipped below.
            applyDisableLists(newGroups);
            applyTextOverrides(newGroups);
            ArrayList addingGroups = new ArrayList();
            synchronized (this.doodleStyles) {
                Iterator it = newGroups.iterator();
                while (it.hasNext()) {
                    DoodleGroup group = (DoodleGroup) it.next();
                    if (group.id != null) {
                        boolean isDuplicate = false;
                        Iterator itg = this.doodleStyles.iterator();
                        while (itg.hasNext()) {
                            if (group.id.equals(((DoodleGroup) itg.next()).id)) {
                                isDuplicate = true;
                                break;
                            }
                        }
                        // Duplicates are checked only against groups already held, not among the
                        // entries of newGroups.
                        if (!isDuplicate && !group.items.isEmpty()) {
                            addingGroups.add(group);
                        }
                    }
                }
            }
            if (!addingGroups.isEmpty()) {
                synchronized (this.doodleStyles) {
                    this.doodleStyles.addAll(0, addingGroups);
                }
                notifyStylesAdded(addingGroups);
            }
        }
    }

    /**
     * Hands the added groups to a NotifyStylesTask that runs on the UI thread.
     */
    public final void notifyStylesAdded(ArrayList groups) {
        runOnUiThread(new NotifyStylesTask(this, groups));
    }

    /**
     * Runs the task synchronously when the caller is on the main looper's thread, so its effects
     * are visible before this returns; otherwise it posts the task to ThreadManager's UI thread.
     */
    private static void runOnUiThread(Runnable task) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadManager.post(ThreadManager.THREAD_UI, task);
        } else {
            task.run();
        }
    }
}
