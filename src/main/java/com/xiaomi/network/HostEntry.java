/*
 * Holds, for one original host, its alternative hosts with their per-host request stats, tagged
 * with a network name, a time-to-live and a last-use time. Requests are recorded against a host by
 * name, and a host's stats are created on first use. getHosts and getBackupUrls read the list back
 * sorted, while toJson and fromJson save and restore the whole entry. Every method that touches
 * the stats list is synchronized on the entry.
 */
package com.xiaomi.network;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fallback hosts of one host on one network, each with its request history; better-weighted
 * hosts are tried first.
 */
public class HostEntry {
    String host;
    String networkName = "";
    /**
     * 86400000 ms is 24 hours (24 × 3600 × 1000).
     */
    long ttl = 86400000L;
    long lastUsed = System.currentTimeMillis();
    protected int weight;
    /**
     * Raw list of HostStats holding at most one per host name, because addHost and record both
     * look the name up before adding.
     */
    private final ArrayList stats = new ArrayList();

    public HostEntry(String host) {
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("the host is empty");
        }
        this.host = host;
    }

    /**
     * Adds a fallback host, or replaces the one of the same name.
     */
    public synchronized void addHost(HostStats hostStats) {
        // A same-named host is replaced in its own slot, so its position in the list stays the
        // same.
        for (int i = 0; i < this.stats.size(); i++) {
            if (TextUtils.equals(((HostStats) this.stats.get(i)).host, hostStats.host)) {
                this.stats.set(i, hostStats);
                return;
            }
        }
        this.stats.add(hostStats);
    }

    /**
     * The fallback hosts, best weight first; without needVip the ports are left out.
     */
    public synchronized ArrayList getHosts(boolean needVip) {
        // Sorting a copy leaves untouched the stored order that addHost keeps and toJson writes.
        // The order itself comes from HostStats' own comparison.
        ArrayList sorted = new ArrayList(this.stats);
        Collections.sort(sorted);
        ArrayList hosts = new ArrayList();
        Iterator it = sorted.iterator();
        while (it.hasNext()) {
            String name = ((HostStats) it.next()).host;
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // Without needVip, each name goes through HostPort.parse with default port 0 and only
            // its host part is kept. Two stats that differ only in port therefore collapse into
            // one name, placed where the better-ordered one falls.
            if (!needVip) {
                name = HostPort.parse(name, 0).host;
            }
            if (!hosts.contains(name)) {
                hosts.add(name);
            }
        }
        return hosts;
    }

    /**
     * The url once for each fallback host, in the order of getHosts.
     */
    public ArrayList getBackupUrls(String url) {
        ArrayList urls = new ArrayList();
        if (TextUtils.isEmpty(url)) {
            return urls;
        }
        try {
            URL parsed = new URL(url);
            // A url for a different host, compared exactly, gives an empty list, as does an empty
            // or malformed url.
            if (!TextUtils.equals(parsed.getHost(), this.host)) {
                return urls;
            }
            Iterator it = getHosts(true).iterator();
            while (it.hasNext()) {
                // URL.getPort returns -1 when the url names no port, and that -1 becomes the
                // default for a fallback host without one. new URL with port -1 then uses the
                // protocol's default port. getFile keeps the path and the query.
                HostPort hostPort = HostPort.parse((String) it.next(), parsed.getPort());
                urls.add(new URL(parsed.getProtocol(), hostPort.host, hostPort.port, parsed.getFile()).toString());
            }
        } catch (MalformedURLException e) {
            // A failure on a later host returns the urls built so far.
            return urls;
        }
        return urls;
    }

    /**
     * Records one request to a fallback host; the host's stats are made on first use.
     */
    public synchronized void record(String host, RequestRecord request) {
        HostStats found = null;
        Iterator it = this.stats.iterator();
        while (it.hasNext()) {
            HostStats hostStats = (HostStats) it.next();
            if (TextUtils.equals(host, hostStats.host)) {
                found = hostStats;
                break;
            }
        }
        if (found == null) {
            found = new HostStats(host);
            this.stats.add(found);
        }
        found.addRecord(request);
        // Every record refreshes lastUsed, which toJson writes as ts.
        this.lastUsed = System.currentTimeMillis();
    }

    /**
     * Records a request to a url: a failed one (with an exception) counts against its host.
     */
    public void record(String url, long cost, long size, Exception exception) {
        String host;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            return;
        }
        // A url that doesn't parse is not recorded. Otherwise the request code is -1 without an
        // exception and -10 with one, while recordSuccess uses 1.
        record(host, new RequestRecord(exception == null ? -1 : -10, cost, size, exception));
    }

    public void recordSuccess(String host, long cost, long size) {
        record(host, new RequestRecord(1, cost, size, null));
    }

    /**
     * A sticky entry keeps its own hosts; a chained one takes them from others.
     */
    public boolean isSticky() {
        return true;
    }

    /**
     * The weight of the best fallback host, 0 without any.
     */
    public synchronized int getRank() {
        int rank = 0;
        boolean first = true;
        Iterator it = this.stats.iterator();
        while (it.hasNext()) {
            int hostWeight = ((HostStats) it.next()).weight;
            // The first host's weight seeds the result, so a list of only negative weights gives
            // the largest of them: -3 for weights -3 and -7, not 0. The result is 0 by default
            // only for an empty list.
            if (first || hostWeight > rank) {
                rank = hostWeight;
                first = false;
            }
        }
        return rank;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("net", this.networkName);
        json.put("ttl", this.ttl);
        json.put("ts", this.lastUsed);
        json.put("wt", this.weight);
        json.put("host", this.host);
        JSONArray array = new JSONArray();
        Iterator it = this.stats.iterator();
        while (it.hasNext()) {
            array.put(((HostStats) it.next()).toJson());
        }
        json.put("ah", array);
        return json;
    }

    public synchronized HostEntry fromJson(JSONObject json) throws JSONException {
        // ttl, ts, host and ah are required, and getLong, getString and getJSONArray throw
        // JSONException when one is missing. net and wt fall back to an empty string and 0.
        this.networkName = json.optString("net");
        this.ttl = json.getLong("ttl");
        this.lastUsed = json.getLong("ts");
        this.weight = json.optInt("wt");
        this.host = json.getString("host");
        JSONArray array = json.getJSONArray("ah");
        for (int i = 0; i < array.length(); i++) {
            // Hosts read here are merged through addHost into the current list, replacing
            // same-named ones and keeping the others.
            addHost(new HostStats().fromJson(array.getJSONObject(i)));
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.networkName).append("\n");
        Iterator it = this.stats.iterator();
        while (it.hasNext()) {
            sb.append(it.next()).append("\n");
        }
        return sb.toString();
    }
}
