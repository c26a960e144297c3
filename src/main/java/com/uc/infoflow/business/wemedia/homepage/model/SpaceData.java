/*
 * Spacer item of type 107. mHeight stays -1 until a caller sets it.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class SpaceData extends HomeItem {
    public int mHeight;
    public SpaceData() {
        super(107);
        this.mHeight = -1;
    }
}
