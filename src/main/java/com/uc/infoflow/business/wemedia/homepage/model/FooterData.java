/*
 * Field-less home-list item marked with type code 101.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class FooterData extends HomeItem {
    public FooterData() {
        super(101);
    }
}
