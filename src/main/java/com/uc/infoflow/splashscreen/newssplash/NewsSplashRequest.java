/*
 * Builds the GET-style business request for news splash content: an unencrypted NEWS_SPLASH
 * request with no body, whose URL comes from a configuration parameter.
 */
package com.uc.infoflow.splashscreen.newssplash;

import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.AbstractBusinessRequest;
import com.uc.business.RequestTypes;
import com.uc.business.us.UcParamService;

public final class NewsSplashRequest extends AbstractBusinessRequest {
    public NewsSplashRequest() {
        // The URL template comes from the "news_splash_url" parameter with the common parameters
        // filled in, and spaces are percent-encoded as %20.
        setRequestUrl(UcParamUtil.generateUcParamFromUrl(UcParamService.getInstance().getUcParam("news_splash_url")).replace(" ", "%20"));
        setEncrypted(false);
        setRequestType(RequestTypes.NEWS_SPLASH);
    }

    /**
     * Sends an empty body, since all data travels in the URL.
     */
    public final byte[] serialize() {
        return new byte[0];
    }
}
