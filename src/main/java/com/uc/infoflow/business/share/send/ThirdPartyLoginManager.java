/*
 * Drives the web authorization-code login for platform 0, Sina Weibo. buildAuthRequest turns the
 * platform's client id and redirect URL into an authorize URL wrapped in an AuthRequest; once the
 * redirect has produced a token URL, TokenFetchTask posts it in the background and turns the JSON
 * reply into a Bundle. On the main thread that Bundle goes either to notifyLoginComplete, which
 * stores it in SharePlatformDataModel before telling the listener, or to notifyLoginFailed.
 * pendingResults is a queue of platform ids guarded by its own lock.
 */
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

public final class ThirdPartyLoginManager
{
  private Context mContext;
  private SharePlatformDataModel dataModel;
  /**
   * Queue of platform ids; both readers lock on it.
   */
  LinkedList pendingResults = new LinkedList();
  /**
   * Receives outcomes; every notify method checks it for null.
   */
  IOnLoginResultListener listener;

  public ThirdPartyLoginManager(Context context, SharePlatformDataModel dataModel)
  {
    this.mContext = context.getApplicationContext();
    this.dataModel = dataModel;
  }

  /**
   * Looks without removing, so a following pollPendingResult still returns the same id.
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
   * Removes the head; -1 means the queue was empty.
   */
  public final int pollPendingResult()
  {
    int platformId = -1;
    synchronized (this.pendingResults)
    {
      Integer queued = (Integer)this.pendingResults.poll();
      if (queued != null)
        platformId = queued.intValue();
      return platformId;
    }
  }

  /**
   * Returns null for any id but 0, and when the data model has no data for it. The redirect_uri
   * here must match the prefix ShareLoginWindow compares URLs with, and response_type "code" asks
   * for the code that the window exchanges for a token.
   */
  public final AuthRequest buildAuthRequest(int platformId)
  {
    AuthRequest built = null;
    switch (platformId)
    {
    case 0:
      AuthRequest request = new AuthRequest();
      request.platformId = 0;
      PlatformData platformData = this.dataModel.getPlatformData(request.platformId);
      if (platformData != null)
      {
        RequestParams params = new RequestParams();
        params.add("client_id", platformData.getClientId());
        params.add("response_type", "code");
        params.add("forcelogin", "false");
        params.add("redirect_uri", platformData.getRedirectUrl());
        params.add("display", "mobile");
        request.authUrl = ("https://api.weibo.com/oauth2/authorize?" + com.uc.infoflow.business.share.send.UrlParamEncoder.encodeParams(params));
        built = request;
      }
      break;
    default:
      break;
    }
    return built;
  }

  /**
   * A null bundle reaches the listener as a null request; otherwise the listener gets a fresh
   * AuthRequest carrying only the platform id, with authUrl null. A bundle without "platformId"
   * yields id 0.
   */
  final void notifyLoginFailed(Bundle bundle)
  {
    if (bundle == null)
    {
      if (this.listener != null)
        this.listener.onLoginFailed(null, null);
    }
    else
    {
      int platformId = bundle.getInt("platformId");
      if (this.listener != null)
      {
        AuthRequest request = new AuthRequest();
        request.platformId = platformId;
        this.listener.onLoginFailed(request, null);
      }
    }
  }

  /**
   * The data model is updated before the listener runs, so onLoginComplete already sees the new
   * token. A null bundle is reported as a failure.
   */
  final void notifyLoginComplete(Bundle bundle)
  {
    if (bundle == null)
    {
      if (this.listener != null)
        this.listener.onLoginFailed(null, null);
    }
    else
    {
      int platformId = bundle.getInt("platformId");
      this.dataModel.updatePlatformData(platformId, bundle);
      if (this.listener != null)
      {
        AuthRequest request = new AuthRequest();
        request.platformId = platformId;
        this.listener.onLoginComplete(request);
      }
    }
  }

  public static abstract interface IOnLoginResultListener
  {
    public abstract void onLoginComplete(ThirdPartyLoginManager.AuthRequest request);

    public abstract void onLoginFailed(ThirdPartyLoginManager.AuthRequest request, String url);
  }

  /**
   * authUrl is filled only by buildAuthRequest; requests built by the notify methods carry the id
   * alone.
   */
  public static final class AuthRequest
  {
    public int platformId;
    public String authUrl;
  }

  /**
   * Runs the token request off the main thread; onPostExecute runs on the main thread and chooses
   * between complete and failed.
   */
  final class TokenFetchTask extends AsyncTask
  {
    private TokenFetchTask()
    {
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      String[] urls = (String[])params;
      return requestToken(urls);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      Bundle reply = (Bundle)result;
      if (reply == null)
      {
        ThirdPartyLoginManager.this.notifyLoginFailed(reply);
        return;
      }
      // A bundle whose request or parsing threw lacks platformState, so getBoolean gives false and
      // the login fails with platform id 0.
      boolean platformState = reply.getBoolean("platformState");
      int platformId = reply.getInt("platformId", -1);
      if (!platformState)
      {
        ThirdPartyLoginManager.this.notifyLoginFailed(reply);
        return;
      }
      Bundle resultBundle = new Bundle();
      resultBundle.putAll(reply);
      // The copy also carries the id under "platform"; a missing or empty access_token is still a
      // failure.
      resultBundle.putInt("platform", platformId);
      String accessToken = resultBundle.getString("access_token");
      if ((accessToken != null) && (accessToken.length() > 0))
        ThirdPartyLoginManager.this.notifyLoginComplete(resultBundle);
      else
        ThirdPartyLoginManager.this.notifyLoginFailed(resultBundle);
    }

    /**
     * Only the first URL is used, and platformId is always 0. If the HTTP call fails or the JSON
     * lacks access_token or expires_in, the exception is reported and the partly filled bundle
     * comes back without platformState.
     */
    private Bundle requestToken(String[] urls)
    {
      Bundle bundle;
      if ((urls != null) && (urls.length > 0))
      {
        HttpPost post = new HttpPost(urls[0]);
        HttpClient client = HttpHelper.createHttpClient(AppContext.getContext());
        bundle = null;
        try
        {
          bundle = new Bundle();
          bundle.putInt("platformId", 0);
          JSONObject json = new JSONObject(HttpHelper.readResponseBody(client.execute(post)));
          bundle.putString("access_token", json.get("access_token").toString());
          bundle.putString("expires_in", json.get("expires_in").toString());
          bundle.putBoolean("platformState", true);
        }
        catch (Throwable t)
        {
          ExceptionHandler.processFatalException(t);
        }
      }
      else
      {
        bundle = null;
      }
      return bundle;
    }
  }
}
