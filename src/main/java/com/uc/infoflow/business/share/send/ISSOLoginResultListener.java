/*
 * Receives the outcome of single sign-on login, an SSOLoginResult on success or on failure.
 */
package com.uc.infoflow.business.share.send;

public abstract interface ISSOLoginResultListener
{
  public abstract void onSSOLoginComplete(SSOLoginResult paramSSOLoginResult);

  public abstract void onSSOLoginFailed(SSOLoginResult paramSSOLoginResult);
}
