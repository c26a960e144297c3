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

    /** An item that only keeps a slot free. */
    public static BizCustomItem createEmpty() {
        BizCustomItem item = new BizCustomItem();
        item.type = "";
        item.name = "";
        return item;
    }
}
