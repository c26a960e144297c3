/*
 * Mutable bean built while an info answer is read. Scalar fields are set directly, and the button
 * and column lists grow through addButton and addColumn.
 */
package com.uc.infoflow.business.wemedia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile of a we-media account as its info answer carries it; isFollowed and followedTime
 * come from the answer's metadata for the asking user.
 */
public class WemediaProfile {
    public String avatarUrl;
    public String contact;
    public String introduction;
    public String location;
    public int status;
    public String userId;
    public String welcome;
    public String wmName;
    public int isDefault;
    public String homepageUrl;
    public String wmId;
    public int isFollowed;
    public long followedTime;
    /** The account's menu buttons (MenuInfo) and its columns (Column), in answer order. */
    public List<MenuInfo> buttons = new ArrayList<>();
    /**
     * Both lists start empty rather than null, so WeMediaInfo.fromProfile gives type 0 to a
     * profile with no columns.
     */
    public List<Column> columns = new ArrayList<>();

    public final void addButton(MenuInfo info) {
        this.buttons.add(info);
    }

    public final void addColumn(Column column) {
        this.columns.add(column);
    }
}
