/*
 * One menu entry with an optional list of child entries; WemediaJsonParser fills name, type, url
 * and subMenuList, and only index, depth and label are left out of toString.
 */
package com.uc.infoflow.business.wemedia.bean;

import java.util.List;

public final class MenuInfo {
    public List subMenuList;
    public String name;
    public String type;
    public String url;
    public String label;
    public int index = 0;
    public int depth = 0;

    @Override
    public final String toString() {
        return "MenuInfo{name='" + name + "', type='" + type + "', url='" + url + "', subMenuList=" + subMenuList + "}";
    }

    public final boolean hasSubMenu() {
        return subMenuList != null && !subMenuList.isEmpty();
    }
}
