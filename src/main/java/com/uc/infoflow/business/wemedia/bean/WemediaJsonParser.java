/*
 * Converts server JSON text into the wemedia beans, and writes front pages and message items back
 * to JSON for storage. Most public parse methods reject empty text, build a JSONObject and hand it
 * to a private converter. That converter reads fields by the key names in Constant and calls a
 * smaller converter for each element of a nested array. Errors are caught inside the methods, so
 * readers return null on empty, malformed or unconvertible input, except parseMsgItems, which
 * returns an empty list. toFrontPageJson with parseFrontPage, and toMsgItemsJson with
 * parseMsgItems, are matched pairs whose key names must stay in step, and all methods are static
 * and share no state.
 */
package com.uc.infoflow.business.wemedia.bean;

import com.uc.infoflow.business.wemedia.bean.WeMediaArticle.VideoInfo;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.ArticleList;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.CreateResult;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.MessageFeed;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.MessageList;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.MsgFeed;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.Result;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.UserInfo;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.WemediaAccountList;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse.WemediaInfo;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class WemediaJsonParser {
    /**
     * Gives null for empty text or malformed JSON, and otherwise whatever toWemediaInfo builds,
     * which may itself be null.
     */
    public static WemediaInfo parseWemediaInfo(final String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toWemediaInfo(jsonObject);
            } catch (JSONException e) {
                // ignore
            }
        }
        return null;
    }

    private static WemediaInfo toWemediaInfo(JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.optJSONObject(Constant.DATA);
            JSONObject metadataObject = jsonObject.optJSONObject(Constant.METADATA);
            // A response needs a data or a metadata object; with neither, no WemediaInfo is made
            // and the method returns null.
            if (dataObject != null || metadataObject != null) {
                WemediaInfo wemediaInfo = new WemediaInfo();
                // toWemediaProfile returns null for a missing data object or a failed conversion,
                // so a metadata-only response yields a WemediaInfo without a profile.
                WemediaProfile wemediaProfile = toWemediaProfile(dataObject);
                if (wemediaProfile != null) {
                    wemediaInfo.profile = wemediaProfile;
                }
                // Follow state comes from metadata, not from the profile's own object, so it is
                // copied onto the profile only after the profile is built; with no profile it is
                // dropped, while userId is still kept.
                if (metadataObject != null) {
                    wemediaInfo.userId = metadataObject.optString(Constant.USER_ID);
                    if (wemediaProfile != null) {
                        // is_followed is read as an int here, while toWemediaList reads the same
                        // key as a boolean.
                        wemediaProfile.isFollowed = metadataObject.optInt(Constant.IS_FOLLOWED);
                        wemediaProfile.followedTime = metadataObject.optLong(Constant.FOLLOWED_TIME);
                    }
                }
                return wemediaInfo;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * optString gives an empty string and optInt 0 for a missing key, so a sparse object still
     * yields a profile with its scalar fields set.
     */
    private static WemediaProfile toWemediaProfile(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                WemediaProfile wemediaProfile = new WemediaProfile();
                wemediaProfile.avatarUrl = jsonObject.optString(Constant.AVATAR_URL);
                wemediaProfile.contact = jsonObject.optString(Constant.CONTACT);
                wemediaProfile.introduction = jsonObject.optString(Constant.INTRODUCTION);
                wemediaProfile.location = jsonObject.optString(Constant.LOCATION);
                wemediaProfile.status = jsonObject.optInt(Constant.STATUS);
                wemediaProfile.userId = jsonObject.optString(Constant.USER_ID);
                wemediaProfile.welcome = jsonObject.optString(Constant.WELCOME);
                wemediaProfile.wmName = jsonObject.optString(Constant.WM_NAME);
                wemediaProfile.isDefault = jsonObject.optInt(Constant.IS_DEFAULT);
                wemediaProfile.homepageUrl = jsonObject.optString(Constant.HOME_PAGE_URL);
                wemediaProfile.wmId = jsonObject.optString(Constant.WM_ID);

                // Buttons and columns are passed to addButton and addColumn in array order.
                JSONArray buttonsArray = jsonObject.optJSONArray(Constant.BUTTONS);
                if (buttonsArray != null) {
                    final int length = buttonsArray.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws for an element that is not an object; the catch
                        // below then returns null for the whole profile, not just for that button.
                        JSONObject json = buttonsArray.getJSONObject(i);
                        MenuInfo info = toMenuInfo(json);
                        if (info != null) {
                            wemediaProfile.addButton(info);
                        }
                    }
                }

                JSONArray columnsArray = jsonObject.optJSONArray(Constant.COLUMNS);
                if (columnsArray != null) {
                    final int length = columnsArray.length();
                    for (int i = 0; i < length; i++) {
                        // The same holds for columns: one non-object element discards the whole
                        // profile.
                        JSONObject json = columnsArray.getJSONObject(i);
                        Column column = toColumn(json);
                        if (column != null) {
                            wemediaProfile.addColumn(column);
                        }
                    }
                }
                return wemediaProfile;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Reads a top-level button and one level of its sub_button array; children go through
     * toMenuItem, so a sub_button nested inside a child is never read.
     */
    public static MenuInfo toMenuInfo(final JSONObject jsonObject) {
        if (jsonObject != null) { // 一级菜单
            MenuInfo parentInfo = toMenuItem(jsonObject);
            if (parentInfo != null) {
                try {
                    // optJSONArray gives null for a missing or non-array sub_button, so such a
                    // button keeps no children.
                    JSONArray subButtons = jsonObject.optJSONArray(Constant.SUBBUTTON);
                    if (subButtons != null) {
                        final int length = subButtons.length();
                        for (int i = 0; i < length; i++) {
                            // A non-object child throws from getJSONObject, and the catch then
                            // drops the parent button as well.
                            JSONObject json = subButtons.getJSONObject(i);
                            MenuInfo subMenuInfo = toMenuItem(json);
                            if (subMenuInfo != null) {
                                // subMenuList is created on the first child only, so a button
                                // without children keeps it null and hasSubMenu reports false.
                                if (parentInfo.subMenuList == null) {
                                    parentInfo.subMenuList = new ArrayList();
                                }
                                parentInfo.subMenuList.add(subMenuInfo);
                            }
                        }
                    }
                    return parentInfo;
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    /**
     * Copies name, type and url only; label, index and depth keep their defaults, and for a
     * non-null object the opt getters do not throw, so the result is not null.
     */
    private static MenuInfo toMenuItem(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                MenuInfo info = new MenuInfo();
                info.name = jsonObject.optString(Constant.NAME);
                info.type = jsonObject.optString(Constant.TYPE);
                info.url = jsonObject.optString(Constant.URL);
                return info;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * wmId and colId are not read here and stay null.
     */
    private static ArticleInfo toArticleInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                ArticleInfo article = new ArticleInfo();
                article.picUrl = jsonObject.optString(Constant.ARTICLE_PIC_URL);
                // publishTime is read as a long and is 0 when the key is missing.
                article.publishTime = jsonObject.optLong(Constant.ARTICLE_PUBLISH_TIME);
                article.subTitle = jsonObject.optString(Constant.ARTICLE_SUB_TITLE);
                article.title = jsonObject.optString(Constant.ARTICLE_TITLE);
                article.url = jsonObject.optString(Constant.ARTICLE_URL);
                article.displayType = jsonObject.optInt(Constant.DISPLAY_TYPE);
                article.objectId = jsonObject.optString(Constant.OBJECT_ID);
                article.pos = jsonObject.optLong(Constant.POS);
                return article;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Header fields are read first, so a group whose msgs array is missing is still returned, with
     * no messages added.
     */
    public static MsgGroup toMsgGroup(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                MsgGroup msgGroup = new MsgGroup();
                msgGroup.createdTime = jsonObject.optLong(Constant.CREATED_TIME);
                msgGroup.msgId = jsonObject.optString(Constant.MSG_ID);
                msgGroup.msgType = jsonObject.optInt(Constant.MSG_TYPE);
                msgGroup.pos = jsonObject.optLong(Constant.POS);

                JSONArray array = jsonObject.optJSONArray(Constant.MSGS);
                if (array == null) {
                    return msgGroup;
                }

                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // A non-object element makes getJSONObject throw; the catch then returns null
                    // for the whole group, dropping the messages already added.
                    JSONObject json = array.getJSONObject(i);
                    WeMediaMessage msg = toMsgItem(json);
                    if (msg != null) {
                        // toMsgItem returns null only for a null object, so every object element
                        // reaches addMsg, in array order.
                        msgGroup.addMsg(msg);
                    }
                }
                return msgGroup;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * status is not read and keeps its default 0.
     */
    private static PrivateMessage toPrivateMessage(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                PrivateMessage msg = new PrivateMessage();
                msg.type = jsonObject.optString(Constant.TYPE);
                // The content key carries the server form, so SERVER makes setContent decrypt it
                // and derive the local form from the plain text.
                msg.setContent(jsonObject.optString(Constant.CONTENT), PrivateMessage.ContentType.SERVER);
                msg.createdTime = jsonObject.optLong(Constant.CREATED_TIME);
                msg.isWm = jsonObject.optString(Constant.IS_WM);
                msg.id = jsonObject.optString(Constant.ID);
                msg.pos = jsonObject.optLong(Constant.POS);
                return msg;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * A homepage's share link, toolbar menus and columns as a profile under the keys
     * toWemediaProfile reads, so a stored front page reads back through parseFrontPage.
     */
    public static String toFrontPageJson(WeMediaInfo info) {
        // info must not be null; tabs are cast to MenuInfo and articles to Column, so another
        // element type throws ClassCastException, which the JSONException catch does not stop.
        // Only homepage_url, buttons and columns are written, so the other profile fields read
        // back empty.
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null shareUrl writes no
            // homepage_url and parseFrontPage reads it back as an empty string.
            json.put(Constant.HOME_PAGE_URL, info.shareUrl);
            JSONArray buttons = new JSONArray();
            // A null list is treated as empty, which gives an empty buttons array.
            for (Object obj : info.tabs != null ? info.tabs : new ArrayList()) {
                MenuInfo menu = (MenuInfo) obj;
                JSONArray subButtons = new JSONArray();
                for (Object sub : menu.subMenuList != null ? menu.subMenuList : new ArrayList()) {
                    // Each child is written with toMenuJson alone, so any subMenuList a child has
                    // is not stored.
                    subButtons.put(toMenuJson((MenuInfo) sub));
                }
                // put returns the same object, so sub_button is attached before the button is
                // added; children are written flat, one level deep, matching what toMenuInfo reads
                // back.
                buttons.put(toMenuJson(menu).put(Constant.SUBBUTTON, subButtons));
            }
            json.put(Constant.BUTTONS, buttons);
            JSONArray columns = new JSONArray();
            for (Object obj : info.articles != null ? info.articles : new ArrayList()) {
                // Each column carries only col_id and col_name, the two keys toColumn reads.
                columns.put(new JSONObject().put(Constant.COL_ID, ((Column) obj).colId).put(Constant.COL_NAME, ((Column) obj).colName));
            }
            json.put(Constant.COLUMNS, columns);
        } catch (JSONException ignore) {
        }
        // If a put throws JSONException, the object built so far is still returned.
        return json.toString();
    }

    private static JSONObject toMenuJson(MenuInfo menu) throws JSONException {
        // Writes the three keys toMenuItem reads; a null field leaves its key out.
        return new JSONObject().put(Constant.NAME, menu.name).put(Constant.TYPE, menu.type).put(Constant.URL, menu.url);
    }

    /** A front page stored by toFrontPageJson; null for none. */
    public static WemediaProfile parseFrontPage(String jsonString) {
        try {
            // Null, empty or malformed text throws and is caught as null; for well-formed JSON
            // toWemediaProfile returns a profile whose missing keys read as empty strings or 0.
            return toWemediaProfile(new JSONObject(jsonString));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The messages of a group as a JSON array under the keys toMsgItem reads, so a stored group
     * reads back through parseMsgItems.
     */
    public static String toMsgItemsJson(List msgs) {
        JSONArray array = new JSONArray();
        // A null list is written as an empty array.
        if (msgs != null) {
            for (Object obj : msgs) {
                WeMediaMessage item = (WeMediaMessage) obj;
                JSONObject json = new JSONObject();
                try {
                    // Keys mirror toMsgItem one for one; a null string field leaves its key out
                    // and reads back as an empty string, while displayType is an int and is always
                    // written.
                    json.put(Constant.ARTICLE_PIC_URL, item.picUrl);
                    json.put(Constant.ARTICLE_TITLE, item.title);
                    json.put(Constant.ARTICLE_SUB_TITLE, item.subTitle);
                    json.put(Constant.ARTICLE_URL, item.url);
                    json.put(Constant.DISPLAY_TYPE, item.displayType);
                    json.put(Constant.IMAGE_URL, item.imageUrl);
                    json.put(Constant.OBJECT_ID, item.objectId);
                    json.put(Constant.TEXT_CONTENT, item.textContent);
                } catch (JSONException ignore) {
                }
                // The object is added even if a put failed, so the array keeps one entry per
                // message, in list order.
                array.put(json);
            }
        }
        return array.toString();
    }

    public static List parseMsgItems(String jsonString) {
        // The result is never null: empty or malformed text gives an empty list.
        List msgs = new ArrayList();
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject yields null for a non-object element and toMsgItem returns
                    // null for that, so such elements are skipped without failing the others.
                    WeMediaMessage item = toMsgItem(array.optJSONObject(i));
                    if (item != null) {
                        msgs.add(item);
                    }
                }
            } catch (JSONException ignore) {
            }
        }
        return msgs;
    }

    /**
     * Shared by toMsgGroup and parseMsgItems; returns null for a null object and, since the opt
     * getters do not throw, an item for any other object.
     */
    public static WeMediaMessage toMsgItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                WeMediaMessage item = new WeMediaMessage();
                item.picUrl = jsonObject.optString(Constant.ARTICLE_PIC_URL);
                item.title = jsonObject.optString(Constant.ARTICLE_TITLE);
                item.subTitle = jsonObject.optString(Constant.ARTICLE_SUB_TITLE);
                item.url = jsonObject.optString(Constant.ARTICLE_URL);
                item.displayType = jsonObject.optInt(Constant.DISPLAY_TYPE);
                item.imageUrl = jsonObject.optString(Constant.IMAGE_URL);
                item.objectId = jsonObject.optString(Constant.OBJECT_ID);
                item.textContent = jsonObject.optString(Constant.TEXT_CONTENT);
                return item;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Empty or malformed text gives null; otherwise the result is whatever toArticleList builds.
     */
    public static ArticleList parseArticleFeed(final String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toArticleList(jsonObject);
            } catch (JSONException ignore) {
            }
        }
        return null;
    }

    private static ArticleList toArticleList(final JSONObject jsonObject) {
        try {
            JSONArray dataArray = jsonObject.optJSONArray(Constant.DATA);
            JSONObject metadataObject = jsonObject.optJSONObject(Constant.METADATA);
            // Needs a data array or a metadata object; with neither, the result is null.
            if (dataArray != null || metadataObject != null) {
                ArticleList response = new ArticleList();
                if (dataArray != null) {
                    final int count = dataArray.length();
                    for (int i = 0; i < count; i++) {
                        // getJSONObject throws for a non-object element, and the catch then
                        // returns null for the whole feed.
                        JSONObject articleObj = dataArray.getJSONObject(i);
                        ArticleInfo info = WemediaJsonParser.toArticleInfo(articleObj);
                        if (info != null) {
                            // articles is created on the first converted item, so a feed with an
                            // empty data array but with metadata has articles null and isWhole
                            // taken from metadata.
                            if (response.articles == null) {
                                response.articles = new ArrayList();
                            }
                            response.articles.add(info);
                        }
                    }
                }
                if (metadataObject != null) {
                    response.userId = metadataObject.optString(Constant.USER_ID);
                    response.isWhole = metadataObject.optInt(Constant.IS_WHOLE);
                }
                return response;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Returns a WemediaAccountList whenever the text parses as an object, even with accounts null
     * because data was missing, empty or failed to convert; empty or malformed text gives null.
     */
    public static WemediaAccountList parseWemediaAccounts(String array) {
        if (!StringUtils.isEmpty(array)) {
            try {
                JSONObject jsonObject = new JSONObject(array);
                WemediaAccountList wemediaAccountList = new WemediaAccountList();
                wemediaAccountList.accounts = toWemediaList(jsonObject);
                return wemediaAccountList;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    private static List toWemediaList(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.optJSONArray(Constant.DATA);
            // An empty data array gives null, not an empty list.
            if (array != null && array.length() > 0) {
                List articles = new ArrayList();
                WeMediaAccount article = null;
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for a non-object element; the field reads below
                    // then throw, and the whole list becomes null.
                    JSONObject object = array.optJSONObject(i);
                    article = new WeMediaAccount();
                    article.avatarUrl = object.optString(Constant.AVATAR_URL);
                    article.wmField = object.optString(Constant.WM_FIELD);
                    article.introduction = object.optString(Constant.WM_INTRODUCTION);
                    // created_at is read with getString, so each account must carry it; one
                    // without it throws, and the catch returns null for the whole list.
                    article.created_at = object.getString("created_at");
                    article.id = object.optString(Constant.ID);
                    // optBoolean gives true only for a JSON true or the string "true" in any case,
                    // so a numeric 1 reads as false.
                    article.isFollowed = object.optBoolean(Constant.IS_FOLLOWED);
                    // "pos" and "status" match Constant.POS and Constant.STATUS and are written
                    // here as literals.
                    article.pos = object.optLong("pos");
                    article.openAward = object.optBoolean(Constant.OPEN_AWARD);
                    article.rankStar = object.optString(Constant.RANK_STAR);
                    article.status = object.optLong("status");
                    article.updatedAt = object.optString("updated_at");

                    // Each avatar element is kept as text in array order; optString turns a
                    // non-string value into its string form.
                    JSONArray userAvatarArray = object.optJSONArray(Constant.USER_AVATAR_URL);
                    if (userAvatarArray != null) {
                        List cloumns = new ArrayList();
                        for (int j = 0; j < userAvatarArray.length(); j++) {
                            String url = userAvatarArray.optString(j);
                            cloumns.add(url);
                        }
                        article.userAvatarUrls = cloumns;
                    }

                    JSONArray articlesArray = object.optJSONArray(Constant.ARTICLES);
                    if (articlesArray != null) {
                        List childArticles = new ArrayList();
                        for (int j = 0; j < articlesArray.length(); j++) {
                            JSONObject childObject = articlesArray.optJSONObject(j);
                            // toArticle catches its own errors and returns null, so a bad article
                            // is skipped while the account keeps the rest.
                            WeMediaArticle childArticle = WemediaJsonParser.toArticle(childObject);
                            if (childArticle != null) {
                                childArticles.add(childArticle);
                            }
                        }
                        // userAvatarUrls and articles stay null when their arrays are absent, and
                        // become empty lists for empty arrays.
                        article.articles = childArticles;
                    }
                    article.wmId = object.optString(Constant.WM_ID);
                    article.wmName = object.optString(Constant.WM_NAME);
                    articles.add(article);
                }
                return articles;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Used both for server columns and for columns stored by toFrontPageJson; returns null only
     * for a null object.
     */
    public static Column toColumn(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Column column = new Column();
                column.colId = jsonObject.optString(Constant.COL_ID);
                column.colName = jsonObject.optString(Constant.COL_NAME);
                return column;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * There is no empty-text check here: null, empty or malformed text throws inside the try and
     * gives null, as does a missing articles array.
     */
    public static List parseArticles(String array) {
        try {
            JSONObject jsonObject = new JSONObject(array);
            JSONArray dataArray = jsonObject.optJSONArray(Constant.ARTICLES);//存储articles
            if (dataArray != null) {
                List articles = new ArrayList();
                WeMediaArticle article = null;
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    // A non-object element comes back from optJSONObject as null, which toArticle
                    // turns into null, so it is skipped.
                    article = toArticle(object);
                    if (article != null) {
                        articles.add(article);
                    }
                }
                return articles;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    private static WeMediaArticle toArticle(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                WeMediaArticle article = new WeMediaArticle();
                article.category = jsonObject.optString("category");
                article.coverUrl = jsonObject.optString("cover_url");
                // created_at is read with getString, so an article without it throws and this
                // method returns null; every other field falls back through the opt getters.
                article.created_at = jsonObject.getString("created_at");
                article.id = jsonObject.optString("id");
                article.pos = jsonObject.optLong("pos");
                article.publishAt = jsonObject.optString("publish_at");
                // Counters such as read_times and award_total fall back to 0 when missing.
                article.readTimes = jsonObject.optLong("read_times");
                article.status = jsonObject.optLong("status");
                article.thumbnailUrl = jsonObject.optString("thumbnail_url");
                article.title = jsonObject.optString("title");
                article.updatedAt = jsonObject.optString("updated_at");
                article.wmId = jsonObject.optString("wm_id");
                article.wmName = jsonObject.optString("wm_name");
                article.xssItemId = jsonObject.optString("xss_item_id");
                article.awardTotal = jsonObject.optLong("award_total");
                article.articleCategory = jsonObject.optLong("article_category");
                article.subTitle = jsonObject.optString("sub_title");
                // The video fields are nested under other_info rather than on the article itself.
                JSONObject videoInfo = jsonObject.optJSONObject("other_info");
                article.videoInfo = toVideoInfo(videoInfo);
                return article;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    // Returns null when there is no video info object
    private static VideoInfo toVideoInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.duration = jsonObject.optLong("video_duration");
                videoInfo.videoId = jsonObject.optString("video_id");
                videoInfo.playUrl = jsonObject.optString("video_playurl");
                return videoInfo;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    public static Result parseResult(final String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toResult(jsonObject);
            } catch (JSONException ignore) {
            }
        }
        return null;
    }

    private static Result toResult(final JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.optJSONObject(Constant.DATA);
            JSONObject errorObject = jsonObject.optJSONObject(Constant.ERROR);
            // Only data and error are read; metadata is not used for this result.
            if (dataObject != null || errorObject != null) {
                Result response = new Result();
                if (dataObject != null) {
                    // getString throws when data has no id, so the catch returns null for the
                    // whole result before the error object is reached.
                    response.id = dataObject.getString(Constant.ID);
                }
                // code and message are read from error whenever it exists.
                if (errorObject != null) {
                    response.code = errorObject.optInt(Constant.CODE);
                    response.message = errorObject.optString(Constant.MESSAGE);
                }
                return response;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static UserInfo parseUserInfo(String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toUserInfo(jsonObject);
            } catch (JSONException ignore) {
            }
        }
        return null;
    }

    private static UserInfo toUserInfo(JSONObject jsonObject) {
        try {
            UserInfo userInfo = new UserInfo();
            JSONObject dataObject = jsonObject.optJSONObject(Constant.DATA);
            // A UserInfo is returned only when a data object exists; metadata is not read.
            if (dataObject != null) {
                userInfo.userId = dataObject.optString(Constant.USER_ID);
                userInfo.notify = dataObject.optInt(Constant.NOTIFY);
                userInfo.userType = dataObject.optInt(Constant.USER_TYPE);
                return userInfo;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static MessageList parseMessageList(String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toMessageList(jsonObject);
            } catch (JSONException ignore) {
            }
        }
        return null;
    }

    private static MessageList toMessageList(final JSONObject jsonObject) {
        try {
            JSONArray dataArray = jsonObject.optJSONArray(Constant.DATA);
            JSONObject metadataObject = jsonObject.optJSONObject(Constant.METADATA);
            // Needs a data array or a metadata object, like toArticleList; a non-object element
            // throws from getJSONObject and makes the whole list null.
            if (dataArray != null || metadataObject != null) {
                MessageList messageList = new MessageList();
                if (dataArray != null) {
                    int length = dataArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = dataArray.getJSONObject(i);
                        // Each message's content goes through setContent in the server form, so
                        // decryption runs once per item while parsing.
                        PrivateMessage msg = WemediaJsonParser.toPrivateMessage(json);
                        if (msg != null) {
                            // messages is created on the first converted item and stays null for
                            // an empty data array.
                            if (messageList.messages == null) {
                                messageList.messages = new ArrayList();
                            }
                            messageList.messages.add(msg);
                        }
                    }
                }
                if (metadataObject != null) {
                    // userId and isWhole keep their defaults when metadata is absent.
                    messageList.userId = metadataObject.optString(Constant.USER_ID);
                    messageList.isWhole = metadataObject.optInt(Constant.IS_WHOLE);
                }
                return messageList;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static CreateResult parseCreateResult(String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toCreateResult(jsonObject);
            } catch (JSONException ignore) {
            }
        }
        return null;
    }

    private static CreateResult toCreateResult(JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.optJSONObject(Constant.DATA);
            JSONObject metadataObject = jsonObject.optJSONObject(Constant.METADATA);
            if (dataObject != null || metadataObject != null) {
                CreateResult createResult = new CreateResult();
                if (dataObject != null) {
                    // Unlike toResult, the id is read with optString, so a data object without id
                    // gives an empty id instead of a null result.
                    createResult.id = dataObject.optString(Constant.ID);
                }
                if (metadataObject != null) {
                    createResult.userId = metadataObject.optString(Constant.USER_ID);
                }
                return createResult;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static MsgFeed parseMsgFeed(String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toMsgFeed(jsonObject);
            } catch (JSONException ignore) {
            }
        }
        return null;
    }

    private static MsgFeed toMsgFeed(final JSONObject jsonObject) {
        try {
            JSONArray dataArray = jsonObject.optJSONArray(Constant.DATA);
            JSONObject metadataObject = jsonObject.optJSONObject(Constant.METADATA);
            if (dataArray != null || metadataObject != null) {
                MsgFeed msgFeed = new MsgFeed();
                if (dataArray != null) {
                    int length = dataArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = dataArray.getJSONObject(i);
                        // toMsgGroup keeps a group whose msgs array is missing, but returns null
                        // for a group with a non-object message, and that group is then left out.
                        MsgGroup group = WemediaJsonParser.toMsgGroup(json);
                        if (group != null) {
                            // groups is created on the first converted group, so an empty data
                            // array leaves it null.
                            if (msgFeed.groups == null) {
                                msgFeed.groups = new ArrayList();
                            }
                            msgFeed.groups.add(group);
                        }
                    }
                }
                if (metadataObject != null) {
                    msgFeed.userId = metadataObject.optString(Constant.USER_ID);
                    msgFeed.isWhole = metadataObject.optInt(Constant.IS_WHOLE);
                }
                return msgFeed;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static MessageFeed parseMessageFeed(String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return toMessageFeed(jsonObject);
            } catch (JSONException ignore) {
            }
        }
        return null;
    }

    private static MessageFeed toMessageFeed(JSONObject jsonObject) {
        try {
            JSONArray dataArray = jsonObject.optJSONArray(Constant.DATA);
            JSONObject metadataObject = jsonObject.optJSONObject(Constant.METADATA);
            // Follows the same data-or-metadata rule as the other feeds; each data element becomes
            // a SubscriptionInfo through toMessageUser.
            if (dataArray != null || metadataObject != null) {
                MessageFeed messageFeed = new MessageFeed();
                if (dataArray != null) {
                    int length = dataArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = dataArray.getJSONObject(i);
                        SubscriptionInfo user = WemediaJsonParser.toMessageUser(json);
                        if (user != null) {
                            // items stays null until the first element converts.
                            if (messageFeed.items == null) {
                                messageFeed.items = new ArrayList();
                            }
                            messageFeed.items.add(user);
                        }
                    }
                }
                if (metadataObject != null) {
                    messageFeed.userId = metadataObject.optString(Constant.USER_ID);
                    messageFeed.isWhole = metadataObject.optInt(Constant.IS_WHOLE);
                }
                return messageFeed;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Returns null only for a null object, since the nested toMsgGroup call catches its own
     * errors.
     */
    private static SubscriptionInfo toMessageUser(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
                subscriptionInfo.avatarUrl = jsonObject.optString(Constant.AVATAR_URL);
                subscriptionInfo.latestArticleTitle = jsonObject.optString(Constant.LATEST_ARTICLE_TITLE);
                subscriptionInfo.latestMsgTime = jsonObject.optLong(Constant.LATEST_MSG_TIME);
                subscriptionInfo.pos = jsonObject.optLong(Constant.POS);
                subscriptionInfo.isDefault = jsonObject.optInt(Constant.IS_DEFAULT);
                subscriptionInfo.unreadLetterCount = jsonObject.optInt(Constant.UNREAD_LETTER_COUNT);
                subscriptionInfo.unreadMsgCount = jsonObject.optInt(Constant.UNREAD_MSG_COUNT);
                subscriptionInfo.wmId = jsonObject.optString(Constant.WM_ID);
                subscriptionInfo.wmName = jsonObject.optString(Constant.WM_NAME);
                // the subscription list and its table know an account by id and name
                subscriptionInfo.id = subscriptionInfo.wmId;
                subscriptionInfo.name = subscriptionInfo.wmName;
                // latest_msg holds one group object; toMsgGroup returns null when it is absent,
                // leaving latestMsg null.
                JSONObject jsonObject1 = jsonObject.optJSONObject("latest_msg");
                subscriptionInfo.latestMsg = toMsgGroup(jsonObject1);
                return subscriptionInfo;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Key names shared by every reader and writer in this class; toFrontPageJson and
     * toMsgItemsJson write under these names for parseFrontPage and parseMsgItems to read back, so
     * changing a value breaks reading JSON written earlier.
     */
    static class Constant {
        static final String ARTICLE_URL = "article_url"; // 文章路径
        static final String ARTICLE_TITLE = "article_title"; // 文章标题
        static final String ARTICLE_PIC_URL = "article_pic_url"; // 文章封面
        static final String ARTICLE_SUB_TITLE = "article_sub_title"; // 文章摘要
        static final String ARTICLE_PUBLISH_TIME = "article_publish_time"; // 文章发布时间

        static final String DISPLAY_TYPE = "display_type";
        static final String OBJECT_ID = "object_id";
        static final String POS = "pos";
        static final String COL_ID = "col_id";
        static final String COL_NAME = "col_name";
        static final String AVATAR_URL = "avatar_url";
        static final String CONTACT = "contact";
        static final String INTRODUCTION = "introduction";
        static final String LOCATION = "location";
        static final String STATUS = "status";
        static final String USER_ID = "user_id";
        static final String WELCOME = "welcome";
        static final String WM_FIELD = "wm_field";
        static final String WM_INTRODUCTION = "wm_introduction";
        static final String WM_NAME = "wm_name";
        static final String WM_ID = "wm_id";
        /**
         * Used by toMsgGroup and toPrivateMessage; toWemediaList and toArticle read the separate
         * key created_at as a literal.
         */
        static final String CREATED_TIME = "created_time";
        static final String IS_DEFAULT = "is_default";
        static final String HOME_PAGE_URL = "homepage_url";
        static final String IMAGE_URL = "image_url";
        static final String TEXT_CONTENT = "text_content";
        static final String MSG_ID = "msg_id";
        static final String MSG_TYPE = "msg_type";
        static final String MSGS = "msgs";
        static final String UNREAD_MSG_COUNT = "unread_msg_count";
        static final String LATEST_MSG_TIME = "latest_msg_time";
        static final String UNREAD_LETTER_COUNT = "unread_letter_count";
        static final String LATEST_ARTICLE_TITLE = "latest_article_title";
        static final String IS_FOLLOWED = "is_followed";
        static final String FOLLOWED_TIME = "followed_time";
        static final String TYPE = "type";
        static final String CONTENT = "content";
        static final String ID = "id";
        static final String IS_WM = "is_wm";
        static final String BUTTONS = "buttons";
        /**
         * Read one level below buttons only; toMenuInfo does not look for it inside a child.
         */
        static final String SUBBUTTON = "sub_button";
        static final String NAME = "name";
        static final String URL = "url";
        static final String COLUMNS = "columns";
        static final String USER_TYPE = "user_type";
        static final String NOTIFY = "notify";
        static final String IS_WHOLE = "is_whole";
        /**
         * data holds an object in some responses and an array in others; each converter asks for
         * the shape it expects through optJSONObject or optJSONArray.
         */
        static final String DATA = "data";
        static final String METADATA = "metadata";
        static final String CODE = "code";
        static final String MESSAGE = "message";
        static final String ERROR = "error";
        /**
         * Read by toWemediaList as an array whose elements are kept as strings.
         */
        static final String USER_AVATAR_URL = "user_avatar_url";
        static final String OPEN_AWARD = "open_award";
        /**
         * Names the article array both inside each account and at the top level of the text given
         * to parseArticles.
         */
        static final String ARTICLES = "articles";
        static final String RANK_STAR = "rank_star";
    }
}
