/*
 * Controller that adapts a Sina Weibo single sign-on implementation from SinaSsoAuthFactory to
 * ISSOAuthHandler. If the factory returns null, every call does nothing; otherwise ACTIVITY_RESULT
 * messages pass arg1, arg2 and the Intent in obj to handleResult before the base controller
 * handles them.
 */
package com.uc.infoflow.business.share.send;

import android.content.Intent;
import android.os.Message;

import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerEnv;
import com.uc.infoflow.business.share.export.SinaSsoAuthFactory;

public final class SinaSSOAuthHandler extends BaseController
  implements ISSOAuthHandler
{
  private SinaWeiboSSOAuthInterface sinaAuth;

  public SinaSSOAuthHandler(ControllerEnv env)
  {
    super(env);
    this.sinaAuth = SinaSsoAuthFactory.create(this.mContext);
    // Activity results are subscribed to only when an implementation exists to consume them.
    if (this.sinaAuth != null)
      registerMessage(MsgIds.ACTIVITY_RESULT);
  }

  @Override
  public final void startSSOAuth()
  {
    if (this.sinaAuth != null)
      this.sinaAuth.startSSOAuth();
  }

  @Override
  public final void cancelSSOAuth()
  {
    if (this.sinaAuth != null)
      this.sinaAuth.cancelSSOAuth();
  }

  @Override
  public final void setLoginListener(ISSOLoginResultListener listener)
  {
    if (this.sinaAuth != null)
      this.sinaAuth.setLoginListener(listener);
  }

  @Override
  public final void handleMessage(Message message)
  {
    if ((message.what == MsgIds.ACTIVITY_RESULT) && (this.sinaAuth != null))
      this.sinaAuth.handleResult(message.arg1, message.arg2, (Intent)message.obj);
    super.handleMessage(message);
  }
}
