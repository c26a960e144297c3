/*
 * Pairs the shared platform data model with the application context, taken from the given context
 * so that no Activity is held.
 */
package com.uc.infoflow.business.share.send;

import android.content.Context;

public final class ShareSendConfig
{
  private SharePlatformDataModel dataModel;
  private Context mContext;

  public ShareSendConfig(Context paramContext, SharePlatformDataModel dataModel)
  {
    this.mContext = paramContext.getApplicationContext();
    this.dataModel = dataModel;
  }
}
