/*
 * Fixed-capacity store from String keys to Bitmaps, kept in a FIFO queue whose head is evicted
 * when a new key arrives at full capacity. get moves the entry it finds to the tail, so reads keep
 * entries alive. append on an existing key only swaps its value in place. Every method that
 * touches the queue is synchronized on the instance, and lookups are linear scans using equals.
 */
package com.uc.util.base.collection;

import android.graphics.Bitmap;

import com.uc.util.base.assistant.UCAssert;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * LastUsingLimitedMapImpl keeps last used objects.<br>
 */
public class LastUsingLimitedMapImpl implements ILimitedMap {
    
    private class KeyValuePair {
        private String k;
        private Bitmap v;

        public KeyValuePair(final String k, final Bitmap v) {
            this.k = k;
            this.v = v;
        }

        public String getK() {
            return this.k;
        }

        public void setK(final String k) {
            this.k = k;
        }

        public Bitmap getV() {
            return this.v;
        }

        public void setV(final Bitmap v) {
            this.v = v;
        }
    }

    private final int mLimitedSize;
    /**
     * The head is the next entry to evict. The tail holds the entry most recently added or read.
     */
    private Queue mQueue = new LinkedList();

    public LastUsingLimitedMapImpl(int limitedSize) {
        // Capacity must be positive.
        UCAssert.mustOk(limitedSize > 0);
        this.mLimitedSize = limitedSize;
    }
    
    /**
     * Lists the entries from head to tail as numbered lines such as "1.[key:bitmap]".
     */
    public synchronized String toString() {
        StringBuffer s = new StringBuffer();
        int i = 1;
        for (Iterator it = mQueue.iterator(); it.hasNext();) {
            KeyValuePair kvp = (KeyValuePair)it.next();
            s.append(i++ + ".[" + kvp.getK() + ":" + kvp.getV() + "]" + "\n");
        }
        return s.toString();
    }

    public synchronized void append(String k, Bitmap v) {
        UCAssert.mustOk(k != null && v != null);

        // An existing key keeps its queue position; only its bitmap changes.
        if (containKey(k)) {
            for (Iterator it = mQueue.iterator(); it.hasNext();) {
                KeyValuePair kvp = (KeyValuePair)it.next();
                if (kvp.getK().equals(k)) {
                    kvp.setV(v);
                    return;
                }
            }
        } else {
            // Example: with a limit of 2, a queue holding a,b becomes b,a after get(a); appending
            // c then evicts b, leaving a,c.
            if (this.mLimitedSize == mQueue.size()) {
                mQueue.poll();
                mQueue.offer(new KeyValuePair(k, v));
            } else if (this.mLimitedSize > mQueue.size()) {
                mQueue.offer(new KeyValuePair(k, v));
            } else {
                // Reached only if the queue has grown past the limit, which append itself never
                // does.
                throw new RuntimeException();
            }
        }
    }
    
    public synchronized int getSize() {
        return mQueue.size();
    }

    public synchronized boolean containKey(String k) {
        boolean bRet = false;
        for (Iterator it = mQueue.iterator(); it.hasNext();) {
            KeyValuePair kvp = (KeyValuePair)it.next();
            if (kvp.getK().equals(k)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    public synchronized boolean containValue(Bitmap v) {
        boolean bRet = false;
        for (Iterator it = mQueue.iterator(); it.hasNext();) {
            KeyValuePair kvp = (KeyValuePair)it.next();
            // Stored values are non-null because append asserts it. If v is null, nothing matches.
            if (kvp.getV().equals(v)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Not synchronized, since the capacity is a final field.
     */
    public int getLimitedSize() {
        return this.mLimitedSize;
    }

    public synchronized Bitmap get(String k) {
        UCAssert.mustOk(k != null);
        if (containKey(k)) {
            for (Iterator it = mQueue.iterator(); it.hasNext();) {
                KeyValuePair kvp = (KeyValuePair)it.next();
                if (kvp.getK().equals(k)) {
                    // Moving the pair to the tail marks it as most recently used. The method
                    // returns right away, so the iterator is not advanced after the queue changes.
                    mQueue.remove(kvp);
                    mQueue.offer(kvp);
                    return kvp.getV();
                }
            }
        }
        // A missing key returns null and leaves the order unchanged.
        return null;
    }
}
