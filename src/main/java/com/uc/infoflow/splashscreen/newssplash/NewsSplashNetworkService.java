/*
 * Turns the body of a finished news splash request into an AfpResponse and passes both the parsed
 * object and the raw JSON to a listener. The parsed response has a single ad group that holds
 * every creative with its media fields. Failed requests pass only the error message on.
 */
package com.uc.infoflow.splashscreen.newssplash;

import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.RequestTypes;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpAd;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpMedia;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the news splash request result and turns the JSON body into an AfpResponse.
 */
public final class NewsSplashNetworkService implements IBusinessHandlerListener {
    /**
     * Must be set before any request finishes, because both callbacks call it without a null
     * check.
     */
    public INewsNetWorkListener responseListener;

    public interface INewsNetWorkListener {
        void onError(String message);

        void onSuccess(AfpResponse response, String json);
    }

    public static AfpResponse parseResponse(String json) {
        AfpResponse response = new AfpResponse();
        try {
            AfpAd group = new AfpAd();
            JSONObject jSONObject = new JSONObject(json);
            // A non-zero errorCode returns a fresh AfpResponse with no status and no ads; a
            // missing errorCode reads as 0.
            if (jSONObject.optInt("errorCode") != 0) {
                return response;
            }
            // The status and the ad list are set before the creatives are parsed. A JSONException
            // in a later item therefore still returns an "ok" response that holds the creatives
            // parsed so far.
            response.status = "ok";
            ArrayList arrayList = new ArrayList();
            arrayList.add(group);
            response.ads = arrayList;
            // getJSONArray and getJSONObject throw when "creative" or a "media" object is missing,
            // unlike the optString reads, which fall back to an empty string.
            JSONArray jSONArray = jSONObject.getJSONArray("creative");
            group.creatives = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                AfpCreative item = new AfpCreative();
                JSONObject itemObject = jSONArray.getJSONObject(i);
                item.creativeId = itemObject.optString("cid");
                item.mStartTime = itemObject.optLong("start_time");
                item.endTime = itemObject.optLong("end_time");
                JSONObject mediaObject = itemObject.getJSONObject("media");
                AfpMedia media = new AfpMedia();
                media.displayType = mediaObject.optString("display_type");
                media.displayTime = mediaObject.optString("display_time");
                media.creativeType = mediaObject.optString("creative_type");
                media.staticImgUrl = mediaObject.optString("static_img_url");
                media.dynamicImgUrl = mediaObject.optString("dynamic_img_url");
                media.clickUrl = mediaObject.optString("click_url");
                media.animation = mediaObject.optString("animation");
                media.screenMode = mediaObject.optString("screen_mode");
                item.media = media;
                group.creatives.add(item);
            }
            return response;
        } catch (JSONException e) {
            return response;
        }
    }

    public final void onBusinessRequestFinished(IBusinessRequest request, byte[] body) {
        // Only non-empty bodies of NEWS_SPLASH requests are handled; any other result finishes
        // without calling the listener.
        if (body != null && body.length != 0 && request != null && request.getRequestType() == RequestTypes.NEWS_SPLASH && body != null && body.length != 0) {
            // Decoded with the platform default charset.
            String json = new String(body);
            this.responseListener.onSuccess(parseResponse(json), json);
        }
    }

    public final void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
        this.responseListener.onError(message);
    }
}
