/*
 * Operations of a Sina Weibo single sign-on implementation: start, cancel, result listener,
 * client-support flag, activity-result handling and authorization through the Sina client.
 */
package com.uc.infoflow.business.share.send;

import android.content.Intent;

public abstract interface SinaWeiboSSOAuthInterface
{
  public abstract void startSSOAuth();

  public abstract void cancelSSOAuth();

  public abstract void setLoginListener(ISSOLoginResultListener paramISSOLoginResultListener);

  public abstract void setIsWeiboClientSupport(boolean paramBoolean);

  public abstract void handleResult(int paramInt1, int paramInt2, Intent paramIntent);

  public abstract void authFromSinaClint();
}
