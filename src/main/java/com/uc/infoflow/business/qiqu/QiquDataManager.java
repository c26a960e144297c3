/*
 * Turns a channel's qiqu articles into JSONObjects and keeps one JSONArray per channel id in
 * jsonCache. getArticlesAfterIndex serves items after an anchor position from that cache, or
 * rebuilds it through fillCache when the channel's size or the anchor's position has changed.
 * appendArticles adds a newly loaded page of articles to the same array. updateVoteStatus and
 * updateFavoriteType change cached objects in place, so later reads see the new flags.
 * cachedArticleCount is a single value for the whole manager: fillCache sets it and appendArticles
 * raises it.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.content.HotComment;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.util.base.string.StringUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QiquDataManager {
    /**
     * Created lazily on the first getInstance call, and kept for the life of the process.
     */
    private static QiquDataManager instance;
    private int cachedArticleCount;
    /**
     * Keys are channel ids boxed to Long on both put and get. Values are JSONArrays of article
     * objects that callers share, not copies.
     */
    private ConcurrentHashMap jsonCache = new ConcurrentHashMap();
    public JSApiParams jsApiParams;

    public static QiquDataManager getInstance() {
        if (instance == null) {
            instance = new QiquDataManager();
        }
        return instance;
    }

    private QiquDataManager() {
    }

    /**
     * Any exception while building, such as a JSONException, makes the method return null instead
     * of a partial object. fillCache and appendArticles skip null results.
     */
    public static JSONObject buildArticleJson(Article article) {
        JSONObject articleJson = new JSONObject();
        try {
            articleJson.put("id", article.getId());
            // Card types that carry author, votes, comments and media report itemType "1"
            String itemType;
            // QIQU_VOTE is not in this list, so vote cards get itemType "0" and the four-counter
            // vote block further down.
            if (article.getCardType() != CardType.QIQU_TEXT
                    && article.getCardType() != CardType.QIQU_IMAGE
                    && article.getCardType() != CardType.QIQU_MULTI_IMAGE
                    && article.getCardType() != CardType.QIQU_VIDEO) {
                itemType = "0";
            } else {
                itemType = "1";
            }
            articleJson.put("itemType", itemType);
            articleJson.put("cid", article.channelId);
            // Stores the article's position in the channel model at build time.
            // getArticlesAfterIndex later compares this value against the anchor index.
            articleJson.put("index", InfoFlowChannelArticleModel.getInstance().indexOfArticle(article.channelId, article.getId()));
            articleJson.put("original_url", article.getDetail().originalUrl);
            articleJson.put("title", article.getBaseInfo().title);
            articleJson.put("summary", article.getDetail().summary);
            articleJson.put("sourcesName", article.getDetail().sourceName);
            String id;
            if (article != null) {
                id = article.getId();
            } else {
                id = "";
            }
            boolean isFavorite;
            // An empty id counts as not favorited without asking FavoriteModel.
            if (StringUtils.isNotEmpty(id)) {
                FavoriteModel.getInstance();
                isFavorite = FavoriteModel.isFavorited(id);
            } else {
                isFavorite = false;
            }
            articleJson.put("favoType", isFavorite ? "1" : "0");
            // Uses an empty string when the detail has no icon image.
            articleJson.put("iconUrl", Article.getIconImage(article.getDetail()) == null ? "" : Article.getIconImage(article.getDetail()).url);
            JSONObject qiquInfo = new JSONObject();
            // The object is stored by reference before it is filled, so the putOpt calls below
            // still appear in articleJson.
            articleJson.put("qiqu_info", qiquInfo);
            if (StringUtils.equals(itemType, "1")) {
                articleJson.put("avatarUrl", article.getDetail().avatarUrl);
                articleJson.put("name", article.getBaseInfo().authorName);
                articleJson.put("updateTime", article.getUpdateTime());
                // The local user's cached role for this article adds one to the matching count and
                // sets its status. For example, a supportCount of 10 with role type 1 gives
                // qiqu_vote_support 11 and status "1", while oppose keeps its own count with
                // status "0".
                RoleItem userRole = UserRoleCache.getInstance().getUserRole(2, article.getId());
                int support = article.getDetail().voteInfo == null ? 0 : article.getDetail().voteInfo.supportCount;
                qiquInfo.putOpt("qiqu_vote_support", (userRole != null && userRole.type == 1 ? 1 : 0) + support);
                qiquInfo.putOpt("qiqu_vote_support_status", userRole != null && userRole.type == 1 ? "1" : "0");
                int oppose = article.getDetail().voteInfo == null ? 0 : article.getDetail().voteInfo.unsupportCount;
                qiquInfo.putOpt("qiqu_vote_oppose", (userRole != null && userRole.type == 2 ? 1 : 0) + oppose);
                qiquInfo.putOpt("qiqu_vote_oppose_status", userRole != null && userRole.type == 2 ? "1" : "0");
                JSONArray hotComments = new JSONArray();
                if (article.getDetail().hotComments != null) {
                    // hot_cmts is always present and is an empty array when the detail has no hot
                    // comments.
                    for (HotComment comment : (List<HotComment>) article.getDetail().hotComments) {
                        JSONObject commentJson = new JSONObject();
                        commentJson.putOpt("content", comment.content);
                        commentJson.putOpt("faceimg", comment.faceImg);
                        commentJson.putOpt("nick_name", comment.nickName);
                        commentJson.putOpt("op_mark", comment.opMark);
                        commentJson.putOpt("op_mark_icon", comment.opMarkIcon);
                        commentJson.putOpt("id", comment.id);
                        commentJson.putOpt("hotScore", comment.hotScore);
                        commentJson.putOpt("upCnt", comment.upCount);
                        commentJson.putOpt("replyCnt", comment.replyCount);
                        hotComments.put(commentJson);
                    }
                }
                articleJson.put("hot_cmts", hotComments);
                articleJson.put("commentNum", article.getDetail().commentCount);
                // Unlike hot_cmts, the images and videos keys are left out entirely when their
                // lists are null.
                if (article.getDetail().images != null) {
                    JSONArray imageArray = new JSONArray();
                    for (ImageInfo image : (List<ImageInfo>) article.getDetail().images) {
                        JSONObject imageJson = new JSONObject();
                        imageJson.putOpt("url", image.url);
                        imageJson.putOpt("width", image.width);
                        imageJson.putOpt("height", image.height);
                        imageJson.putOpt("type", image.type);
                        imageArray.put(imageJson);
                    }
                    articleJson.put("images", imageArray);
                }
                if (article.getDetail().videos != null) {
                    JSONArray videoArray = new JSONArray();
                    for (ArticleImage articleImage : (List<ArticleImage>) article.getDetail().videos) {
                        JSONObject videoJson = new JSONObject();
                        videoJson.putOpt("video_id", articleImage.videoId);
                        videoJson.putOpt("url", articleImage.url);
                        videoJson.putOpt("view_cnt", articleImage.viewCount);
                        videoJson.putOpt("length", articleImage.length);
                        videoJson.putOpt("channel_play", articleImage.channelPlay);
                        // Like qiqu_info, the poster object is attached first and filled
                        // afterwards.
                        JSONObject posterJson = new JSONObject();
                        videoJson.putOpt("poster", posterJson);
                        posterJson.putOpt("url", articleImage.poster.url);
                        posterJson.putOpt("width", articleImage.poster.width);
                        posterJson.putOpt("height", articleImage.poster.height);
                        posterJson.putOpt("type", articleImage.poster.type);
                        videoArray.put(videoJson);
                    }
                    articleJson.put("videos", videoArray);
                }
            } else {
                // For itemType "0", each of the four counters falls back to 0 when there is no
                // vote info, and every status is "0".
                qiquInfo.putOpt("qiqu_vote_ai", article.getDetail().voteInfo != null ? article.getDetail().voteInfo.voteAi : 0);
                qiquInfo.putOpt("qiqu_vote_ai_status", "0");
                qiquInfo.putOpt("qiqu_vote_diao", article.getDetail().voteInfo != null ? article.getDetail().voteInfo.voteDiao : 0);
                qiquInfo.putOpt("qiqu_vote_diao_status", "0");
                qiquInfo.putOpt("qiqu_vote_keng", article.getDetail().voteInfo != null ? article.getDetail().voteInfo.voteKeng : 0);
                qiquInfo.putOpt("qiqu_vote_keng_status", "0");
                qiquInfo.putOpt("qiqu_vote_jian", article.getDetail().voteInfo != null ? article.getDetail().voteInfo.voteJian : 0);
                qiquInfo.putOpt("qiqu_vote_jian_status", "0");
            }
        } catch (Exception e) {
            articleJson = null;
        }
        return articleJson;
    }

    /**
     * voteStatus "1" marks support and "0" marks oppose. Only the first item whose id matches (ignoring
     * case) is changed, and nothing happens if the channel is not cached.
     */
    public final void updateVoteStatus(long channelId, String articleId, String voteStatus) {
        JSONArray cached = (JSONArray) this.jsonCache.get(channelId);
        if (cached != null) {
            for (int i = 0; i < cached.length(); i++) {
                try {
                    JSONObject articleJson = (JSONObject) cached.get(i);
                    if (StringUtils.equalsIgnoreCase(articleJson.optString("id"), articleId)) {
                        // Only the status flag is changed. The matching count in qiqu_vote_support
                        // or qiqu_vote_oppose keeps its built value.
                        JSONObject qiquInfo = (JSONObject) articleJson.get("qiqu_info");
                        if (StringUtils.equals("1", voteStatus)) {
                            qiquInfo.putOpt("qiqu_vote_support_status", "1");
                            return;
                        } else if (StringUtils.equals("0", voteStatus)) {
                            qiquInfo.putOpt("qiqu_vote_oppose_status", "1");
                            return;
                        } else {
                            return;
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Sets favoType to the given string as-is on the first item whose id matches ignoring case. It
     * does nothing when the channel is not cached, and an item that fails to read is skipped.
     */
    public final void updateFavoriteType(long channelId, String articleId, String favoType) {
        JSONArray cached = (JSONArray) this.jsonCache.get(channelId);
        if (cached != null) {
            for (int i = 0; i < cached.length(); i++) {
                try {
                    JSONObject articleJson = (JSONObject) cached.get(i);
                    if (StringUtils.equalsIgnoreCase(articleJson.optString("id"), articleId)) {
                        articleJson.put("favoType", favoType);
                        return;
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    // The cached JSON is reused only while the channel size and the anchor article's index are unchanged
    private boolean isCacheValid(long channelId, int index, String articleId) {
        if (((JSONArray) this.jsonCache.get(channelId)) == null) {
            return false;
        }
        try {
            // For example, a cache built when the channel had 20 articles is dropped once the
            // model reports 21, or once the anchor article moves from index 5. Any exception also
            // forces a rebuild.
            if (this.cachedArticleCount != InfoFlowChannelArticleModel.getInstance().getArticleCount(channelId) || InfoFlowChannelArticleModel.getInstance().indexOfArticle(channelId, articleId) != index) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On a cache hit, returns the cached items whose stored index is greater than index. Otherwise it
     * rebuilds the cache from index+1 and returns the whole cached array itself, not a copy.
     */
    public final JSONArray getArticlesAfterIndex(long channelId, int index, String articleId) {
        int i2;
        JSONArray cached = (JSONArray) this.jsonCache.get(channelId);
        JSONArray result = new JSONArray();
        if (isCacheValid(channelId, index, articleId)) {
            for (i2 = 0; i2 < cached.length(); i2++) {
                try {
                    // For example, cached indexes 4, 6 and 9 with index 6 return only the item at
                    // 9. Items without a readable index are skipped.
                    if (cached.getJSONObject(i2).getInt("index") > index) {
                        result.put(cached.get(i2));
                    }
                } catch (JSONException e) {
                }
            }
        } else {
            // The rebuild starts at index + 1, so every item returned here was also positioned
            // after the anchor when it was built.
            fillCache(channelId, index);
            result = (JSONArray) this.jsonCache.get(channelId);
        }
        return result;
    }

    /**
     * Builds JSON for the qiqu articles after the given index that have vote info. For example, with index=3
     * and 10 articles, positions 4 to 9 are checked. The cache for the channel is replaced.
     */
    private void fillCache(long channelId, int index) {
        JSONArray articles = new JSONArray();
        int i2 = index + 1;
        // The article count is re-read on each pass, so the loop ends at the channel's current
        // size.
        while (i2 < InfoFlowChannelArticleModel.getInstance().getArticleCount(channelId)) {
            ChannelArticle articleAt = InfoFlowChannelArticleModel.getInstance().getArticleAt(channelId, i2);
            if (articleAt instanceof Article) {
                Article article = (Article) articleAt;
                // Only Article entries with vote info and one of the five qiqu card types are
                // kept. This includes QIQU_VOTE, which buildArticleJson treats as itemType "0".
                if (article.getDetail().voteInfo != null && (article.getCardType() == CardType.QIQU_TEXT || article.getCardType() == CardType.QIQU_IMAGE || article.getCardType() == CardType.QIQU_VOTE || article.getCardType() == CardType.QIQU_MULTI_IMAGE || article.getCardType() == CardType.QIQU_VIDEO)) {
                    JSONObject articleJson = buildArticleJson((Article) articleAt);
                    if (articleJson != null) {
                        articles.put(articleJson);
                    }
                }
            }
            i2++;
        }
        // Records the whole channel size, not the number of kept items, because isCacheValid
        // compares it against the model's article count.
        this.cachedArticleCount = InfoFlowChannelArticleModel.getInstance().getArticleCount(channelId);
        this.jsonCache.put(channelId, articles);
    }

    /**
     * Returns null for a null list. Otherwise it returns only the newly built objects. They are
     * the same instances appended to the cached array, so later in-place updates show in both.
     */
    public final JSONArray appendArticles(long channelId, List list) {
        if (list == null) {
            return null;
        }
        if (this.jsonCache.get(channelId) == null) {
            this.jsonCache.put(channelId, new JSONArray());
        }
        JSONArray cached = (JSONArray) this.jsonCache.get(channelId);
        JSONArray added = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            ChannelArticle channelArticle = (ChannelArticle) list.get(i);
            if (channelArticle instanceof Article) {
                Article article = (Article) channelArticle;
                if (article.getDetail().voteInfo != null && (article.getCardType() == CardType.QIQU_TEXT || article.getCardType() == CardType.QIQU_IMAGE || article.getCardType() == CardType.QIQU_VOTE || article.getCardType() == CardType.QIQU_MULTI_IMAGE || article.getCardType() == CardType.QIQU_VIDEO)) {
                    JSONObject articleJson = buildArticleJson((Article) channelArticle);
                    if (articleJson != null) {
                        added.put(articleJson);
                        cached.put(articleJson);
                    }
                }
            }
        }
        // Adds the full list size, filtered-out entries included, to match how fillCache counts
        // the whole channel. For example, a count of 20 plus a page of 10 gives 30, and the cache
        // stays valid if the model also reports 30.
        this.cachedArticleCount += list.size();
        return added;
    }
}
