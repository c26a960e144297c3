/*
 * Holds a link's title, target, picture and description, moves them to and from JSON, and checks
 * whether a link has what a given layout needs.
 */
package com.uc.application.infoflow.model.bean.navigation;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link shown with a card or in a navigation row: {"title", "url", "image", "desc"}.
 */
public class BannerInfo implements IJSONSerializable {
    public String title;
    public String url;
    public String imageUrl;
    public String desc;

    /**
     * A title and a url are always needed; the picture and the description only when asked for.
     */
    public final boolean isValid(boolean needImage, boolean needDesc) {
        if (TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.url)) {
            return false;
        }
        if (needImage && TextUtils.isEmpty(this.imageUrl)) {
            return false;
        }
        // Title and url come first; then the picture, when asked for; then the description, when
        // asked for. For a link with title "A", url "u" and no image, isValid(true, false) is
        // false and isValid(false, false) is true.
        return !needDesc || !TextUtils.isEmpty(this.desc);
    }

    /**
     * Like isValid; a null needImage counts as false.
     */
    public final boolean matches(Boolean needImage, boolean needDesc) {
        return isValid(needImage != null && needImage.booleanValue(), needDesc);
    }

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("title", this.title);
        json.putOpt("url", this.url);
        json.putOpt("image", this.imageUrl);
        json.putOpt("desc", this.desc);
        return json;
    }

    /**
     * Missing keys give null, which isValid treats the same as an empty string.
     */
    @Override
    public void parseFrom(JSONObject json) {
        this.title = json.optString("title", null);
        this.url = json.optString("url", null);
        this.imageUrl = json.optString("image", null);
        this.desc = json.optString("desc", null);
    }
}
