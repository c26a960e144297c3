/*
 * Extends a picture with video and display data and moves it to and from JSON, keeping nested
 * poster and size pictures as separate objects. parseFrom calls the parent first, because the gif
 * check relies on type, which the parent sets. toJson turns a whole list into one JSON array
 * string by calling each entry's own serializeTo.
 */
package com.uc.application.infoflow.model.bean.media;

import com.uc.application.infoflow.model.bean.image.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture or video of an article as the server sends it in "images" and "videos": the picture
 * fields of ImageInfo plus {"description", "is_gif", "length", "video_id", "play_cnt", "view_cnt",
 * "channel_play", "poster": image}.
 */
public class ArticleImage extends ImageInfo {
    /**
     * The picture itself, for readers that take an article image as an item holding a picture.
     */
    public ImageInfo imageInfo = this;
    /**
     * The picture's size when width and height are not given at the top.
     */
    public ImageInfo size;
    /**
     * poster is a plain ImageInfo, so only its url, size and type are kept.
     */
    public ImageInfo poster;
    public String title;
    public String description;
    public boolean isGif;
    /**
     * A video's length in milliseconds (DurationTextView shows it as mm:ss).
     */
    public int length;
    public String videoId;
    public int playCount;
    public int viewCount;
    public int channelPlay;

    /**
     * A null list gives "[]". Entries that are not pictures, and pictures whose serialization
     * throws, are skipped without notice, so the array can be shorter than the list.
     */
    public static String toJson(List images) {
        JSONArray jsonArray = new JSONArray();
        if (images != null) {
            for (Object image : images) {
                if (image instanceof ImageInfo) {
                    try {
                        jsonArray.put(((ImageInfo) image).serializeTo());
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * poster and size are nested only when set, which matches parseFrom: fromJson turns an absent
     * key back into null.
     */
    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = super.serializeTo();
        json.putOpt("description", this.description);
        json.put("is_gif", this.isGif);
        json.put("length", this.length);
        json.putOpt("video_id", this.videoId);
        json.put("play_cnt", this.playCount);
        json.put("view_cnt", this.viewCount);
        json.put("channel_play", this.channelPlay);
        if (this.poster != null) {
            json.put("poster", this.poster.serializeTo());
        }
        if (this.size != null) {
            json.put("size", this.size.serializeTo());
        }
        return json;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        this.description = json.optString("description", null);
        // Either source makes a gif. For example {"type":"gif"} with no "is_gif" reads as true,
        // and since serializeTo then writes is_gif true, the flag survives a round trip even if
        // type changes later.
        this.isGif = json.optBoolean("is_gif") || "gif".equals(this.type);
        this.length = json.optInt("length");
        this.videoId = json.optString("video_id", null);
        this.playCount = json.optInt("play_cnt");
        this.viewCount = json.optInt("view_cnt");
        this.channelPlay = json.optInt("channel_play");
        // A missing or non-object "poster" or "size" gives null and not an empty picture.
        this.poster = ImageInfo.fromJson(json.optJSONObject("poster"));
        this.size = ImageInfo.fromJson(json.optJSONObject("size"));
    }
}
