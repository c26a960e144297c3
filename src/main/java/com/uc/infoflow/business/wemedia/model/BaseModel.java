/*
 * Base for observable models: observers are held through weak references, so registering one does
 * not keep it alive, and notifyObservers passes the same NotifyItem to each live observer. Adds
 * and removes made while a notification runs are queued and applied once it finishes, so the list
 * is never changed during iteration.
 */
package com.uc.infoflow.business.wemedia.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseModel
{
    /**
     * True only inside notifyObservers; it decides whether add and remove act at once or are
     * queued.
     */
    private boolean isNotifying;
    private List observerRefs;
    private List pendingAdds;
    private List pendingRemoves;

    public BaseModel() {
        isNotifying = false;
        observerRefs = new ArrayList();
        pendingAdds = new ArrayList();
        pendingRemoves = new ArrayList();
    }

    public final void addObserver(DataObserver dataObserver) {
        // Ignores null and observers already registered, comparing by identity.
        if(dataObserver != null && indexOfObserver(dataObserver) < 0)
            if(isNotifying) {
                pendingAdds.add(dataObserver);
            } else {
                observerRefs.add(new WeakReference(dataObserver));
            }
    }

    public final void removeObserver(DataObserver dataObserver) {
        if(dataObserver != null) {
            int index = indexOfObserver(dataObserver);
            if(index >= 0)
                if(isNotifying)
                    pendingRemoves.add(dataObserver);
                else
                    observerRefs.remove(index);
        }
    }

    private int indexOfObserver(DataObserver dataObserver) {
        // if dataObserver is not null
        if (dataObserver != null) {
            for (int i = 0, size = observerRefs.size(); i < size; i++)
                if (((WeakReference) observerRefs.get(i)).get() == dataObserver)
                    return i;

            return -1;
        }
        return -1;
    }

    public void notifyObservers(NotifyItem notifyItem) {
        isNotifying = true;
        for (Iterator iterator = observerRefs.iterator(); iterator.hasNext();) {
            WeakReference weakRef = (WeakReference) iterator.next();
            // Entries whose observer was collected are skipped but stay in the list.
            if (weakRef.get() != null) {
                ((DataObserver) weakRef.get()).onDataChanged(notifyItem);
            }
        }

        isNotifying = false;
        // Queued adds are replayed through addObserver after the flag is cleared, so its duplicate
        // check still applies; queued removes are replayed the same way afterwards.
        for (Iterator pending = pendingAdds.iterator(); pending.hasNext(); addObserver((DataObserver) pending.next()));
        pendingAdds.clear();
        for (Iterator iterator1 = pendingRemoves.iterator(); iterator1.hasNext(); removeObserver((DataObserver) iterator1.next()));
        pendingRemoves.clear();
    }

    // Inner Class : Enum

    public enum LoadType {
        DEFAULT, FORCE_NET, FORCE_LOCAL;
    }
}
