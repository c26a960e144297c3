/*
 * Converts wemedia message groups and account lists into flat lists of row objects for list
 * display, and the order of each list is the display order. buildHomeItems is a short path that
 * keeps only two display types. buildHomeItemsWithHeader maps every message through createItem and
 * inserts divider rows chosen from the types of neighbouring items through the shared ResIdMap
 * singleton. buildSubscriptionItems emits rows for each account, followed by that account's
 * article rows from buildSubscriptionTagItems. Separators and headers are positional entries, not
 * fields attached to the items they follow.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.WeMediaArticle;
import com.uc.infoflow.business.wemedia.bean.WeMediaAccount;
import com.uc.infoflow.business.wemedia.bean.WeMediaMessage;
import com.uc.infoflow.business.wemedia.homepage.model.DividerData;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.homepage.model.HeaderData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.ImageData;
import com.uc.infoflow.business.wemedia.homepage.model.SpaceData;
import com.uc.infoflow.business.wemedia.homepage.model.TextData;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TimestampData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleContentData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageSubtitleData;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.subscription.rank.model.FollowStateItem;
import com.uc.infoflow.business.wemedia.subscription.rank.model.SubscriptionHeaderData;
import com.uc.infoflow.business.wemedia.subscription.rank.model.SubscriptionItemData;
import com.uc.infoflow.business.wemedia.subscription.rank.model.WeMediaItem;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;

import java.util.ArrayList;
import java.util.List;

public final class ItemFactory {
    /**
     * Returns null, not an empty list, when articleListData.msgs is null or empty. Only codes
     * -30001 and -30000 produce rows; every other message is skipped.
     */
    public static List buildHomeItems(MsgGroup articleListData) {
        List items = null;
        if (articleListData.msgs != null && !articleListData.msgs.isEmpty()) {
            items = new ArrayList();
            for (WeMediaMessage weMediaMessage : articleListData.msgs) {
                HomeItem homeItem = null;
                if (weMediaMessage.displayType == -30001) {
                    // Each -30001 message yields two rows, a timestamp taken from the group's
                    // createdTime and then the title/content item, so two such messages give four
                    // rows.
                    items.add(new TimestampData(articleListData.createdTime));
                    homeItem = new TitleContentData(weMediaMessage.title, weMediaMessage.textContent, weMediaMessage.url);
                } else if (weMediaMessage.displayType == -30000) {
                    homeItem = new HeaderData();
                }
                if (homeItem != null) {
                    items.add(homeItem);
                }
            }
        }
        return items;
    }

    /**
     * Returns null when msgs is null or empty, and an empty list when every message is null. The
     * messages are mutated: each receives the group's label and msgType before conversion, and
     * createItem then copies both onto the row.
     */
    public static List buildHomeItemsWithHeader(MsgGroup articleListData, boolean topMargin) {
        List items = null;
        if (articleListData.msgs != null && !articleListData.msgs.isEmpty()) {
            items = new ArrayList();
            List articles = articleListData.msgs;
            int size = articles.size();
            for (int i = 0; i < size; i++) {
                WeMediaMessage article = (WeMediaMessage) articles.get(i);
                if (article != null) {
                    article.label = articleListData.label;
                    article.msgType = articleListData.msgType;
                    HomeItem data = createItem(article);
                    if (data != null) {
                        items.add(data);
                        HomeItem dividerData;
                        HomeItem itemAfter = null;
                        // The next message is converted only to learn its type for the divider
                        // choice; its own row is created again on the next iteration.
                        if (i + 1 < size) {
                            WeMediaMessage nextArticle = (WeMediaMessage) articles.get(i + 1);
                            if (nextArticle != null) {
                                itemAfter = createItem(nextArticle);
                            }
                        }
                        // Looks two slots behind the item just added, which is the previous
                        // content row when one divider sits between them: for [A, divider, B],
                        // index 0 is A. When no divider was added between them, it reaches one row
                        // further back.
                        HomeItem preItemTwo = items.size() < 3 ? null : (HomeItem) items.get(items.size() - 3);
                        // A TextImageData row gets 2.5dp in cellWidth when a TextImageData
                        // precedes it, and 2.5dp in cellHeight when one follows it.
                        if (data instanceof TextImageData) {
                            if (preItemTwo instanceof TextImageData) {
                                ((TextImageData) data).cellWidth = ResTools.dpToPxI(2.5f);
                            }
                            if (itemAfter instanceof TextImageData) {
                                ((TextImageData) data).cellHeight = ResTools.dpToPxI(2.5f);
                            }
                        }
                        // ResIdMap.instance is created on first use and shared by all later calls.
                        if (ResIdMap.instance == null) {
                            ResIdMap.instance = new ResIdMap();
                        }
                        ResIdMap resIdMap = ResIdMap.instance;
                        // The last message, or one whose successor is null or yields no item, gets
                        // no divider after it.
                        if (data == null || itemAfter == null) {
                            dividerData = null;
                        } else {
                            // the divider kind depends on the types of the two neighbouring items
                            int packedId = ResIdMap.IntPacker.pack(data.type, itemAfter.type);
                            int dividerType = resIdMap.values.get(packedId) != null ? (Integer) resIdMap.values.get(packedId) : -1;
                            switch (dividerType) {
                                case 107:
                                    dividerData = new SpaceData();
                                    break;
                                case 108:
                                    DividerData wideDivider = new DividerData();
                                    // Code 108 yields a divider whose height is the small-image
                                    // width dimension plus 30dp converted to pixels.
                                    wideDivider.dividerHeight = ((int) ResTools.getDimen(R.dimen.wemedia_item_small_image_width)) + ((int) Utilities.convertDipToPixels(AppContext.getContext(), 30.0f));
                                    dividerData = wideDivider;
                                    break;
                                case 100:
                                    dividerData = null;
                                    break;
                                default:
                                    dividerData = new DividerData();
                                    break;
                            }
                        }
                        if (dividerData != null) {
                            items.add(dividerData);
                        }
                    }
                }
            }
            // The leading timestamp is added once for the whole group, and only when at least one
            // row was produced.
            if (!items.isEmpty() && topMargin) {
                items.add(0, new TimestampData(articleListData.createdTime));
            }
        }
        return items;
    }

    /**
     * Picks a row class by displayType and stamps label, msgType, objectId (as itemId) and
     * displayType (as position) onto it. Unlike buildHomeItems, the -30001 case here passes no
     * url. Unknown types fall to WeMediaItemFactory.createHomeItem, and a null result is returned
     * as it is.
     */
    private static HomeItem createItem(WeMediaMessage message) {
        HomeItem homeItem = null;
        if (message != null) {
            switch (message.displayType) {
                case -30001:
                    homeItem = new TitleContentData(message.title, message.textContent, null);
                    break;
                case -30000:
                    homeItem = new HeaderData();
                    break;
                case 0:
                    homeItem = new TitleImageData(message.title, WeMediaItemFactory.getMessageText(message), message.url);
                    break;
                case 1:
                    homeItem = new TextImageData(message.title, WeMediaItemFactory.getMessageText(message), message.url);
                    break;
                case 2:
                    homeItem = new TitleImageSubtitleData(message.title, message.subTitle, WeMediaItemFactory.getMessageText(message), message.url);
                    break;
                case 10000:
                    homeItem = new TextData(message.textContent, null);
                    break;
                case 20000:
                    homeItem = new ImageData(WeMediaItemFactory.getMessageText(message), null);
                    break;
                default:
                    homeItem = WeMediaItemFactory.createHomeItem(message.title, message.subTitle, message.textContent, WeMediaItemFactory.getMessageText(message), message.url);
                    break;
            }
            if (homeItem != null) {
                homeItem.label = message.label;
                homeItem.msgType = message.msgType;
                homeItem.itemId = message.objectId;
                homeItem.position = message.displayType;
            }
        }
        return homeItem;
    }

    /**
     * Never returns null; with topMargin off and a null or empty list it returns an empty list.
     * Example: one account with three articles gives WeMediaItem, FollowStateItem(true), article,
     * FollowStateItem(false), article, FollowStateItem(false), article and a closing
     * SubscriptionHeaderData, eight rows in all.
     */
    public static List buildSubscriptionItems(IDataList iDataList, boolean topMargin) {
        List items = new ArrayList();
        if (topMargin) {
            items.add(new ExtraData());
            items.add(new DividerData());
        }
        if (iDataList != null && iDataList.getCount() > 0) {
            for (int i = 0; i < iDataList.getCount(); i++) {
                // Each entry is cast to WeMediaAccount and its articles are read directly, so a
                // null entry throws NullPointerException.
                WeMediaAccount account = (WeMediaAccount) iDataList.getItem(i);
                items.add(new WeMediaItem(account));
                items.add(new FollowStateItem(true));
                List articles = account.articles;
                if (articles != null && articles.size() > 0) {
                    List tagItem = buildSubscriptionTagItems(articles);
                    if (!(tagItem == null || tagItem.isEmpty())) {
                        items.addAll(tagItem);
                        items.add(new SubscriptionHeaderData());
                    }
                }
            }
        }
        return items;
    }

    /**
     * Returns null for a null or empty list. A FollowStateItem(false) separator follows each
     * non-null article that is not last by index, even when the next entry is null; null articles
     * add nothing.
     */
    private static List buildSubscriptionTagItems(List list) {
        List tagItems = null;
        if (!(list == null || list.isEmpty())) {
            tagItems = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                WeMediaArticle article = (WeMediaArticle) list.get(i);
                if (article != null) {
                    tagItems.add(new SubscriptionItemData(article));
                    SubscriptionItemData itemAfter = null;
                    if (i + 1 < size) {
                        // itemAfter is built only to test whether a next index exists.
                        itemAfter = new SubscriptionItemData((WeMediaArticle) list.get(i + 1));
                    }
                    if (itemAfter != null) {
                        tagItems.add(new FollowStateItem(false));
                    }
                }
            }
        }
        return tagItems;
    }
}
