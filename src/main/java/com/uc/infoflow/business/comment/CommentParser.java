package com.uc.infoflow.business.comment;

import android.text.TextUtils;

import com.uc.framework.html.model.ArticleData;
import com.uc.framework.html.model.ArticleItem;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.util.base.endecode.Md5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds ArticleItem trees from comment JSON. Fields are reused: authorName holds the parent
 * comment id, avatarUrl holds ucid_sign, isLiked means "written by the current user", and style
 * holds up_cnt.
 */
public final class CommentParser {
    private static HashMap<String, String> md5Cache = new HashMap();

    /**
     * boolArr must have at least one slot; it gets has_more. Any missing required key returns null
     * for the whole page, even if boolArr[0] was already set.
     */
    public static List<ArticleItem> parseCommentPage(JSONObject jSONObject, Boolean[] boolArr) {
        List<ArticleItem> list = null;
        if (jSONObject != null) {
            try {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                String string = jSONObject2.getString("commentId");
                String string2 = jSONObject2.getString("article_id");
                JSONArray jSONArray = jSONObject2.getJSONArray("replies");
                boolArr[0] = jSONObject2.getBoolean("has_more");
                List<ArticleItem> arrayList = new ArrayList(jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                    ArticleItem articleItem = new ArticleItem();
                    articleItem.articleId = string2;
                    articleItem.id = jSONObject3.getString("commentId");
                    articleItem.authorIcon = jSONObject3.getString("faceImg");
                    articleItem.authorId = jSONObject3.getString("nickname");
                    articleItem.content = jSONObject3.getString("content");
                    articleItem.likeTotal = jSONObject3.getInt("authorType");
                    articleItem.time = jSONObject3.getLong("timeShow");
                    articleItem.style = jSONObject3.getInt("up_cnt");
                    // Replies are marked mine when their ucid_sign matches the MD5 of the
                    // signed-in user id.
                    articleItem.isLiked = isOwnComment(jSONObject3.optString("ucid_sign"));
                    articleItem.avatarUrl = jSONObject3.optString("ucid_sign");
                    // Every reply gets the page's commentId as its parent id, which CommentTable
                    // stores in the parentid column.
                    articleItem.authorName = string;
                    arrayList.add(articleItem);
                }
                list = arrayList;
            } catch (Exception e) {
                // 解析失败
            }
        }
        return list;
    }

