/*
 * A plain data holder for one bar or menu item, with public mutable fields and a factory for the
 * comment-count item.
 */
package com.uc.infoflow.webcontent.bizcustom.bean;

/**
 * An item of a customised bar or menu: its type (add_comment_item, favo_item, share_item, ...),
 * its name and the text or icon it shows.
 */
public final class BizCustomItem {
    public String type;
    public String name;
    public String title;
    public String icon;

    /** The bar's "go to comments" item (the comment count), with no title or icon of its own. */
    public static BizCustomItem createEmpty() {
        BizCustomItem item = new BizCustomItem();
        // This type maps to the comment icon in ToolbarItemData.defaultIcon.
        item.type = "goto_comment_id";
        item.name = "";
        return item;
    }
}
