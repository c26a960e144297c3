/*
 * Builds the lists of MenuItemData entries for the web window's share and action menus, and finds
 * the share entry in a business menu configuration. Each builder creates a new ArrayList and
 * appends items in a fixed order, so the returned order is the insertion order. Some entries
 * depend on UcParamService params, a boolean argument or WebView.getCoreType(). Each entry gets a
 * string id and an icon from ResTools.getXxhdpiDrawable, whose second argument is a theme color
 * name such as "constant_green".
 */
package com.uc.infoflow.webcontent.webwindow;

import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.webcontent.bizcustom.bean.BizCustomItem;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.Iterator;

public final class CommentUtils {
    /**
     * Returns between three and seven share entries; qq, qzone and more are added on every call.
     */
    public static ArrayList createShareMenuItems() {
        ArrayList itemDatas = new ArrayList();
        // The wechat, wechatlines and dingding entries are added together or not at all, under a
        // check that also reads the enable_change_pkgname_login param.
        if (StringUtils.isEmpty("") || "1".equals(UcParamService.getInstance().getUcParam("enable_change_pkgname_login"))) {
            MenuItemData weChatFriends = new MenuItemData();
            weChatFriends.id = "wechat_share";
            weChatFriends.icon = ResTools.getXxhdpiDrawable("infoflow_menu_wechat.png", "constant_green");
            itemDatas.add(weChatFriends);
            MenuItemData weChatLines = new MenuItemData();
            weChatLines.id = "wechatlines_share";
            weChatLines.icon = ResTools.getXxhdpiDrawable("infoflow_menu_wechatlines.png", "constant_green");
            itemDatas.add(weChatLines);
            MenuItemData dingDing = new MenuItemData();
            dingDing.id = "dingding_share";
            dingDing.icon = ResTools.getXxhdpiDrawable("infoflow_menu_dingding.png", "constant_blue");
            itemDatas.add(dingDing);
        }
        // qq and qzone follow the optional group without any condition.
        MenuItemData qq = new MenuItemData();
        qq.id = "qq_share";
        qq.icon = ResTools.getXxhdpiDrawable("infoflow_menu_qq.png", "constant_blue");
        itemDatas.add(qq);
        MenuItemData qZone = new MenuItemData();
        qZone.id = "qzone_share";
        qZone.icon = ResTools.getXxhdpiDrawable("infoflow_menu_qzone.png", "constant_yellow");
        itemDatas.add(qZone);
        // weibo needs the same check as the first group and, in addition, enable_sina_weibo equal
        // to "1"; a null or any other param value leaves it out, since "1".equals(null) is false.
        if ((StringUtils.isEmpty("") || "1".equals(UcParamService.getInstance().getUcParam("enable_change_pkgname_login"))) && "1".equals(UcParamService.getInstance().getUcParam("enable_sina_weibo"))) {
            MenuItemData weiBo = new MenuItemData();
            weiBo.id = "weibo_share";
            weiBo.icon = ResTools.getXxhdpiDrawable("infoflow_menu_weibo.png", "constant_red");
            itemDatas.add(weiBo);
        }
        // more is appended after every other entry.
        MenuItemData more = new MenuItemData();
        more.id = "more";
        more.icon = ResTools.getXxhdpiDrawable("infoflow_menu_more.png", "default_grayblue");
        itemDatas.add(more);
        return itemDatas;
    }

    /**
     * Returns copy and favo, plus nightmode unless the web core type is 2; for example, isFavorite
     * true on core type 2 gives [copy, favo] with the yellow selected favo icon.
     */
    public static ArrayList createCommonMenuItems(boolean isFavorite) {
        ArrayList itemDatas = new ArrayList();
        MenuItemData copy = new MenuItemData();
        copy.id = "copy";
        copy.icon = ResTools.getXxhdpiDrawable("infoflow_menu_copy.png", "default_grayblue");
        itemDatas.add(copy);
        MenuItemData collection = new MenuItemData();
        collection.id = "favo";
        // Only the icon changes with isFavorite; the id stays "favo" in both cases, so callers
        // tell the two states apart by icon, not id.
        if (isFavorite) {
            collection.icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect_select.png", "constant_yellow");
        } else {
            collection.icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect.png", "default_grayblue");
        }
        itemDatas.add(collection);
        // On core type 2 the nightmode entry is left out of the list.
        if (WebView.getCoreType() != 2) {
            MenuItemData night = new MenuItemData();
            night.id = "nightmode";
            night.icon = ResTools.getXxhdpiDrawable("infoflow_menu_nightmode.png", "default_grayblue");
            itemDatas.add(night);
        }
        return itemDatas;
    }

    /**
     * Same entries as createCommonMenuItems plus save_pic, but copy and favo are added only when
     * itemType is 0. Example: itemType 1 on core type 2 gives just [save_pic].
     */
    public static ArrayList createMenuItems(int itemType, boolean isFavorite) {
        Drawable icon;
        ArrayList itemDatas = new ArrayList();
        // Any itemType other than 0 skips both copy and favo.
        if (itemType == 0) {
            MenuItemData copy = new MenuItemData();
            copy.id = "copy";
            copy.icon = ResTools.getXxhdpiDrawable("infoflow_menu_copy.png", "default_grayblue");
            itemDatas.add(copy);
            MenuItemData collection = new MenuItemData();
            collection.id = "favo";
            if (isFavorite) {
                icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect_select.png", "constant_yellow");
            } else {
                icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect.png", "default_grayblue");
            }
            collection.icon = icon;
            itemDatas.add(collection);
        }
        if (WebView.getCoreType() != 2) {
            MenuItemData night = new MenuItemData();
            night.id = "nightmode";
            night.icon = ResTools.getXxhdpiDrawable("infoflow_menu_nightmode.png", "default_grayblue");
            itemDatas.add(night);
        }
        // save_pic is appended last whatever itemType and core type are.
        MenuItemData save = new MenuItemData();
        save.id = "save_pic";
        save.icon = ResTools.getXxhdpiDrawable("infoflow_menu_pic_save.png", "default_grayblue");
        itemDatas.add(save);
        return itemDatas;
    }

    /**
     * Returns the first item named "share_item" (case ignored) from the config's menu items, or
     * null when the config, its menuConfig or its items list is null, or when no name matches.
     */
    static BizCustomItem findShareItem(BizCustomConfig webViewInfoFlowData) {
        if (webViewInfoFlowData != null && webViewInfoFlowData.menuConfig != null && webViewInfoFlowData.menuConfig.items != null) {
            Iterator it = webViewInfoFlowData.menuConfig.items.iterator();
            while (it.hasNext()) {
                BizCustomItem item = (BizCustomItem) it.next();
                // A null item.name compares as false here; a null element in the list would throw
                // a NullPointerException on item.name.
                if ("share_item".equalsIgnoreCase(item.name)) {
                    return item;
                }
            }
        }
        return null;
    }
}
