/*
 * Turns comment JSON responses into ArticleItem objects, reusing general ArticleItem and
 * ArticleData fields for comment data: style holds up_cnt, avatarUrl holds ucid_sign, and isLiked
 * marks the current user's comments. parseArticleComments reads an id-keyed comments_map and
 * builds trees through the recursive parseCommentNode, keeping the user's own threads apart from
 * the rest. parseCommentPage reads a flat page of replies. A comment counts as the user's own when
 * its ucid_sign equals the MD5 of the signed-in user's uid, which is cached per uid in md5Cache.
 */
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

public final class CommentParser {
    /**
     * Maps each uid to its MD5, so each uid's hash is computed once and then reused.
     */
    private static HashMap<String, String> md5Cache = new HashMap();

    /**
     * hasMore must have at least one slot; it gets has_more. Any missing required key returns null
     * for the whole page, even if hasMore[0] was already set.
     */
    public static List<ArticleItem> parseCommentPage(JSONObject response, Boolean[] hasMore) {
        List<ArticleItem> list = null;
        if (response != null) {
            try {
                JSONObject data = response.getJSONObject("data");
                String commentId = data.getString("commentId");
                String articleId = data.getString("article_id");
                JSONArray replies = data.getJSONArray("replies");
                hasMore[0] = data.getBoolean("has_more");
                List<ArticleItem> items = new ArrayList(replies.length());
                for (int i = 0; i < replies.length(); i++) {
                    JSONObject reply = replies.getJSONObject(i);
                    ArticleItem articleItem = new ArticleItem();
                    articleItem.articleId = articleId;
                    // authorId takes the nickname, likeTotal takes authorType, and style takes
                    // up_cnt, matching the columns CommentTable stores.
                    articleItem.id = reply.getString("commentId");
                    articleItem.authorIcon = reply.getString("faceImg");
                    articleItem.authorId = reply.getString("nickname");
                    articleItem.content = reply.getString("content");
                    articleItem.likeTotal = reply.getInt("authorType");
                    articleItem.time = reply.getLong("timeShow");
                    articleItem.style = reply.getInt("up_cnt");
                    // optString returns "" when ucid_sign is absent, and isOwnComment then returns
                    // false.
                    articleItem.isLiked = isOwnComment(reply.optString("ucid_sign"));
                    articleItem.avatarUrl = reply.optString("ucid_sign");
                    // Each reply's authorName gets the page's commentId, which CommentTable saves
                    // as parentid.
                    articleItem.authorName = commentId;
                    items.add(articleItem);
                }
                list = items;
            } catch (Exception e) {
                // 解析失败
            }
        }
        return list;
    }

