/*
 * Turns feed-server JSON into the model beans. parseChannelArticles reads a channel page into a
 * ChannelArticleResult, whose ArticleListBean holds the display order, the removed ids and the
 * article and special maps. Every single article goes through fillArticleItem, whether it comes
 * from a channel, a special's sub items, an article answer or a search page. fillArticleItem
 * copies each key into the item, often into two paired fields, and calls parseImages and
 * parseAudios for the nested arrays. The top-level parse methods accept a null JSON object and
 * return an empty result, but fillArticleItem needs a non-null one.
 */
package com.uc.application.infoflow.model.util;

import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.QiquInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleTag;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.bean.channelarticles.DislikeInfo;
import com.uc.application.infoflow.model.bean.comment.CommentInfo;
import com.uc.application.infoflow.model.bean.content.HotComment;
import com.uc.application.infoflow.model.bean.entity.article.ItemListArticleBean;
import com.uc.application.infoflow.model.bean.hint.PullDownHint;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.response.ArticleItem;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.bean.search.SearchParams;
import com.uc.application.infoflow.model.network.response.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the feed server's JSON. Every answer is {"status": 0, "message": "..", "data": {..}}.
 * <ul>
 * <li>channel list (GET {host}channels): data.channels is an array of channels, each
 * {"id", "name", "icon", "image", "is_fixed", "is_subscribe", "is_hidden", "is_default", "tag",
 * "children": [channels]}.</li>
 * <li>channel articles (GET {host}channel/{id}): data.items (and data.top_items, data.banners) give
 * the order as [{"id", "map"}], where map names the object of data that holds the item by its id:
 * "articles" for articles (see parseArticleItem), "specials" for list cards (an article with its
 * sub items in "items"), "topics", .. . data.del_items lists
 * ids to remove, data.reset = 1 asks to drop the old list, data.pull_down_hint is the pull-down text.</li>
 * <li>one article (GET {host}article/{id}): data is the article itself.</li>
 * </ul>
 */
public final class ArticleJsonParser {
    /**
     * The default map name: an order entry without "map" points into this object of data. It is
     * also the key of the article array in parseRelatedArticles.
     */
    public static final String MAP_ARTICLES = "articles";

    /**
     * Returns channels in the answer's order, dropping non-object entries and those
     * ChannelItem.isValid rejects. A null answer, or one without data.channels, gives an empty
     * list.
     */
    public static List parseChannelList(JSONObject json) {
        List list = new ArrayList();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray channels = data == null ? null : data.optJSONArray("channels");
        if (channels != null) {
            for (int i = 0; i < channels.length(); i++) {
                JSONObject channel = channels.optJSONObject(i);
                if (channel != null) {
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.parseFrom(channel);
                    if (channelItem.isValid()) {
                        list.add(channelItem);
                    }
                }
            }
        }
        return list;
    }

    public static ChannelArticleResult parseChannelArticleResult(String json) {
        // If JsonUtils.createJSONObject yields null for the string, the result gets status -1 in
        // parseChannelArticles.
        return parseChannelArticles(JsonUtils.createJSONObject(json), false);
    }

