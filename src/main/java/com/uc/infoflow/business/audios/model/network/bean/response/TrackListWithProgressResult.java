/*
 * Parses a list of albums with listening progress into AlbumDetail objects; each "data" element
 * carries both album fields and progress fields. Each element is read twice: Audio.fromJson reads
 * the album part, then the progress fields are read one by one, and copyFrom joins the two.
 * Not-found and completeness handling match the other list parsers, except that "data" is optional
 * here.
 */
package com.uc.infoflow.business.audios.model.network.bean.response;

import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioNetConstDef;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackListWithProgressResult implements AudioNetConstDef {
    public boolean isWhole;
    public boolean notFound;
    public ArrayList tracks;

    public static TrackListWithProgressResult parseTrackListWithProgress(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        TrackListWithProgressResult trackListWithProgressResult = new TrackListWithProgressResult();
        try {
            JSONObject jSONObject = new JSONObject(json);
            // optJSONArray returns null instead of throwing, so a reply with no "data" still
            // reaches the error and metadata checks.
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            try {
                long optLong = jSONObject.getJSONObject("error").optLong("code");
                if (optLong == 40401 || optLong == 40402) {
                    trackListWithProgressResult.notFound = true;
                }
            } catch (JSONException e) {
            }
            if (optJSONArray != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    AlbumDetail albumDetail = new AlbumDetail();
                    Audio fromJson = Audio.fromJson(optJSONArray.optJSONObject(i));
                    // The cover comes from "album_cover_url" and replaces whatever Audio.fromJson
                    // set, before copyFrom copies it into the AlbumDetail.
                    fromJson.setCoverUrl(optJSONObject.optString("album_cover_url"));
                    albumDetail.copyFrom(fromJson);
                    albumDetail.lastUpTrackId = optJSONObject.optString("track_id");
                    albumDetail.lastUpTrackTitle = optJSONObject.optString("track_title");
                    albumDetail.updateTime = optJSONObject.optString("update_time");
                    // Missing progress keys fall back to the opt defaults: empty strings, false,
                    // and 0 for pos and unread_count.
                    albumDetail.status = optJSONObject.optBoolean("status");
                    albumDetail.setPos(optJSONObject.optLong("pos"));
                    albumDetail.unreadCount = optJSONObject.optInt("unread_count");
                    arrayList.add(albumDetail);
                }
                trackListWithProgressResult.tracks = arrayList;
            }
            // Only 1 sets isWhole; a missing "metadata" throws after tracks has been assigned, so
            // the tracks are kept.
            trackListWithProgressResult.isWhole = jSONObject.getJSONObject("metadata").optInt("is_whole") == 1;
        } catch (JSONException e2) {
        }
        return trackListWithProgressResult;
    }
}
