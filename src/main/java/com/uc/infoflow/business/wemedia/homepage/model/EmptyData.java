/*
 * Field-less home-list item marked with type code 106.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class EmptyData extends HomeItem {
    public EmptyData() {
        super(106);
    }
}
