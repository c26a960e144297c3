/*
 * Host entry that forwards recorded requests to a parent entry and builds its host list by merging
 * the parent's hosts with those of the entry stored under its own host in HostManager.entryMap. It
 * copies the parent's weight when constructed and reports itself as not sticky. Its record and
 * getHosts methods synchronize on the instance, and getHosts also locks the shared map while
 * reading it.
 */
package com.xiaomi.network;

import java.util.ArrayList;
import java.util.Iterator;

final class ChainedHostStats extends HostEntry {
    final HostManager manager;
    final HostEntry parent;
    HostEntry delegate;

    ChainedHostStats(HostManager manager, String host, HostEntry parent) {
        super(host);
        this.manager = manager;
        this.parent = parent;
        this.delegate = parent;
        if (parent != null) {
            this.weight = parent.weight;
        }
    }

    @Override
    public final synchronized void record(String host, RequestRecord request) {
        if (this.delegate != null) {
            this.delegate.record(host, request);
        }
    }

    @Override
    public final boolean isSticky() {
        return false;
    }

    @Override
    public final synchronized ArrayList getHosts(boolean needVip) {
        ArrayList hosts;
        hosts = new ArrayList();
        if (this.delegate != null) {
            // The parent's hosts come first, always requested with true whatever needVip is.
            hosts.addAll(this.delegate.getHosts(true));
        }
        synchronized (HostManager.entryMap) {
            HostEntry entry = (HostEntry) HostManager.entryMap.get(this.host);
            if (entry != null) {
                Iterator it = entry.getHosts(true).iterator();
                while (it.hasNext()) {
                    String entryHost = (String) it.next();
                    if (hosts.indexOf(entryHost) == -1) {
                        hosts.add(entryHost);
                    }
                }
                // Only when the map holds an entry is the own host moved or appended to the end,
                // e.g. parent [a, b] and map entry [b, c, h] for host h give [a, b, c, h].
                hosts.remove(this.host);
                hosts.add(this.host);
            }
        }
        return hosts;
    }
}
