/*
 * Field-less home-list item marked with type code 105.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class PaddingData extends HomeItem {
    public PaddingData() {
        super(105);
    }
}
