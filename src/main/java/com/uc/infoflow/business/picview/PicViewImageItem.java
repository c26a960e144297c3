/*
 * Picture entry that pairs a bitmap with its URL and works out its scale data once, in the
 * constructor. Identity rests only on the URL: equals compares mUrl and hashCode hashes it. Two
 * items with the same URL therefore match in sets and maps, whatever their bitmaps.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Bitmap;

/**
 * PicView item, holds a combination of data for a picture.
 */
public final class PicViewImageItem extends BasePhotoScale {

    public String mUrl;
    public int tabPosition;
    public int groupIndex;
    public int sourceType = 0;

    public PicViewImageItem(Bitmap bitmap, String url) {
        super(bitmap);
        mUrl = url;
        // Both positions start at -1 until the caller assigns them.
        tabPosition = -1;
        groupIndex = -1;
        sourceType = 0;
        if (mUrl != null) {
            int hashCode = mUrl.hashCode();
            // A negative hash is negated, so offset is non-negative; for example, -42 becomes 42.
            // A null URL leaves offset untouched.
            offset = hashCode < 0 ? -hashCode : hashCode;
        }
        if (sourceType == 1) {
            mUrl = "pic_channel";
        }
        calculateScales();
    }
    
    @Override
    public final int hashCode() {
        int result = 1;
        // Because result starts at 1, this gives 31 plus the URL hash, or 31 for a null URL. That
        // matches equals, which treats two null URLs as equal.
        result = (mUrl == null ? 0 : mUrl.hashCode()) + 31 * result;
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PicViewImageItem otherItem = (PicViewImageItem) other;
        if (mUrl == null) {
            if (otherItem.mUrl != null) {
            	return false;
            }
        } else if (!mUrl.equals(otherItem.mUrl)) {
            return false;
        }
        return true;
    }
}
