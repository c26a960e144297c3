/*
 * Home-list item with no fields of its own, tagged with type 11.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public final class BlankData extends HomeItem {
    public BlankData() {
        super(11);
    }
}
