package com.uc.infoflow.business.weex;

import android.net.Uri;
import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.CoreEnv;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens weex pages in their own window: an "ext:open_article" link in weex mode carries the page's
 * bundle "url" and its "app" key; the other link parameters go to the page as its params.
 */
public final class WeexController extends BaseController implements IUiObserver {

    public WeexController(CoreEnv environment) {
        super(environment);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MsgIds.MSG_OPEN_ARTICLE_WEEX && msg.obj instanceof Map) {
            Map params = (Map) msg.obj;
            // The link carries the page's url encoded (a plain one would be cut at its ':').
            openPage(Uri.decode((String) params.get("url")), (String) params.get("app"), new HashMap(params));
            return;
        }
        super.handleMessage(msg);
    }

    /** Pushes a window for the page; a page that cannot be created opens nothing. */
    public final WeexPageWindow openPage(String url, String appId, HashMap params) {
        try {
            WeexPageWindow window = new WeexPageWindow(mContext, this, mPanelManager, null, this, params, url, appId, -1);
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