    public static ArticleData parseArticleComments(JSONObject response) {
        if (response == null) {
            return null;
        }
        int i = 0;
        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray commentIds = data.getJSONArray("comments");
            JSONArray myCommentIds = data.getJSONArray("my_comments");
            List ids = new ArrayList(commentIds.length());
            List myIds = new ArrayList(myCommentIds.length());
            for (int j = 0; j < commentIds.length(); j++) {
                ids.add(commentIds.optString(j));
            }
            while (i < myCommentIds.length()) {
                myIds.add(myCommentIds.optString(i));
                i++;
            }
            ArticleData articleData = new ArticleData();
            // Counts go into reused ArticleData fields: likeCount gets comment_cnt, shareCount
            // support_cnt, readCount oppose_cnt, and hasVideo the has_more flag.
            articleData.articleId = data.optString("article_id");
            articleData.likeCount = data.optInt("comment_cnt");
            articleData.shareCount = data.optInt("support_cnt");
            articleData.readCount = data.optInt("oppose_cnt");
            articleData.hasVideo = data.optBoolean("has_more");
            // comments_map is required; if it is missing, the whole result is null.
            JSONObject commentsMap = data.getJSONObject("comments_map");
            List myComments = new ArrayList();
            List otherComments = new ArrayList();
            // 我的评论
            for (Object myCommentId : myIds) {
                ArticleItem parseCommentNode = parseCommentNode(commentsMap, (String) myCommentId, articleData.articleId, 0, true);
                // At top level, a node that fails to parse is dropped, unlike children, whose
                // nulls are kept.
                if (parseCommentNode != null) {
                    myComments.add(parseCommentNode);
                }
            }
            // 普通评论
            for (Object commentId : ids) {
                // Ids also listed in my_comments are skipped, so each of the user's own threads
                // appears only once, in the user's list.
                if (!myIds.contains(commentId)) {
                    ArticleItem parseCommentNode = parseCommentNode(commentsMap, (String) commentId, articleData.articleId, 0, false);
                    if (parseCommentNode != null) {
                        otherComments.add(parseCommentNode);
                    }
                }
            }
            // Other users' threads go into tags, and the user's own threads go into comments.
            articleData.tags = otherComments;
            articleData.comments = myComments;
            return articleData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses one comment and its subtree from the id-keyed map; the root's depth is 0.
     * A node that fails to parse, including any node when the article id is empty, becomes null,
     * and that null is still added to its parent's child list.
     */
    private static ArticleItem parseCommentNode(JSONObject commentsMap, String commentId, String articleId, int depth, boolean ownTree) {
        if (commentId == null || commentsMap == null) {
            return null;
        }
        try {
            JSONObject node = commentsMap.getJSONObject(commentId);
            ArticleItem comment = parseComment(node, articleId);
            // my_children and children are both required, and a missing one makes the node null.
            // my_children come first in the child list.
            JSONArray myChildren = node.getJSONArray("my_children");
            List childItems = new ArrayList();
            for (int j = 0; j < myChildren.length(); j++) {
                childItems.add(parseCommentNode(commentsMap, myChildren.getString(j), articleId, depth + 1, ownTree));
            }
            JSONArray children = node.getJSONArray("children");
            for (int j = 0; j < children.length(); j++) {
                childItems.add(parseCommentNode(commentsMap, children.getString(j), articleId, depth + 1, ownTree));
            }
            // The root's signature is never checked. In the user's own tree, the root is marked
            // when it has no my_children, and a deeper node is marked when its signature matches.
            // For example, a root with my_children ["a"] stays unmarked, and "a" is marked only if
            // its ucid_sign matches. Outside the user's own tree, nothing is marked here.
            boolean isOwnComment = depth > 0 ? isOwnComment(comment.avatarUrl) : false;
            if (ownTree && ((depth == 0 && myChildren.length() == 0) || (depth > 0 && isOwnComment))) {
                comment.isLiked = true;
            }
            comment.childComments = childItems;
            return comment;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isOwnComment(String uidMd5) {
        if (TextUtils.isEmpty(uidMd5)) {
            return false;
        }
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        if (user == null || TextUtils.isEmpty(user.mUid) || TextUtils.isEmpty(uidMd5)) {
            return false;
        }
        String ownUidMd5 = md5Cache.get(user.mUid);
        // On a cache miss, the hash is computed, stored, and compared.
        if (TextUtils.isEmpty(ownUidMd5) && !TextUtils.isEmpty(user.mUid)) {
            ownUidMd5 = Md5Utils.getMD5(user.mUid);
            md5Cache.put(user.mUid, ownUidMd5);
            return ownUidMd5.equalsIgnoreCase(uidMd5);
        } else if (TextUtils.isEmpty(ownUidMd5)) {
            return false;
        } else {
            return ownUidMd5.equalsIgnoreCase(uidMd5);
        }
    }

    public static ArticleItem parseComment(JSONObject json, String articleId) {
        if (json == null || TextUtils.isEmpty(articleId)) {
            return null;
        }
        try {
            ArticleItem articleItem = new ArticleItem();
            articleItem.id = json.optString("id");
            articleItem.content = json.optString("content");
            // The user object is required. The other fields are optional and fall back to 0, ""
            // or, for hotScore, -1.
            JSONObject user = json.getJSONObject("user");
            articleItem.articleId = articleId;
            articleItem.authorId = user.optString("nickname");
            articleItem.authorIcon = user.optString("faceimg");
            articleItem.time = json.optLong("timeShow");
            articleItem.likeTotal = json.optInt("author_type");
            // replyCount takes check_type, while layout takes reply_cnt.
            articleItem.replyCount = json.optInt("check_type");
            articleItem.style = json.optInt("up_cnt");
            articleItem.layout = json.optInt("reply_cnt");
            // publishTime takes hotScore, -1 when absent, and CommentTable saves it as hotvalue.
            articleItem.publishTime = json.optLong("hotScore", -1L);
            articleItem.avatarUrl = json.optString("ucid_sign");
            return articleItem;
        } catch (Exception e) {
            return null;
        }
    }
}
