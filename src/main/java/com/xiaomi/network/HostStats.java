/*
 * Keeps a rolling history of request records for one host and a weight built from their statuses,
 * and saves both to JSON under the keys tt, wt, host and ah. addRecord keeps at most 30 records. A
 * positive status adds to the weight directly, and a negative one is multiplied by the length of
 * the current run of negative records. compareTo orders higher weights first.
 */
package com.xiaomi.network;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HostStats implements Comparable {
    private final LinkedList records = new LinkedList();
    private long totalTime = 0;
    String host;
    protected int weight;

    protected final synchronized void addRecord(RequestRecord record) {
        if (record != null) {
            this.records.add(record);
            if (record.status > 0) {
                this.weight += record.status;
            } else {
                // Example: statuses 2, -1, -1 added in turn change the weight by +2, -1 and -2,
                // giving 2, 1, -1; a zero status adds nothing.
                int count = 0;
                int i = this.records.size() - 1;
                while (i >= 0 && ((RequestRecord) this.records.get(i)).status < 0) {
                    count++;
                    i--;
                }
                this.weight += record.status * count;
            }
            // On the 31st record the oldest is dropped and its raw status is subtracted.
            if (this.records.size() > 30) {
                this.weight -= ((RequestRecord) this.records.remove()).status;
            }
        }
    }

    public final synchronized JSONObject toJson() throws JSONException {
        JSONObject json;
        json = new JSONObject();
        json.put("tt", this.totalTime);
        json.put("wt", this.weight);
        json.put("host", this.host);
        JSONArray array = new JSONArray();
        Iterator it = this.records.iterator();
        while (it.hasNext()) {
            RequestRecord item = (RequestRecord) it.next();
            JSONObject record = new JSONObject();
            record.put("cost", item.cost);
            record.put("size", item.size);
            record.put("ts", item.timestamp);
            record.put("wt", item.status);
            record.put("expt", item.exceptionName);
            array.put(record);
        }
        json.put("ah", array);
        return json;
    }

    public final synchronized HostStats fromJson(JSONObject json) throws JSONException {
        // Records read here are appended to any already held; optString gives an empty string when
        // expt is absent.
        this.totalTime = json.getLong("tt");
        this.weight = json.getInt("wt");
        this.host = json.getString("host");
        JSONArray records = json.getJSONArray("ah");
        for (int i = 0; i < records.length(); i++) {
            JSONObject item = records.getJSONObject(i);
            RequestRecord record = new RequestRecord();
            record.cost = item.getLong("cost");
            record.size = item.getLong("size");
            record.timestamp = item.getLong("ts");
            record.status = item.getInt("wt");
            record.exceptionName = item.optString("expt");
            this.records.add(record);
        }
        return this;
    }

    @Override
    public final int compareTo(Object another) {
        HostStats o = (HostStats) another;
        // Returns the other weight minus this one, e.g. weights 5 and 3 compare so that 5 sorts
        // first; a null argument gives 1.
        return o == null ? 1 : o.weight - this.weight;
    }

    public HostStats() {
        this(null, 0);
    }

    public HostStats(String host) {
        this(host, 0);
    }

    public HostStats(String host, int weight) {
        this.host = host;
        this.weight = weight;
    }

    @Override
    public final String toString() {
        return this.host + ":" + this.weight;
    }
}
