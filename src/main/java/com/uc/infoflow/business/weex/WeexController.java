/*
 * Routes two kinds of open request to one method. An article link arrives as a parameter map, and
 * a named page arrives as a Bundle. Each is turned into a url, an app key, a param map and an
 * optional bar config, and then openPage builds and pushes a WeexPageWindow. The controller passes
 * itself to the window both as its controller and as its UI observer, and it declines every action
 * in handleAction. Messages with any other id fall through to the base controller.
 */
package com.uc.infoflow.business.weex;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.framework.MsgIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.CoreEnv;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.webcontent.bizcustom.BizCustomManager;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.util.base.net.URLUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Opens weex pages in their own window: an "ext:open_article" link in weex mode carries the page's
 * bundle "url" and its "app" key; the other link parameters go to the page as its params. A page
 * opened by name (pagename, url, options, ucBizStr, windowStatusBarFlag) comes as MSG_OPEN_WEEX_PAGE.
 */
public final class WeexController extends BaseController implements IUiObserver {

    public WeexController(CoreEnv environment) {
        super(environment);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MsgIds.MSG_OPEN_ARTICLE_WEEX && msg.obj instanceof Map) {
            // The map is copied into a new HashMap, so the window gets its own map, which still
            // holds the url and app entries read from it.
            Map params = (Map) msg.obj;
            // The link carries the page's url encoded (a plain one would be cut at its ':').
            openPage(Uri.decode((String) params.get("url")), (String) params.get("app"), new HashMap(params), null, -1);
            return;
        }
        if (msg.what == MsgIds.MSG_OPEN_WEEX_PAGE) {
            // A named page (MessageFactory.buildPageMessage): its options, a JSON object, are the
            // page's params; ucBizStr is the business its bars follow (a url's uc_biz_str).
            Bundle data = msg.getData();
            // Each key of the options object is copied one to one, and opt keeps each value's JSON
            // type, so a nested object stays a JSONObject rather than becoming a string.
            JSONObject options = JsonUtils.createJSONObject(data.getString("options"));
            HashMap params = new HashMap();
            for (Iterator keys = options.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                params.put(key, options.opt(key));
            }
            // The biz string is added as a uc_biz_str query parameter only to resolve the config;
            // the page itself still opens on the plain url from the bundle.
            BizCustomConfig config = BizCustomManager.resolveBizConfig(URLUtil.addParamsToUrl(data.getString("url"), "uc_biz_str", data.getString("ucBizStr")));
            // A missing windowStatusBarFlag becomes -1, the same value the article path always
            // passes.
            openPage(data.getString("url"), data.getString("pagename"), params, config, data.getInt("windowStatusBarFlag", -1));
            return;
        }
        super.handleMessage(msg);
    }

    /** Pushes a window for the page; a page that cannot be created opens nothing. */
    public final WeexPageWindow openPage(String url, String appId, HashMap params, BizCustomConfig config, int layerFlags) {
        try {
            // A WeexException from the constructor means no window was pushed, so callers must
            // handle a null return.
            WeexPageWindow window = new WeexPageWindow(mContext, this, mPanelManager, config, this, params, url, appId, layerFlags);
            mWindowManager.pushWindow(window, true);
            return window;
        } catch (WeexException e) {
            return null;
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // Page actions other windows answer (share, comment, ...) are not handled by a bare page.
        return false;
    }
}
