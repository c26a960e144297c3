/*
 * Builds and sends the audio feature's album HTTP requests. Each request method creates a fresh
 * AlbumRequest, which already carries the common parameters. It then adds a path and paging
 * parameters, sets the HTTP method and picks one of the shared parsers held in the fields. Finally
 * it builds the request and subscribes the caller's Observer. commonParams is filled once, when
 * this AudioApi is constructed. buildAlbumListJson is a separate static helper that serializes a
 * list of Audio albums.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.framework.netapiwrapper.NetApiRequest;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioApi {
    public ResponseParser audioListParser = new AudioListParser(this);
    public ResponseParser bannerParser = new BannerParser(this);
    public ResponseParser commentParser = new CommentParser(this);
    private ResponseParser audioDetailParser = new AudioDetailParser(this);
    public ResponseParser recommendParser = new RecommendParser(this);
    public ResponseParser albumInfoParser = new AlbumInfoParser(this);
    public ResponseParser playListParser = new AudioPlayListParser(this);
    public ResponseParser subscribeParser = new SubscribeParser(this);
    public ResponseParser albumListParser = new AlbumListParser(this);
    public ResponseParser trackParser = new TrackParser(this);
    /** The parameters every audio request carries (app, user, uc params), as AlbumRequest adds them. */
    public HashMap commonParams = new AlbumRequest().params;
    /** Uploaded logs are sent gzipped. */
    public String bodyEncoding = "gzip";
    /** The login notice is answered like a follow change. */
    public ResponseParser loginNotifyParser = new RecommendParser(this);

    public final void requestFollowedAlbums(long pos, boolean isNext, Observer netListener) {
        AlbumRequest albumRequest = new AlbumRequest();
        // append and setIntParam both return the same object, so request and albumRequest are one
        // request. The page size here is fixed at 15.
        NetApiRequest request = albumRequest.append("/1/sub/follow_albums").append("?").setIntParam("size", 15);
        request.mMethod = "GET";
        request.mParser = this.albumInfoParser;
        // isNext sends order desc with max_pos, and the other direction sends order asc with
        // since_pos. A pos of 0 or less sends no cursor parameter at all.
        if (isNext) {
            albumRequest.putStringParam("order", "desc");
            if (pos > 0) {
                albumRequest.putLongParam("max_pos", pos);
            }
        } else {
            albumRequest.putStringParam("order", "asc");
            if (pos > 0) {
                albumRequest.putLongParam("since_pos", pos);
            }
        }
        // Every parameter is set before build() is called.
        albumRequest.build().subscribe(netListener);
    }

    /**
     * Example: albumId "a1", pos 30, isNext true and size 20 give the path /1/obj/albums/a1? with
     * size=20, order=asc, since_pos=30 and ack_feedback=1.
     */
    public final void requestAlbumAudios(String albumId, long pos, boolean isNext, int size, Observer netListener) {
        AlbumRequest albumRequest = new AlbumRequest();
        NetApiRequest request = albumRequest.append("/1/obj/albums/").append(albumId).append("?").setIntParam("size", size);
        request.mMethod = "GET";
        request.mParser = this.audioDetailParser;
        // The directions are the reverse of requestFollowedAlbums: here isNext means order asc
        // with since_pos, and the other direction means desc with max_pos. A pos of 0 or less
        // again sends no cursor.
        if (isNext) {
            albumRequest.putStringParam("order", "asc");
            if (pos > 0) {
                albumRequest.putLongParam("since_pos", pos);
            }
        } else {
            albumRequest.putStringParam("order", "desc");
            if (pos > 0) {
                albumRequest.putLongParam("max_pos", pos);
            }
        }
        // ack_feedback=1 is added in both directions.
        albumRequest.putIntParam("ack_feedback", 1);
        albumRequest.build().subscribe(netListener);
    }

    /**
     * POST with an empty JSON body; like unfollowAlbum, the reply is parsed with the recommend
     * parser.
     */
    public final void followAlbum(String albumId, Observer netListener) {
        AlbumRequest albumRequest = new AlbumRequest();
        NetApiRequest request = albumRequest.append("/1/sub/follow/").append(albumId).append("?");
        request.mMethod = "POST";
        request.mBody = "{}".getBytes();
        request.mParser = this.recommendParser;
        albumRequest.build().subscribe(netListener);
    }

    /**
     * Uses the same path, empty "{}" body and parser as followAlbum, but is sent with DELETE.
     */
    public final void unfollowAlbum(String albumId, Observer netListener) {
        AlbumRequest albumRequest = new AlbumRequest();
        NetApiRequest request = albumRequest.append("/1/sub/follow/").append(albumId).append("?");
        request.mMethod = "DELETE";
        request.mBody = "{}".getBytes();
        request.mParser = this.recommendParser;
        albumRequest.build().subscribe(netListener);
    }

    /**
     * Serializes the albums as {"album_list":[{"album_id":…,"album_title":…},…]}, and an empty
     * list gives {"album_list":[]}. Each element must be an Audio, or the cast throws a
     * ClassCastException that is not caught. A null title leaves out that album's album_title key,
     * because JSONObject.put with null removes it.
     */
    public static String buildAlbumListJson(ArrayList mHistoryList) {
        String result = "";
        try {
            JSONArray albumArray = new JSONArray();
            JSONObject albumJson;
            for (int i = 0; i < mHistoryList.size(); i++) {
                albumJson = new JSONObject();
                albumJson.put("album_id", String.valueOf(((Audio) mHistoryList.get(i)).getId()));
                albumJson.put("album_title", ((Audio) mHistoryList.get(i)).getTitle());
                albumArray.put(i, albumJson);
            }
            albumJson = new JSONObject();
            albumJson.put("album_list", albumArray);
            result = albumJson.toString();
        } catch (JSONException e) {
        }
        // The result stays the empty string if a JSONException was caught.
        return result;
    }
}
