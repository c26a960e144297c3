/*
 * Field-less home-list item marked with type code 112.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class LoadMoreData extends HomeItem {
    public LoadMoreData() {
        super(112);
    }
}
