/*
 * Checked throwable that wraps another exception as its cause.
 */
package com.uc.infoflow.business.share.send;

public class ShareSendException extends Throwable
{
  public ShareSendException(Exception paramException)
  {
    super(paramException);
  }
}
