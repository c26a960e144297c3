/*
 * Looks up a URL's cached response body through UCCore when this is allowed, and returns null
 * otherwise.
 */
package com.uc.infoflow.webcontent;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.UCCore;

import java.io.InputStream;

public final class WebViewGetHttpCacheHelper {

  public interface IGetResourceCallBack {
    void fail(String faillurl);
    void success(String successurl);
  }
    
  private WebViewGetHttpCacheHelper() {
  }

  public static InputStream getHttpCacheStream(String url) {
    InputStream input = null;
    // All three conditions must hold: the core type is not 2, the URL is non-empty, and the
    // enable_get_response_by_url param equals "1". Otherwise no lookup is made.
    if (WebViewFactory.getCoreType() != 2 && StringUtils.isNotEmpty(url) && "1".equals(UcParamService.getInstance().getUcParam("enable_get_response_by_url"))) {
      try {
        WebResourceResponse webResourceResponse = UCCore.getResponseByUrl(url);
        if (webResourceResponse != null) {
          input = webResourceResponse.getData();
        }
      }
      catch (Exception e) {
        // Errors are reported silently and the caller gets null, the same as when there is no
        // response.
        ExceptionHandler.processSilentException(e);
      }
    }
    return input;
  }
  
  private static WebViewGetHttpCacheHelper instance;
  
  public static WebViewGetHttpCacheHelper getInstance() {
    if (instance == null)
      instance = new WebViewGetHttpCacheHelper();
    return instance;
  }
}
