/*
 * Home-list divider of type 103. dividerHeight stays -1 until set.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class DividerData extends HomeItem {
    public int dividerHeight;
    public DividerData() {
        super(103);
        this.dividerHeight = -1;
    }
}
