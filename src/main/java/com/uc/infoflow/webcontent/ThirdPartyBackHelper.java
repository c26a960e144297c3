/*
 * Decides from a page URL where back navigation should go. A btifl parameter returns to a channel,
 * and an openucnewsfrom parameter returns to the calling app. A null URL, or a URL with neither,
 * yields null.
 */
package com.uc.infoflow.webcontent;

import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

public final class ThirdPartyBackHelper {
  
  /**
   * Result of parseBackParams. channelId is set only together with backToAssignChannel.
   */
  public static final class BackParams {
    long channelId;
    public String callerAppName;
    public BackToAction action;

    public BackParams(BackToAction bAction) {
      action = bAction;
    }
  }

  public enum BackToAction {
    doNothing,
    backToAssignChannel,
    backToCallerApp;
  }

  public static BackParams parseBackParams(String url) {
    BackParams backParams = null;

    if (url != null) {
      backParams = new BackParams(BackToAction.doNothing);
      // Both checks are substring matches anywhere in the URL. btifl is tested first, so a URL
      // with both names is treated as a channel return.
      if (url.contains("btifl")) {
        String btifl = URLUtil.getParamFromUrl(url, "btifl");
        if (StringUtils.isEmpty(btifl)) {
          // The text is present but the parameter value is empty, which gives null just as no
          // match does.
          backParams = null;
        }
        else {
          // The literal value "channel" maps to channel id 100.
          if ("channel".equals(btifl)) {
            backParams.action = BackToAction.backToAssignChannel;
            backParams.channelId = 100;
          }
          else {
            long parseLong = StringUtils.parseLong(btifl);
            // A value that parses above zero is the channel id, so btifl=5 gives channel 5.
            // Otherwise the result is non-null with action doNothing.
            if (parseLong > 0) {
              backParams.action = BackToAction.backToAssignChannel;
              backParams.channelId = parseLong;
            }
          }
        }
      }
      else if (url.contains("openucnewsfrom")) {
        backParams.action = BackToAction.backToCallerApp;
        backParams.callerAppName = URLUtil.getParamFromUrl(url, "openucnewsfrom");
      }
      else {
        backParams = null;
      }
    }
    return backParams;
  }
}
