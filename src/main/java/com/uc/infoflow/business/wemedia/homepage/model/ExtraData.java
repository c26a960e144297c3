/*
 * Field-less home-list item marked with type code 12.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class ExtraData extends HomeItem {
    public ExtraData() {
        super(12);
    }
}
