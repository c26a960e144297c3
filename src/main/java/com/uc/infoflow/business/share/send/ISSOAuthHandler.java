/*
 * Starts or cancels single sign-on login and sets the listener for its result.
 */
package com.uc.infoflow.business.share.send;

public abstract interface ISSOAuthHandler
{
  public abstract void cancelSSOAuth();

  public abstract void setLoginListener(ISSOLoginResultListener paramISSOLoginResultListener);

  public abstract void startSSOAuth();
}
