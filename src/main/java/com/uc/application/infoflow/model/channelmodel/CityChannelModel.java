/*
 * Holds the city channel's city list in one instance; setCities replaces it as a whole and sends a
 * copy to the cache database handler. A query through loadCityChannel answers from the list in
 * memory or, when that is empty, requests the list first and answers once the response or error
 * arrives. A supported city is passed to ChannelModel, which tells its listeners of the new
 * location.
 */
package com.uc.application.infoflow.model.channelmodel;

import android.os.Message;
import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.city.CityInfo;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.request.InfoFlowUrlRequest;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cities the city channel can show. The list comes from the feed server (GET
 * {host}city/list: data.cities = [{"name", "section", "index", "sort"}]) and is stored in the cache
 * database (message 14).
 */
public final class CityChannelModel {
    private static final CityChannelModel INSTANCE = new CityChannelModel();
    /**
     * Rows with mType 1 are cities; rows with mType 0 are section titles made by parseCities.
     */
    private List cities = new ArrayList();

    private CityChannelModel() {
    }

    public static CityChannelModel getInstance() {
        return INSTANCE;
    }

    public final synchronized List getCities() {
        return new ArrayList(this.cities);
    }

    /**
     * Whether the city is one the city channel has news for.
     */
    public final synchronized boolean isSupported(String cityName) {
        // Title rows never match, even when a section bears the city's name.
        for (Object item : this.cities) {
            CityInfo cityInfo = (CityInfo) item;
            if (cityInfo.mType == 1 && TextUtils.equals(cityInfo.name, cityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the server for the city list again.
     */
    public final void refresh() {
        requestCities(null, null);
    }

    /**
     * Shows the city in the city channel when it is supported; the listener is told whether it is.
     */
    public final void loadCityChannel(final String cityName, final IInfoFlowCityQueryCallback listener) {
        // A list still empty, such as after a failed request, makes every call ask the server
        // again.
        if (!this.cities.isEmpty()) {
            answer(cityName, listener);
        } else {
            requestCities(cityName, listener);
        }
    }

    /**
     * Checks the list as it is now, so when a request failed on an empty list the answer is false.
     */
    void answer(String cityName, IInfoFlowCityQueryCallback listener) {
        boolean supported = isSupported(cityName);
        if (supported) {
            ChannelModel.getInstance().loadCityChannel(cityName);
        }
        if (listener != null) {
            listener.isSupportCity(supported);
        }
    }

    /**
     * Both null for a plain refresh: the list is replaced and no one is answered. On error the
     * list stays as it was.
     */
    private void requestCities(final String cityName, final IInfoFlowCityQueryCallback listener) {
        ApiParams apiParams = new ApiParams();
        String url = NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getServerUrl() + "city/list";
        RequestQueue.getInstance().submit(InfoFlowUrlRequest.create(url, apiParams, new ResponseListener() {
            @Override
            public void onResponse(ResponsePayload responsePayload) {
                // The list is set before answering so the answer sees the new cities.
                setCities(parseCities((JSONObject) responsePayload.data));
                if (listener != null) {
                    answer(cityName, listener);
                }
            }

            @Override
            public void onErrorResponse(ResponseError responseError) {
                if (listener != null) {
                    answer(cityName, listener);
                }
            }
        }));
    }

    /**
     * Cities must arrive grouped by section: a title row is added whenever the section differs
     * from the previous entry, and the first city always gets one. Example: sections [A, A, B, A]
     * give titleA, a1, a2, titleB, b1, titleA, a3. A missing index falls back to the section text.
     */
    static List parseCities(JSONObject json) {
        List list = new ArrayList();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray array = data == null ? null : data.optJSONArray("cities");
        String section = null;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject city = array.optJSONObject(i);
            if (city == null) {
                continue;
            }
            // A new section starts with a title row.
            String citySection = city.optString("section", "");
            if (!TextUtils.equals(section, citySection)) {
                section = citySection;
                CityInfo title = new CityInfo();
                title.mType = 0;
                title.name = citySection;
                title.sectionTitle = citySection;
                title.selectable = false;
                list.add(title);
            }
            CityInfo cityInfo = new CityInfo();
            cityInfo.mType = 1;
            cityInfo.name = city.optString("name");
            cityInfo.sectionTitle = citySection;
            cityInfo.indexText = city.optString("index", citySection);
            cityInfo.sortKey = city.optLong("sort");
            list.add(cityInfo);
        }
        return list;
    }

    final void setCities(List list) {
        synchronized (this) {
            // Copied under the lock, and a further copy goes out as the message object so the
            // database thread never shares the model's list.
            this.cities = list == null ? new ArrayList() : new ArrayList(list);
        }
        Message message = Message.obtain();
        message.what = 14;
        message.obj = getCities();
        ArticleDbManager.getInstance().handler.sendMessage(message);
    }
}