    /**
     * The quick flag is kept for callers; every field is read either way.
     */
    public static ChannelArticleResult parseChannelArticles(JSONObject json, boolean quick) {
        // The result always carries a bean, even on a missing answer, so callers can read its
        // lists without a null check.
        ChannelArticleResult result = new ChannelArticleResult();
        ArticleListBean bean = new ArticleListBean();
        result.data = bean;
        if (json == null) {
            // -1 marks a missing answer, while a present answer without a status key reads as 0.
            result.status = -1;
            return result;
        }
        result.status = json.optInt("status");
        result.message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            // Without data, the result keeps the server's status and message and an empty bean.
            return result;
        }
        // parseOrder appends to the bean's own lists, so each keeps the server's order.
        parseOrder(data.optJSONArray("items"), bean.items);
        parseOrder(data.optJSONArray("top_items"), bean.topItems);
        parseOrder(data.optJSONArray("banners"), bean.banners);
        JSONArray removed = data.optJSONArray("del_items");
        if (removed != null) {
            for (int i = 0; i < removed.length(); i++) {
                bean.removedIds.add(removed.optString(i));
            }
        }
        // A missing reset reads as 0.
        bean.resetFlag = data.optInt("reset");
        // When update_cnt is missing, the count falls back to the number of order entries just
        // parsed, so this must run after parseOrder. For example, five items and no update_cnt
        // give 5.
        bean.updateCount = data.optInt("update_cnt", bean.items.size());
        JSONObject hint = data.optJSONObject("pull_down_hint");
        if (hint != null) {
            bean.pullDownHint = new PullDownHint();
            bean.pullDownHint.text = hint.optString("text");
        }
        // Articles are stored under their object key, not their inner id. An article whose own id
        // is empty takes the key, so {"a1": {"title": ..}} yields an item with id a1 stored under
        // a1.
        JSONObject articles = data.optJSONObject(MAP_ARTICLES);
        if (articles != null) {
            Iterator keys = articles.keys();
            while (keys.hasNext()) {
                String id = (String) keys.next();
                JSONObject article = articles.optJSONObject(id);
                if (article != null) {
                    AlbumChannelItem item = parseArticleItem(article);
                    if (item.id == null || item.id.length() == 0) {
                        item.id = id;
                    }
                    bean.getArticles().put(id, item);
                }
            }
        }
        // A special (a list card's group) is read like an article, with its sub items in "items".
        JSONObject specials = data.optJSONObject("specials");
        // The iterator is null when there are no specials, which ends the loop at once.
        for (Iterator keys = specials == null ? null : specials.keys(); keys != null && keys.hasNext(); ) {
            String id = (String) keys.next();
            JSONObject special = specials.optJSONObject(id);
            if (special != null) {
                // The cast holds because fillArticleItem returns the very item it was given.
                // Passing an ItemListArticleBean makes the special carry both the article fields
                // and the items list.
                ItemListArticleBean item = (ItemListArticleBean) fillArticleItem(special, new ItemListArticleBean());
                if (item.id == null || item.id.length() == 0) {
                    item.id = id;
                }
                // Sub items are plain AlbumChannelItems in array order, and non-object entries are
                // skipped. A special without an items array gets an empty list, never null.
                item.items = new ArrayList();
                JSONArray subItems = special.optJSONArray("items");
                for (int i = 0; subItems != null && i < subItems.length(); i++) {
                    if (subItems.optJSONObject(i) != null) {
                        item.items.add(parseArticleItem(subItems.optJSONObject(i)));
                    }
                }
                bean.getSpecials().put(id, item);
            }
        }
        return result;
    }

    /**
     * Appends one ArticleItem per object entry, keeping the server's order. For example, {"id":
     * "s7", "map": "specials"} names the special s7, while {"id": "a1"} defaults to the articles
     * map. A missing id becomes an empty string.
     */
    private static void parseOrder(JSONArray jsonArray, List list) {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null) {
                list.add(new ArticleItem(item.optString("id"), item.optString("map", MAP_ARTICLES)));
            }
        }
    }

    /**
     * One article of a channel or of the article request.
     */
    public static AlbumChannelItem parseArticleItem(JSONObject json) {
        return fillArticleItem(json, new AlbumChannelItem());
    }

    /**
     * Reads the article fields of the JSON into the given item: "id", "recoid", "grab_time",
     * "item_type", "style_type" (the card, see CardFactory), "content_type", "title", "subhead",
     * "summary", "url", "share_url", "original_url", "detail_url", "source_name", "source_id",
     * "content", "publish_time", "comment_cnt", "cmt_url", "like_cnt", "duration", "play_url", "images",
     * "thumbnails" and "videos" (arrays of {"url", "width", "height", "type"}), "card_type" and
     * "playable" (a video that opens in the immersion view has card type 30 and is playable),
     * "hot_cmts" (HotComment), "comments" (CommentInfo), "dislike_infos" (the reasons a delete offers,
     * DislikeInfo) and "audios" (see parseAudios). A writer's article has "wm_id", "wm_name",
     * "avatar_url" and "is_followed", the writer's keys of the we-media answers.
     */
    public static AlbumChannelItem fillArticleItem(JSONObject json, AlbumChannelItem item) {
        // The untouched JSON text is kept alongside the parsed fields.
        item.rawJson = json.toString();
        item.id = json.optString("id");
        item.recoId = json.optString("recoid");
        item.grabTime = json.optLong("grab_time");
        item.itemType = json.optInt("item_type");
        item.styleType = json.optInt("style_type");
        item.style = json.optInt("style");
        item.styleInfo = json.optString("style_info", null);
        // dataType is derived from styleType, so style_type must be read before this line.
        item.dataType = CardFactory.getInstance().toCardType(item.styleType);
        item.contentType = json.optInt("content_type");
        item.mediaType = json.optInt("media_type");
        item.participantCount = json.optInt("participant_cnt");
        item.averageScore = json.optInt("average_score");
        item.title = json.optString("title");
        item.subTitle = json.optString("subhead", null);
        item.summary = json.optString("summary", null);
        item.url = json.optString("url");
        // share_url falls back to url, so an article without a share link shares its own url.
        item.shareUrl = json.optString("share_url", item.url);
        item.originalUrl = json.optString("original_url", null);
        item.detailUrl = json.optString("detail_url", null);
        item.sourceName = json.optString("source_name", null);
        // Several fields are set in pairs: source and sourceName, likeCnt and likeCount,
        // thumbnailImages and thumbnails, imageList and images, wmId and weMediaId,
        // weMediaAvatarUrl and weMediaAvatar. The list pairs share one list object, so a change
        // through either is seen by both.
        item.source = item.sourceName;
        item.sourceId = json.optString("source_id", null);
        item.content = json.optString("content", null);
        item.publishTime = json.optLong("publish_time");
        item.commentCount = json.optInt("comment_cnt");
        item.commentUrl = json.optString("cmt_url", null);
        item.likeCount = json.optInt("like_cnt");
        item.likeCnt = item.likeCount;
        item.duration = json.optInt("duration");
        item.playUrl = json.optString("play_url", null);
        item.images = parseImages(json.optJSONArray("images"));
        item.thumbnails = parseImages(json.optJSONArray("thumbnails"));
        item.thumbnailImages = item.thumbnails;
        // thumbnailUrl comes from the first thumbnail only when there is one. Otherwise the field
        // keeps whatever the item held before.
        if (!item.thumbnails.isEmpty()) {
            item.thumbnailUrl = ((ImageInfo) item.thumbnails.get(0)).url;
        }
        item.videos = parseImages(json.optJSONArray("videos"));
        item.cardType = json.optInt("card_type");
        item.playable = json.optBoolean("playable");
        item.imageList = item.images;
        // Each list is created fresh before JsonUtils.parseList appends to it, so an item filled
        // again by this method keeps no old entries.
        item.hotComments = new ArrayList();
        JsonUtils.parseList(json.optJSONArray("hot_cmts"), item.hotComments, HotComment.class);
        item.comments = new ArrayList();
        JsonUtils.parseList(json.optJSONArray("comments"), item.comments, CommentInfo.class);
        item.tags = new ArrayList();
        JsonUtils.parseList(json.optJSONArray("tags"), item.tags, ArticleTag.class);
        item.reasons = DislikeInfo.parseDislikeInfos(json);
        // A humour post's "qiqu_info" holds its vote counts (QiquInfo), which the cards read as its
        // vote info, and its item type, which the post window reads as typeInfo.
        item.qiquInfo = item.typeInfo = QiquInfo.fromJson(json);
        // When QiquInfo.fromJson yields an object, the raw qiqu_info text is stored. Its like,
        // dislike and four reaction counts are then copied into a new VoteInfo. Without one,
        // voteInfo is left as it was.
        if (item.qiquInfo != null) {
            item.qiquData = json.optJSONObject("qiqu_info").toString();
            item.voteInfo = new AlbumChannelItem.VoteInfo();
            item.voteInfo.supportCount = item.qiquInfo.likeCount;
            item.voteInfo.unsupportCount = item.qiquInfo.dislikeCount;
            item.voteInfo.voteAi = item.qiquInfo.aiVotes;
            item.voteInfo.voteDiao = item.qiquInfo.diaoVotes;
            item.voteInfo.voteKeng = item.qiquInfo.kengVotes;
            item.voteInfo.voteJian = item.qiquInfo.jianVotes;
        }
        // parseAudios reads item.id, so it must run after id is set above. An id filled in later
        // from a map key, as parseChannelArticles does, does not reach the audios' articleId.
        parseAudios(json.optJSONArray("audios"), item);
        item.weMediaId = json.optString("wm_id", null);
        item.wmId = item.weMediaId;
        // An item counts as a writer's article only when wm_id is present and non-empty.
        item.hasWeMedia = item.weMediaId != null && item.weMediaId.length() > 0;
        item.isWeMedia = item.hasWeMedia;
        item.weMediaName = json.optString("wm_name", null);
        item.weMediaAvatar = json.optString("avatar_url", null);
        item.weMediaAvatarUrl = item.weMediaAvatar;
        item.weMediaVerified = json.optBoolean("is_followed");
        return item;
    }

    /**
     * The audios of an audio card, each {"id", "title", "duration", "url", "cover_url", "album":
     * {"id", "title", "subtitle", "category", "cover_url", "tags"}}: into audios (AudioInfo) and
     * audioList (XmlyAudioInfo), in order.
     */
    private static void parseAudios(JSONArray array, AlbumChannelItem item) {
        // Both lists are replaced on every call, so a missing or empty audios array leaves them
        // empty, never null.
        item.audios = new ArrayList();
        item.audioList = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Non-object entries are skipped for both lists together, so audios and audioList stay
            // index-aligned.
            if (json == null) {
                continue;
            }
            JSONObject albumJson = json.optJSONObject("album");
            // An AlbumInfo is built even when the JSON has no album. The one AlbumInfo object is
            // shared by the AudioInfo and the XmlyAudioInfo, so a change through one is seen by
            // the other.
            XmlyAudioInfo.AlbumInfo album = new XmlyAudioInfo.AlbumInfo();
            if (albumJson != null) {
                album.id = albumJson.optString("id");
                album.title = albumJson.optString("title");
                album.category = albumJson.optString("category");
                album.subtitle = albumJson.optString("subtitle", null);
                album.coverUrl = albumJson.optString("cover_url", null);
                album.tags = albumJson.optString("tags", null);
            }
            AudioInfo audio = new AudioInfo();
            audio.id = json.optString("id");
            audio.audioId = audio.id;
            audio.articleId = item.id;
            audio.title = json.optString("title");
            audio.duration = json.optInt("duration");
            audio.url = json.optString("url", null);
            audio.coverUrl = json.optString("cover_url", null);
            audio.albumId = album.id;
            audio.album = album;
            item.audios.add(audio);
            // The XmlyAudioInfo copies the same values under its own field names.
            XmlyAudioInfo xmly = new XmlyAudioInfo();
            xmly.id = audio.id;
            xmly.title = audio.title;
            xmly.duration = audio.duration;
            xmly.url = audio.url;
            xmly.albumId = album.id;
            xmly.albumTitle = album.title;
            xmly.cover = audio.coverUrl;
            xmly.album = album;
            xmly.albumInfo = album;
            item.audioList.add(xmly);
        }
    }

    /**
     * Always returns a new, non-null list of ArticleImage entries, which the thumbnail check in
     * fillArticleItem relies on.
     */
    private static List parseImages(JSONArray jsonArray) {
        List list = new ArrayList();
        JsonUtils.parseList(jsonArray, list, ArticleImage.class);
        return list;
    }

    /**
     * The article of an article request, or null when the answer holds none.
     */
    public static Article parseArticle(JSONObject json, boolean quick) {
        // Here data is the article itself, not a holder of id-keyed maps.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            return null;
        }
        Article article = new Article(parseArticleItem(data));
        article.cardType = article.getDataType();
        return article;
    }

    /**
     * A page of a search: data.articles (an array of articles), data.page, data.extra.
     */
    public static SearchParams parseSearchParams(JSONObject json) {
        SearchParams searchParams = new SearchParams();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null) {
            // parseRelatedArticles is given the whole answer and finds data.articles itself. Here
            // articles is an array, unlike the articles map of a channel page.
            searchParams.data.articles = parseRelatedArticles(json);
            // A missing page reads as 0 and a missing extra as null.
            searchParams.pageIndex = data.optInt("page");
            searchParams.data.extraInfo = data.optString("extra", null);
        }
        return searchParams;
    }

    /**
     * The user roles of a role answer: data.roles, each {"name", "score", "is_chosen"}.
     */
    public static List parseUserRoles(JSONObject json) {
        List list = new ArrayList();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray roles = data == null ? null : data.optJSONArray("roles");
        if (roles != null) {
            for (int i = 0; i < roles.length(); i++) {
                JSONObject role = roles.optJSONObject(i);
                if (role != null) {
                    // Each role is created from its name with the constant 1. score defaults to
                    // NaN and is_chosen to false when absent.
                    RoleItem roleItem = RoleItem.create(role.optString("name"), 1);
                    roleItem.score = role.optDouble("score");
                    roleItem.isChosen = role.optBoolean("is_chosen");
                    list.add(roleItem);
                }
            }
        }
        return list;
    }

    /**
     * An immersive video page: data.articles as Articles in Response.items.itemList.
     */
    public static Response parseResponse(JSONObject json) {
        // A null answer gives a Response with its initial status. Otherwise status and message are
        // read, and the articles are appended to response.items.articles.
        Response response = new Response();
        if (json != null) {
            response.status = json.optInt("status");
            response.message = json.optString("message");
            response.items.articles.addAll(parseRelatedArticles(json));
        }
        return response;
    }

    /**
     * data.articles as an array of articles.
     */
    public static List parseRelatedArticles(JSONObject json) {
        List list = new ArrayList();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        // parseChannelArticles reads data.articles as an object keyed by id, but this reads it as
        // an array. An answer shaped the other way yields an empty list, since optJSONArray
        // returns null for an object.
        JSONArray articles = data == null ? null : data.optJSONArray(MAP_ARTICLES);
        if (articles != null) {
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.optJSONObject(i);
                if (article != null) {
                    // Each entry is wrapped in an Article in array order; non-object entries are
                    // skipped.
                    list.add(new Article(parseArticleItem(article)));
                }
            }
        }
        return list;
    }
}
