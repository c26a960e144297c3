/*
 * Reads the campaign parameter once, when the singleton is created, and publishes it through
 * static fields and a stored string. getInstance is synchronized, so concurrent first calls still
 * create a single instance and parse the parameter once. The statics keep the values from the most
 * recently created instance.
 */
package com.uc.infoflow.business.account.redpacket;

import com.uc.business.ParamUtil;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The red packet campaign the cloud parameters announce: its tip text and its page. Made once after
 * start-up; the text is kept so that the entries showing it know a campaign is on.
 */
public final class RedPacketManager {
    public static String redPacketText;
    public static String redPacketUrl;

    public static final class Holder {
        private static RedPacketManager sInstance;

        public static synchronized RedPacketManager getInstance() {
            if (sInstance == null) {
                sInstance = new RedPacketManager();
            }
            return sInstance;
        }
    }

    /**
     * Reads the "usercenter_redpackets" parameter, a JSON object with "text" and "url". Without a
     * campaign the stored text is cleared.
     */
    RedPacketManager() {
        String value = ParamUtil.getParam("usercenter_redpackets");
        String text = null;
        String url = null;
        // An empty or missing parameter skips parsing and leaves both values null.
        if (StringUtils.isNotEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                text = json.optString("text", null);
                url = json.optString("url", null);
            } catch (JSONException e) {
            }
        }
        redPacketText = text;
        // An empty url becomes null, while an empty text is kept unchanged.
        redPacketUrl = StringUtils.isNotEmpty(url) ? url : null;
        // A null text is stored as an empty string, so the store never holds null.
        KeyValueStore.setStringValue("1361D6B87C3397D70D3834FC7F96C42B", text == null ? "" : text);
    }
}
