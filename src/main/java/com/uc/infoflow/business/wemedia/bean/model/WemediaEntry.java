/*
 * Plain holder pairing an id string with a title string.
 */
package com.uc.infoflow.business.wemedia.bean.model;

public final class WemediaEntry {
    public String id;
    public String title;
}
