/*
 * Item of type 102 wrapping a single long timestamp value.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class TimestampData extends HomeItem {
    public long timestamp;
    public TimestampData(long timestamp) {
        super(102);
        this.timestamp = timestamp;
    }
}
