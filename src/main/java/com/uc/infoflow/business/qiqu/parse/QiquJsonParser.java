/*
 * Turns JSON response strings into the Qiqu model objects. parseResult builds an EmojiList from a
 * data array, parseStatus and parseUrl each read a single field, and parseAlbums builds an
 * EmojiResponse, handing each album to parseAlbum. getAlbumIcons and getEmojiLists then flatten a
 * parsed EmojiResponse into two lists that keep the same album order. Each parser answers input
 * that StringUtils.isEmpty rejects, and any exception while parsing, with null or false instead of
 * throwing. The class holds no state.
 */
package com.uc.infoflow.business.qiqu.parse;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QiquJsonParser {
    /**
     * Copies each entry of the top-level data array into an EmojiInfo, with its _incrs object as
     * an EmojiAuthor and its media_data entries as EmojiMeta. Any exception makes the whole call
     * return null rather than a partial list. That includes an array element that is not an
     * object, or an absent _incrs or origin_img_url object, since optJSONObject then yields null
     * and the next call on it throws. Fields are filled from keys with unrelated names, for
     * example ck_msg into imageUrl and comment_total into updateTime.
     */
    public static EmojiList parseResult(String jsonObject) {
        EmojiList emojis;
        if (StringUtils.isEmpty(jsonObject)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonObject);
            emojis = new EmojiList();
            JSONArray jsonArray = json.getJSONArray("data");
            if (jsonArray == null) {
                return null;
            }
            List emojiList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonEmoji = (JSONObject) jsonArray.get(i);
                EmojiInfo emojiInfo = new EmojiInfo();
                emojiInfo.url = jsonEmoji.optString("imgUrl");
                String ck_msg = jsonEmoji.optString("ck_msg");
                // Review messages are compared ignoring case, and three known texts are replaced
                // by two shorter display texts; any other ck_msg, including an empty one, is
                // stored unchanged.
                if (StringUtils.equalsIgnoreCase(ck_msg, "内容不符合投稿规则")) {
                    ck_msg = "不符合投稿规范";
                } else if (StringUtils.equalsIgnoreCase(ck_msg, "已被奇友投过了，来个原创吧~") || StringUtils.equalsIgnoreCase(ck_msg, "很多奇友觉得内容看过了,继续加油!")) {
                    ck_msg = "已被投过，来个原创";
                } else if (StringUtils.equalsIgnoreCase(ck_msg, "奇友觉得不够好笑,继续加油!")) {
                    ck_msg = "已被投过，来个原创";
                }
                emojiInfo.imageUrl = ck_msg;
                emojiInfo.summary = jsonEmoji.optString("_updated_at");
                emojiInfo.created_at = jsonEmoji.optString("_created_at");
                emojiInfo.shareUrl = jsonEmoji.optString("_pos");
                emojiInfo.tag = jsonEmoji.optString("tag");
                emojiInfo.source = jsonEmoji.optString("ck_status");
                emojiInfo.id = jsonEmoji.optString("_id");
                emojiInfo.content = jsonEmoji.optString("content");
                emojiInfo.title = jsonEmoji.optString("title");
                emojiInfo.category = jsonEmoji.optString("xss_id");
                emojiInfo.date = jsonEmoji.optString("qiqu_index_url");
                emojiInfo.updateTime = jsonEmoji.optString("comment_total");
                JSONObject incrsObject = jsonEmoji.optJSONObject("_incrs");
                EmojiAuthor author = new EmojiAuthor();
                author.avatarUrl = incrsObject.optString("dislike");
                author.nickname = incrsObject.optString("like");
                author.uid = incrsObject.optString("readed");
                emojiInfo.author = author;
                JSONArray stats = jsonEmoji.optJSONArray("media_data");
                // media_data is optional; without it stats stays unset. Each pass replaces
                // emojiInfo.stats, so with three entries only the third is kept.
                if (stats != null) {
                    for (int j = 0; j < stats.length(); j++) {
                        JSONObject statNode = (JSONObject) stats.get(j);
                        EmojiMeta emojiStats = new EmojiMeta();
                        emojiStats.name = statNode.optString("wifi_img_url");
                        emojiStats.label = statNode.optString("share_img_url");
                        emojiStats.cover = statNode.optString("mobile_img_url");
                        emojiStats.description = statNode.optString("is_origin");
                        emojiStats.thumbUrl = statNode.optString("format");
                        JSONObject extra = statNode.optJSONObject("origin_img_url");
                        EmojiLabel emojiLabel = new EmojiLabel();
                        emojiLabel.labelName = extra.optString("origin_pic_url");
                        emojiLabel.labelUrl = extra.optString("resolution");
                        emojiStats.extra = emojiLabel;
                        emojiInfo.stats = emojiStats;
                    }
                }
                emojiList.add(emojiInfo);
            }
            emojis.emojis = emojiList;
            return emojis;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the status flag. Empty input, invalid JSON, a missing key or a value org.json cannot
     * read as a boolean all give false, so false does not tell a failure from a real false.
     */
    public static Boolean parseStatus(String jsonObject) {
        Boolean status = Boolean.valueOf(false);
        if (StringUtils.isEmpty(jsonObject)) {
            return status;
        }
        try {
            return Boolean.valueOf(new JSONObject(jsonObject).getBoolean("status"));
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return status;
        }
    }

    /**
     * Returns the url field, or null for empty input, invalid JSON or a missing key; the exception
     * goes to the silent handler.
     */
    public static String parseUrl(String jsonObject) {
        String imgUrl = null;
        if (StringUtils.isEmpty(jsonObject)) {
            return imgUrl;
        }
        try {
            return new JSONObject(jsonObject).getString("url");
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return imgUrl;
        }
    }

    /**
     * Only a rescode of exactly 200 produces a response; any other code returns null. sign,
     * imgurl, timestamp, message and the albums array are required, and a missing one throws and
     * ends in null.
     */
    public static EmojiResponse parseAlbums(String jsonObject) {
        if (StringUtils.isEmpty(jsonObject)) {
            return null;
        }
        try {
            JSONObject jsonResult = new JSONObject(jsonObject);
            EmojiResponse response = new EmojiResponse();
            if (jsonResult.getInt("rescode") == 200) {
                response.sign = jsonResult.getString("sign");
                response.urlTemplate = jsonResult.getString("imgurl");
                response.timestamp = jsonResult.getLong("timestamp");
                response.message = jsonResult.getString("message");
                List emojiAlbums = new ArrayList();
                JSONArray jsonAlbums = jsonResult.getJSONArray("albums");
                if (jsonAlbums != null) {
                    for (int i = 0; i < jsonAlbums.length(); i++) {
                        // Albums that parseAlbum rejects are dropped, so categories can be shorter
                        // than the albums array and its indexes need not match it.
                        EmojiBanner emoji = parseAlbum(jsonAlbums.getJSONObject(i));
                        if (emoji != null) {
                            emojiAlbums.add(emoji);
                        }
                    }
                    response.categories = emojiAlbums;
                }
                return response;
            }
            return null;
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return null;
        }
    }

    /**
     * Builds one album from its four required string fields, then makes one EmojiImageInfo per id
     * in emoji_ids, with thumbUrl holding the id and previewUrl the album_flag value. A missing
     * required field gives null. The emoji_infos step runs in its own try. A failure there keeps
     * the album and its items: images before the failing one are already filled in, and the rest
     * are left without gifUrl or size.
     */
    private static EmojiBanner parseAlbum(JSONObject node) {
        if (node == null) {
            return null;
        }
        EmojiBanner emoji = new EmojiBanner();
        try {
            emoji.title = node.getString("album_id");
            emoji.url = node.getString("album_icon");
            emoji.icon = node.getString("album_flag");
            emoji.description = node.getString("album_name");
            JSONArray emojiIdNode = node.getJSONArray("emoji_ids");
            if (emojiIdNode != null) {
                List emojis = new ArrayList();
                int i = 0;
                while (i < emojiIdNode.length()) {
                    EmojiImageInfo image = new EmojiImageInfo();
                    image.thumbUrl = emojiIdNode.getString(i);
                    image.previewUrl = emoji.icon;
                    emojis.add(image);
                    i++;
                }
                emoji.items = emojis;
                try {
                    JSONObject infoNode = node.getJSONObject("emoji_infos");
                    for (EmojiImageInfo image : (List<EmojiImageInfo>) emojis) {
                        // Details are looked up in emoji_infos by the id stored in thumbUrl; an id
                        // missing from that object throws and ends the loop.
                        JSONObject imageNode = infoNode.getJSONObject(image.thumbUrl);
                        image.gifUrl = imageNode.getString("format");
                        // whsize is split on x, so "240x180" gives width 240 and height 180. A
                        // value with no x, or with two, gives a length other than 2 and leaves the
                        // size unset.
                        String[] wh = imageNode.getString("whsize").split("x");
                        if (wh != null && wh.length == 2) {
                            image.width = StringUtils.parseInt(wh[0]);
                            image.height = StringUtils.parseInt(wh[1]);
                        }
                    }
                } catch (Exception e) {
                    ExceptionHandler.processSilentException(e);
                }
            }
            return emoji;
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return null;
        }
    }

    /**
     * Collects each album's url, which holds album_icon, in category order; a null response or
     * null categories gives an empty list, not null.
     */
    public static List<String> getAlbumIcons(EmojiResponse response) {
        List albumIcons = new ArrayList();
        if (response != null) {
            List categories = response.categories;
            if (categories != null) {
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    albumIcons.add(((EmojiBanner) iterator.next()).url);
                }
            }
        }
        return albumIcons;
    }

    /**
     * Collects each album's items in the same order as getAlbumIcons, so index i in both lists
     * describes the same album; empty when there is nothing parsed.
     */
    public static List<List<EmojiImageInfo>> getEmojiLists(EmojiResponse response) {
        List emojiList = new ArrayList();
        if (response != null) {
            List categories = response.categories;
            if (categories != null) {
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    emojiList.add(((EmojiBanner) iterator.next()).items);
                }
            }
        }
        return emojiList;
    }
}
