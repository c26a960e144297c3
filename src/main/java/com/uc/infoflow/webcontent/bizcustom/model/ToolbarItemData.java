/*
 * Turns a biz config item into toolbar data. from copies the action and title and picks an icon
 * name, falling back to a built-in name for the action. getIcon then loads that image tinted with
 * iconDir.
 */
package com.uc.infoflow.webcontent.bizcustom.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.webcontent.bizcustom.bean.BizCustomItem;

/**
 * One item of an article window's bottom toolbar: what it does (action: "add_comment_item",
 * "goto_comment_id", "favo_item", "share_item" ...), its icon and how opaque the icon is drawn.
 */
public final class ToolbarItemData {
    public String action;
    public String title;
    /** The icon's image name ("infoflow_toolbar_comment.png"). */
    public String iconName;
    /** The colour the icon is tinted with (a theme colour name). */
    public String iconDir = "default_grayblue";
    /** The icon's alpha; 0 keeps it as it is. */
    public float mAlpha;

    public Drawable getIcon() {
        // No icon name gives a null drawable, so an unknown action with no configured icon shows
        // none.
        return TextUtils.isEmpty(this.iconName) ? null : ResTools.getXxhdpiDrawable(this.iconName, this.iconDir);
    }

    /** The toolbar item a biz config item describes. */
    public static ToolbarItemData from(BizCustomItem item) {
        ToolbarItemData data = new ToolbarItemData();
        data.action = item.type;
        data.title = item.title;
        // A configured icon always wins, and an empty one counts as none. mAlpha is left at 0
        // here.
        data.iconName = !TextUtils.isEmpty(item.icon) ? item.icon : defaultIcon(item.type);
        return data;
    }

    /** The icon an item of this action has when its config names none. */
    static String defaultIcon(String action) {
        // Matching ignores case, so "Share_Item" gets the share icon. "favo" gets the same icon as
        // favo_item.
        if ("add_comment_item".equalsIgnoreCase(action)) {
            return "infoflow_toolbar_edit.png";
        }
        if ("goto_comment_id".equalsIgnoreCase(action)) {
            return "infoflow_toolbar_comment.png";
        }
        if ("favo_item".equalsIgnoreCase(action) || "favo".equalsIgnoreCase(action)) {
            return "infoflow_menu_collect.png";
        }
        if ("share_item".equalsIgnoreCase(action)) {
            return "infoflow_menu_more.png";
        }
        return null;
    }
}