    public static ArticleData parseArticleComments(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        int i = 0;
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            JSONArray jSONArray = jSONObject2.getJSONArray("comments");
            JSONArray jSONArray2 = jSONObject2.getJSONArray("my_comments");
            List arrayList = new ArrayList(jSONArray.length());
            List arrayList2 = new ArrayList(jSONArray2.length());
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                arrayList.add(jSONArray.optString(i2));
            }
            while (i < jSONArray2.length()) {
                arrayList2.add(jSONArray2.optString(i));
                i++;
            }
            ArticleData articleData = new ArticleData();
            articleData.articleId = jSONObject2.optString("article_id");
            // Counts are stored in reused fields: comment_cnt in likeCount, support_cnt in
            // shareCount, oppose_cnt in readCount, and has_more in hasVideo.
            articleData.likeCount = jSONObject2.optInt("comment_cnt");
            articleData.shareCount = jSONObject2.optInt("support_cnt");
            articleData.readCount = jSONObject2.optInt("oppose_cnt");
            articleData.hasVideo = jSONObject2.optBoolean("has_more");
            // Any missing required key, including this map, returns null for the whole article.
            JSONObject jSONObject3 = jSONObject2.getJSONObject("comments_map");
            List arrayList3 = new ArrayList();
            List arrayList4 = new ArrayList();
            // 我的评论
            for (Object myCommentId : arrayList2) {
                ArticleItem parseCommentNode = parseCommentNode(jSONObject3, (String) myCommentId, articleData.articleId, 0, true);
                if (parseCommentNode != null) {
                    arrayList3.add(parseCommentNode);
                }
            }
            // 普通评论
            for (Object commentId : arrayList) {
                // Ids already parsed as the user's own comments are skipped here, so no comment
                // appears in both lists.
                if (!arrayList2.contains(commentId)) {
                    ArticleItem parseCommentNode = parseCommentNode(jSONObject3, (String) commentId, articleData.articleId, 0, false);
                    if (parseCommentNode != null) {
                        arrayList4.add(parseCommentNode);
                    }
                }
            }
            // Regular comments go in tags and the user's own comments in comments.
            articleData.tags = arrayList4;
            articleData.comments = arrayList3;
            return articleData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses one comment and its subtree from the id-keyed map; i is the depth, and the root is 0.
     * A node that fails to parse, including any node when the article id is empty, becomes null,
     * and that null is still added to its parent's child list.
     */
    private static ArticleItem parseCommentNode(JSONObject jSONObject, String str, String str2, int i, boolean z) {
        if (str == null || jSONObject == null) {
            return null;
        }
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject(str);
            ArticleItem parseComment = parseComment(jSONObject2, str2);
            JSONArray jSONArray = jSONObject2.getJSONArray("my_children");
            List arrayList = new ArrayList();
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                // The user's own replies (my_children) come before the other children.
                arrayList.add(parseCommentNode(jSONObject, jSONArray.getString(i2), str2, i + 1, z));
            }
            JSONArray jSONArray2 = jSONObject2.getJSONArray("children");
            for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                arrayList.add(parseCommentNode(jSONObject, jSONArray2.getString(i3), str2, i + 1, z));
            }
            boolean isOwnComment = i > 0 ? isOwnComment(parseComment.avatarUrl) : false;
            // In the user's own tree, the root is marked mine only when it has no my_children.
            // Deeper nodes are marked only when their ucid_sign matches the user.
            if (z && ((i == 0 && jSONArray.length() == 0) || (i > 0 && isOwnComment))) {
                parseComment.isLiked = true;
            }
            parseComment.childComments = arrayList;
            return parseComment;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isOwnComment(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        if (user == null || TextUtils.isEmpty(user.mUid) || TextUtils.isEmpty(str)) {
            return false;
        }
        // The MD5 of each user id is computed once and then reused from md5Cache on later calls.
        String str2 = md5Cache.get(user.mUid);
        if (TextUtils.isEmpty(str2) && !TextUtils.isEmpty(user.mUid)) {
            str2 = Md5Utils.getMD5(user.mUid);
            md5Cache.put(user.mUid, str2);
            return str2.equalsIgnoreCase(str);
        } else if (TextUtils.isEmpty(str2)) {
            return false;
        } else {
            return str2.equalsIgnoreCase(str);
        }
    }

    public static ArticleItem parseComment(JSONObject jSONObject, String str) {
        if (jSONObject == null || TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            ArticleItem articleItem = new ArticleItem();
            articleItem.id = jSONObject.optString("id");
            articleItem.content = jSONObject.optString("content");
            JSONObject jSONObject2 = jSONObject.getJSONObject("user");
            articleItem.articleId = str;
            articleItem.authorId = jSONObject2.optString("nickname");
            articleItem.authorIcon = jSONObject2.optString("faceimg");
            articleItem.time = jSONObject.optLong("timeShow");
            articleItem.likeTotal = jSONObject.optInt("author_type");
            articleItem.replyCount = jSONObject.optInt("check_type");
            articleItem.style = jSONObject.optInt("up_cnt");
            articleItem.layout = jSONObject.optInt("reply_cnt");
            // A missing hotScore is stored as -1.
            articleItem.publishTime = jSONObject.optLong("hotScore", -1L);
            articleItem.avatarUrl = jSONObject.optString("ucid_sign");
            return articleItem;
        } catch (Exception e) {
            return null;
        }
    }
}
