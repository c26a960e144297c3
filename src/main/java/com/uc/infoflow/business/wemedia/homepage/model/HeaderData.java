/*
 * Field-less home-list item marked with type code 1.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class HeaderData extends HomeItem {
    public HeaderData() {
        super(1);
    }
}
