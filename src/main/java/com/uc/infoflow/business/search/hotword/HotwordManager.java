/*
 * Fetches the hot search words from a configured server URL and keeps the latest parsed list in
 * one shared instance. refreshHotwords throttles requests with a stored timestamp and sends a
 * HotwordRequest with itself as the listener. onBusinessRequestFinished parses the XML reply with
 * HotwordParser, swaps in the new list and posts a SEARCH_HOTWORD_LOADED notification. getHotwords
 * hands out the list only when a separate enable switch is on.
 */
package com.uc.infoflow.business.search.hotword;

import com.uc.base.system.SystemUtil;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.ParamUtil;
import com.uc.business.RequestTypes;
import com.uc.business.SimpleBusinessHandler;
import com.uc.business.us.UcParamService;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class HotwordManager implements IBusinessHandlerListener {
    public List hotwords = new ArrayList();

    public static HotwordManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void refreshHotwords() {
        boolean shouldRequest = false;
        // an empty hotword URL disables the feature
        String overallSwitch = UcParamService.getInstance().getUcParam("search_hotword_url");
        if (!StringUtils.isEmpty(overallSwitch)) {
            // request at most every 600 seconds unless nothing is loaded yet
            if (Math.abs(SystemUtil.currentTimeSeconds() - KeyValueStore.getIntValue("8D34F50CB3E68300C10CE9C169216F3C", 0)) >= 600 || hotwords.isEmpty()) {
                // The time is stored before sending, so a failed request still waits the full
                // interval before the next try, as long as hotwords is not empty.
                KeyValueStore.setIntValue("8D34F50CB3E68300C10CE9C169216F3C", SystemUtil.currentTimeSeconds());
                shouldRequest = true;
            }
            if (shouldRequest) {
                SimpleBusinessHandler hotwordHandler = new SimpleBusinessHandler();
                hotwordHandler.setListener(this);
                hotwordHandler.sendRequest(new HotwordRequest());
            }
        }
    }

    @Override
    public final void onBusinessRequestFinished(IBusinessRequest request, byte[] rawResult) {
        // Only replies to SEARCH_HOTWORD requests with a non-empty body are used; anything else
        // keeps the current list.
        if (rawResult != null && rawResult.length != 0 && request != null && request.getRequestType() == RequestTypes.SEARCH_HOTWORD) {
            byte[] result = rawResult;
            if (result != null && result.length != 0) {
                try {
                    List list = new HotwordParser(new String(result)).mList;
                    // The whole list is replaced, even when the parse finds no words.
                    this.hotwords = list;
                    NotificationCenter.getInstance()
                            .notify(new Notification2(NotificationIds.SEARCH_HOTWORD_LOADED));
                } catch (OutOfMemoryError e) {
                }
            }
        }
    }

    @Override
    public final void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
    }

    public final List getHotwords() {
        // Returns null unless the enable_search_hotword param is 1, so callers must handle null.
        return ParamUtil.getIntParam("enable_search_hotword", 0) == 1 ? this.hotwords : null;
    }

    private static final class SingletonHolder {
        private static HotwordManager INSTANCE = new HotwordManager();
    }
}
