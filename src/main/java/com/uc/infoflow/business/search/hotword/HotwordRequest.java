/*
 * Builds the GET request for the hotword list, with its URL taken from the search_hotword_url
 * config value and no request body.
 */
package com.uc.infoflow.business.search.hotword;

import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.AbstractBusinessRequest;
import com.uc.business.RequestTypes;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.base.UcParamSigner;
import com.uc.util.base.string.StringUtils;

public final class HotwordRequest extends AbstractBusinessRequest {
    public HotwordRequest() {
        String baseUrl = UcParamService.getInstance().getUcParam("search_hotword_url");
        // An empty config value leaves the URL null; otherwise it is passed through
        // UcParamSigner.appendParams and then UcParamUtil.generateUcParamFromUrl before use.
        if (StringUtils.isEmpty(baseUrl)) {
            baseUrl = null;
        } else {
            baseUrl = UcParamUtil.generateUcParamFromUrl(UcParamSigner.appendParams(baseUrl));
        }
        setRequestUrl(baseUrl);
        setPostMethod(false);
        setRequestType(RequestTypes.SEARCH_HOTWORD);
    }

    @Override
    public final byte[] serialize() {
        return null;
    }
}
