/*
 * Parses JSON replies from the novel services into small holder objects, and builds the title and
 * author body used to look a book up. Each parser first checks the reply's own success fields:
 * status 1, or status or state "200" with message "success". It returns null when those fail, the
 * input is missing, or the JSON is malformed. Errors are reported through ExceptionHandler instead
 * of thrown, except in the volume and chapter parsers, which pass JSONException to their caller.
 * parseDownloadInfo also writes the package size back into NovelModel as a side effect.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.json.JsonHelper;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NovelResponseParser {

    /**
     * One entry per requested book that the update reply mentions, filled by parseBookUpdates.
     */
    public static final class BookUpdateInfo {

        public String bookId;
        public String bookName;
        public long anyUpTime;
        public int updateType;
    }

    /**
     * parseBookUpdates reads only bookId, using it as the key into the reply's data object.
     */
    public static final class BookRecord {

        public String bookId;
        public long timestamp;
        public int status;
    }

    /**
     * switching is true only when the reply's switching value is 2.
     */
    public static final class UserInfo {

        public String userId;
        public String ucdId;
        public String ucId;
        public int bindType;
        public boolean switching;
    }

    public static final class BookWithCatalog {
        public String bookId;
        public NovelInfo info;
        public CatalogSummary catalogInfo;
    }

    /**
     * A book's catalog as an update check reports it: chapter count, catalog time and the whole-book
     * file.
     */
    public static final class CatalogSummary {
        public int chapterCount;
        public long catalogUpdateTime;
        public String bookFileUrl;
        public long bookFileSize;
    }

    /**
     * Returns null if either argument is empty; ("A", "B") gives {"title":"A","author":"B"}.
     */
    public static String buildTitleAuthorJson(String bookTitle, String bookAuthor) {
        String json = null;
        if (!(TextUtils.isEmpty(bookTitle) || TextUtils.isEmpty(bookAuthor))) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", bookTitle);
                jsonObject.put("author", bookAuthor);
                json = jsonObject.toString();
            } catch (JSONException e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return json;
    }

    public static ContentInfo parseBookInfo(String response) {
        JSONObject jo;
        ContentInfo info = null;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Requires status 1 and an info entry; the data object is optional.
                if (jsonObject.optInt("status") == 1 && jsonObject.has("info")) {
                    jo = jsonObject.optJSONObject("info");
                    info = new ContentInfo();
                    // Title and author are stored in localPath and md5, and the server domain in
                    // contentType. Callers read them from these fields.
                    info.localPath = jo.optString("title");
                    info.md5 = jo.optString("author");
                    if (jsonObject.has("data")) {
                        jo = jsonObject.optJSONObject("data");
                        info.mUrl = jo.optString("url");
                        // Missing values fall back to optInt and optLong defaults of 0, and
                        // optString gives "" for missing text.
                        info.mSize = jo.optInt("size");
                        info.lastModified = jo.optLong("time");
                        info.contentType = jo.optString("oss_domain");
                    }
                }
            } catch (JSONException e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return info;
    }

    public static UserInfo parseUserInfo(byte[] byteArray) {
        UserInfo userInfo = null;
        if (byteArray != null) {
            String response = new String(byteArray);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");

                String msg = jsonObject.optString("message");
                // optString turns a numeric status into text, so both a string "200" and the
                // number 200 pass.
                if (StringUtils.equals("200", status) && StringUtils.equals(msg, "success")) {
                    userInfo = new UserInfo();
                    JSONObject data = jsonObject.optJSONObject("data");
                    // If data is absent, this dereference throws, the catch below reports it, and
                    // null is returned.
                    userInfo.userId = data.optString("userid");
                    userInfo.ucdId = data.optString("ucdid");
                    userInfo.ucId = data.optString("ucid");
                    userInfo.bindType = data.optInt("bind_type");
                    userInfo.switching = data.optInt("switching") == 2;
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                return null;
            }
        }
        return userInfo;
    }


    /**
     * Returns null when the bytes or records are missing or empty, or when the reply fails its
     * state and message check. An error after that check returns the entries parsed so far,
     * possibly an empty list.
     */
    public static List parseBookUpdates(byte[] byteArray, List bookRecords) {
        List rl = null;
        if (byteArray != null && bookRecords != null && bookRecords.size() != 0) {
            // The reply is M9-encrypted and is decrypted before parsing.
            byteArray = EncryptHelper.decrypt(byteArray, EncryptMethod.M9);
            String response = new String(byteArray);
            ArrayList arrayList = new ArrayList();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String state = jsonObject.optString("state");
                String msg = jsonObject.optString("message");
                if (!StringUtils.equals("200", state) || !StringUtils.equals(msg, "success"))
                    return rl;
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null)
                    return rl;
                // Output follows the order of bookRecords. Null records and books absent from the
                // reply are skipped, and a duplicated record yields a duplicated entry.
                for (Iterator iterator = bookRecords.iterator(); iterator.hasNext(); ) {
                    BookRecord record = (BookRecord) iterator.next();
                    if (record == null)
                        continue;
                    JSONObject update = data.optJSONObject(record.bookId);
                    if (update == null)
                        continue;
                    BookUpdateInfo info = new BookUpdateInfo();
                    info.bookId = update.optString("bookId");
                    info.bookName = update.optString("bookName");
                    info.anyUpTime = update.optLong("anyUpTime");
                    info.updateType = update.optInt("updateType");
                    arrayList.add(info);
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
            rl = arrayList;
        }
        return rl;
    }


    /**
     * Flattens all volumes into one chapter list in volume order. A volume without a volumeList
     * array makes getJSONArray throw JSONException to the caller.
     */
    public static List parseVolumes(JSONArray jsonArray, String chargeUrlPrefix, String freeUrlPrefix, String bookId) throws JSONException {
        List rl ;
        if (jsonArray == null) {
            rl = null;
        } else {
            rl = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                List chapterList = parseChapters(jo.getJSONArray("volumeList"), chargeUrlPrefix, freeUrlPrefix, bookId);
                if (chapterList != null)
                    rl.addAll(chapterList);
            }
        }
        return rl;
    }

    /**
     * Every chapter receives the book id and both URL prefixes, and its chapterKey is derived from
     * chapterId through NovelUtils.passThrough.
     */
    private static List parseChapters(JSONArray jsonArray, String chargeUrlPrefix, String freeUrlPrefix, String bookId) throws JSONException {
        List rl;
        if (jsonArray == null) {
            rl = null;
        } else {
            rl = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                CatalogChapter chapter;
                chapter = (CatalogChapter) JsonHelper.toObject(jo.toString(), CatalogChapter.class);
                chapter.bookId = bookId;
                chapter.chargeContentUrlPrefix = chargeUrlPrefix;
                chapter.freeContentUrlPrefix = freeUrlPrefix;
                chapter.chapterKey = NovelUtils.passThrough(chapter.chapterId);
                rl.add(chapter);
            }
        }
        return rl;
    }

    public static ContentInfo parseDownloadInfo(String bookId, String response) {
        ContentInfo contentInfo = null;
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject jo = new JSONObject(response);
                String status = jo.optString("state");
                String msg = jo.optString("message");

                if (StringUtils.equals("200", status) && StringUtils.equals(msg, "success")) {
                    JSONObject data = jo.optJSONObject("data");
                    if (data != null) {
                        // bagSize is divided by 1000.0 for offlineSize, so 2500 becomes "2.5",
                        // while mSize keeps the raw 2500.
                        int size = data.optInt("bagSize");
                        double size2 = size / 1000.0;
                        // If NovelModel knows the book, its offlineSize is updated and the change
                        // is announced before the result is built.
                        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(bookId);
                        if (novelInfo != null) {
                            novelInfo.offlineSize = String.valueOf(size2);
                            NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
                        }
                        String url = data.optString("url");
                        contentInfo = new ContentInfo();
                        contentInfo.mSize = size;
                        contentInfo.mUrl = url;
                    }
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                // Any failure, including one during the model update, returns null.
                return null;
            }
        }
        return contentInfo;
    }

}
