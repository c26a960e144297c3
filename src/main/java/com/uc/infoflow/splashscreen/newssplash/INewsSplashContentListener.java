/*
 * Callback for the result of a news splash content load, reporting either success or an error.
 */
package com.uc.infoflow.splashscreen.newssplash;

import com.uc.infoflow.business.advertisement.base.model.AdContent;

public interface INewsSplashContentListener {
    void onError(String message);

    void onLoadSuccess(AdContent adContent);
}
