/*
 * Holds the host entries kept for one host and converts them to and from JSON under the keys host
 * and fbs. addOrUpdate replaces the entry with the same network name or appends one.
 * getCurrentHost returns the last entry whose network name matches HostManager's current name and
 * stores that entry's rank on the HostManager singleton. removeExpired drops entries by age since
 * last use. Every method that touches the list synchronizes on the group.
 */
package com.xiaomi.network;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HostGroup {
    final ArrayList entries = new ArrayList();
    String host;

    public final synchronized void addOrUpdate(HostEntry entry) {
        int i;
        for (i = 0; i < this.entries.size(); i++) {
            if (TextUtils.equals(((HostEntry) this.entries.get(i)).networkName, entry.networkName)) {
                this.entries.set(i, entry);
                break;
            }
        }
        // The loop leaves i equal to the size only when no network name matched, so the entry is
        // appended only in that case.
        if (i >= this.entries.size()) {
            this.entries.add(entry);
        }
    }

    public final synchronized HostEntry getCurrentHost() {
        // Scanning from the end makes the latest matching entry win when several share the current
        // name.
        int i = this.entries.size() - 1;
        while (i >= 0) {
            HostEntry entry = (HostEntry) this.entries.get(i);
            if (!TextUtils.equals(entry.networkName, HostManager.getCurrentHostName())) {
                i--;
            } else {
                HostManager.getInstance().currentRank = entry.getRank();
                return entry;
            }
        }
        return null;
    }

    public final synchronized void removeExpired() {
        // Walking backwards keeps later indexes valid after a removal.
        for (int i = this.entries.size() - 1; i >= 0; i--) {
            boolean expired;
            HostEntry entry = (HostEntry) this.entries.get(i);
            long maxAge;
            // The age limit is the larger of ten days (864000000 ms) and the entry's ttl.
            if (864000000L < entry.ttl) {
                maxAge = entry.ttl;
            } else {
                maxAge = 864000000L;
            }
            // Example: with a one-day ttl, a WIFI entry last used two days ago is removed, while
            // an entry for another network stays until ten days pass.
            long currentTimeMillis = System.currentTimeMillis();
            // Kept while younger than maxAge, and WIFI entries also only while within their ttl.
            if (currentTimeMillis - entry.lastUsed <= maxAge && (currentTimeMillis - entry.lastUsed <= entry.ttl || !entry.networkName.startsWith("WIFI-"))) {
                expired = false;
            } else {
                expired = true;
            }
            if (expired) {
                this.entries.remove(i);
            }
        }
    }

    public HostGroup() {
    }

    /**
     * A null or empty host is rejected with IllegalArgumentException.
     */
    public HostGroup(String currentHost) {
        if (TextUtils.isEmpty(currentHost)) {
            throw new IllegalArgumentException("the host is empty");
        }
        this.host = currentHost;
    }

    /**
     * Parsed entries are appended to any already present without matching network names; a missing
     * host or fbs key throws JSONException.
     */
    public final synchronized HostGroup parseJson(JSONObject json) throws JSONException {
        this.host = json.getString("host");
        JSONArray array = json.getJSONArray("fbs");
        for (int i = 0; i < array.length(); i++) {
            this.entries.add(new HostEntry(this.host).fromJson(array.getJSONObject(i)));
        }
        return this;
    }

    public final synchronized JSONObject toJson() throws JSONException {
        JSONObject json;
        json = new JSONObject();
        json.put("host", this.host);
        JSONArray array = new JSONArray();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            array.put(((HostEntry) it.next()).toJson());
        }
        json.put("fbs", array);
        return json;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.host).append("\n");
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            sb.append((HostEntry) it.next());
        }
        return sb.toString();
    }
}
