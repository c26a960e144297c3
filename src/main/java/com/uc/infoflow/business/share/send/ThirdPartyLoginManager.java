package com.uc.infoflow.business.share.send;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.uc.base.system.context.AppContext;
import com.uc.infoflow.business.share.export.PlatformData;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.LinkedList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * Builds Sina login requests and turns token replies into login results.
 */
public final class ThirdPartyLoginManager
{
  private Context mContext;
  private SharePlatformDataModel dataModel;
  LinkedList pendingResults = new LinkedList();
  IOnLoginResultListener listener;

  public ThirdPartyLoginManager(Context paramContext, SharePlatformDataModel paramSharePlatformDataModel)
  {
    this.mContext = paramContext.getApplicationContext();
    this.dataModel = paramSharePlatformDataModel;
  }

  /**
   * Pending results are platform ids queued in pendingResults; access is locked on the list.
   */
  public final boolean hasPendingResult()
  {
    boolean pending = false;
    synchronized (this.pendingResults)
    {
      if ((Integer)this.pendingResults.peek() != null)
        pending = true;
      return pending;
    }
  }

  /**
   * Returns -1 when no result is pending.
   */
  public final int pollPendingResult()
  {
    int i = -1;
    synchronized (this.pendingResults)
    {
      Integer localInteger = (Integer)this.pendingResults.poll();
      if (localInteger != null)
        i = localInteger.intValue();
      return i;
    }
  }

  /**
   * Returns null for any platform but 0, or when it has no data.
   */
  public final AuthRequest buildAuthRequest(int platformId)
  {
    AuthRequest localAuthRequest = null;
    switch (platformId)
    {
    case 0:
      AuthRequest request = new AuthRequest();
      request.platformId = 0;
      PlatformData localPlatformData = this.dataModel.getPlatformData(request.platformId);
      if (localPlatformData != null)
      {
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.add("client_id", localPlatformData.getClientId());
        localRequestParams.add("response_type", "code");
        localRequestParams.add("forcelogin", "false");
        localRequestParams.add("redirect_uri", localPlatformData.getRedirectUrl());
        localRequestParams.add("display", "mobile");
        request.authUrl = ("https://api.weibo.com/oauth2/authorize?" + com.uc.infoflow.business.share.send.UrlParamEncoder.encodeParams(localRequestParams));
        localAuthRequest = request;
      }
      break;
    default:
      break;
    }
    return localAuthRequest;
  }

  /**
   * A null bundle reports failure with a null request.
   */
  final void notifyLoginFailed(Bundle paramBundle)
  {
    if (paramBundle == null)
    {
      if (this.listener != null)
        this.listener.onLoginFailed(null, null);
    }
    else
    {
      int i = paramBundle.getInt("platformId");
      if (this.listener != null)
      {
        AuthRequest localAuthRequest = new AuthRequest();
        localAuthRequest.platformId = i;
        this.listener.onLoginFailed(localAuthRequest, null);
      }
    }
  }

  /**
   * Stores the token before telling the listener, so the listener already sees the new data.
   */
  final void notifyLoginComplete(Bundle paramBundle)
  {
    if (paramBundle == null)
    {
      if (this.listener != null)
        this.listener.onLoginFailed(null, null);
    }
    else
    {
      int i = paramBundle.getInt("platformId");
      this.dataModel.updatePlatformData(i, paramBundle);
      if (this.listener != null)
      {
        AuthRequest localAuthRequest = new AuthRequest();
        localAuthRequest.platformId = i;
        this.listener.onLoginComplete(localAuthRequest);
      }
    }
  }

  public static abstract interface IOnLoginResultListener
  {
    public abstract void onLoginComplete(ThirdPartyLoginManager.AuthRequest paramAuthRequest);

    public abstract void onLoginFailed(ThirdPartyLoginManager.AuthRequest paramAuthRequest, String paramString);
  }

  public static final class AuthRequest
  {
    public int platformId;
    public String authUrl;
  }

  final class TokenFetchTask extends AsyncTask
  {
    private TokenFetchTask()
    {
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      // The first string is the token exchange URL.
      String[] arrayOfString = (String[])paramArrayOfObject;
      return requestToken(arrayOfString);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      Bundle localBundle = (Bundle)result;
      if (localBundle == null)
      {
        ThirdPartyLoginManager.this.notifyLoginFailed(localBundle);
        return;
      }
      // platformState is set only after both token fields were read, so a partial reply counts as
      // failure.
      boolean platformState = localBundle.getBoolean("platformState");
      int platformId = localBundle.getInt("platformId", -1);
      if (!platformState)
      {
        ThirdPartyLoginManager.this.notifyLoginFailed(localBundle);
        return;
      }
      Bundle resultBundle = new Bundle();
      resultBundle.putAll(localBundle);
      // Also copies the id under "platform"; later steps read "platformId".
      resultBundle.putInt("platform", platformId);
      String accessToken = resultBundle.getString("access_token");
      // An empty access_token is a failure even when platformState is true.
      if ((accessToken != null) && (accessToken.length() > 0))
        ThirdPartyLoginManager.this.notifyLoginComplete(resultBundle);
      else
        ThirdPartyLoginManager.this.notifyLoginFailed(resultBundle);
    }

    private Bundle requestToken(String[] paramArrayOfString)
    {
      Bundle localBundle;
      if ((paramArrayOfString != null) && (paramArrayOfString.length > 0))
      {
        HttpPost localHttpPost = new HttpPost(paramArrayOfString[0]);
        HttpClient localHttpClient = HttpHelper.createHttpClient(AppContext.getContext());
        // Any exception leaves a bundle holding only platformId, and that reads as failure.
        localBundle = null;
        try
        {
          localBundle = new Bundle();
          localBundle.putInt("platformId", 0);
          JSONObject localJSONObject = new JSONObject(HttpHelper.readResponseBody(localHttpClient.execute(localHttpPost)));
          localBundle.putString("access_token", localJSONObject.get("access_token").toString());
          localBundle.putString("expires_in", localJSONObject.get("expires_in").toString());
          localBundle.putBoolean("platformState", true);
        }
        catch (Throwable localThrowable)
        {
          ExceptionHandler.processFatalException(localThrowable);
        }
      }
      else
      {
        localBundle = null;
      }
      return localBundle;
    }
  }
}
