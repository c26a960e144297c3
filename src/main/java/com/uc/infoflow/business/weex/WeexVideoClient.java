/*
 * Bridges Weex video components to MediaPlayerManager by turning request maps into Bundles and
 * messages on the manager's msgDispatcher. play and playContinuous build a VideoPlayParams that
 * holds the bundle and the page's VideoCallback, dispatch it synchronously and pass the returned
 * View to the ValueCallback. pause, stop and component destroy each map to a single player call or
 * message.
 */
package com.uc.infoflow.business.weex;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.framework.MsgIds;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.weex.WeexPageClient;

import java.util.Map;

public final class WeexVideoClient
  implements WeexPageClient.VideoClient
{
  @Override
  public final void onComponentDestroy(View view)
  {
    MediaPlayerManager.getInstance().msgDispatcher.sendMessage(MsgIds.reservedId218);
  }
  
  @Override
  public final void play(Map params, ValueCallback valueCallback, WeexPageClient.VideoClient.VideoCallback videoCallback)
  {
    MediaPlayerManager mediaPlayerManager;
    Bundle bundle;
    MediaPlayerManager.VideoPlayParams playParams;
    Message message;
    boolean z;
    mediaPlayerManager = MediaPlayerManager.getInstance();
    // When the dispatcher is null nothing happens, and valueCallback is never called.
    if (mediaPlayerManager.msgDispatcher != null)
    {
      mediaPlayerManager.playingArticle = null;
      bundle = new Bundle();
      bundle.putString("pageUrl", (String)params.get("pageUrl"));
      bundle.putString("title", (String)params.get("title"));
      // Boolean.parseBoolean gives true only for "true" in any letter case; a missing or other
      // value gives false.
      z = Boolean.parseBoolean((String)params.get("adVideo"));
      bundle.putBoolean("adVideo", z);
      z = Boolean.parseBoolean((String)params.get("showShare"));
      bundle.putBoolean("showShare", z);
      bundle.putString("videoId", (String)params.get("videoId"));
      bundle.putString("pageFrom", (String)params.get("pageFrom"));
      // playOp is fixed at 2 on this path, and the entrance is always the card type.
      bundle.putInt("playOp", 2);
      bundle.putString("videoType", (String)params.get("videoType"));
      bundle.putSerializable("videoEntrance", VideoConstant.VideoEntrance.of(VideoConstant.VideoFromType.TYPE_CARD));
      message = new Message();
      message.what = MsgIds.reservedId191;
      playParams = new MediaPlayerManager.VideoPlayParams(bundle, videoCallback);
      message.obj = playParams;
      // handleMessageSync returns its result directly, and that result is cast to View and handed
      // back. The message carries reservedId191, with the params as obj.
      valueCallback.onReceiveValue((View)mediaPlayerManager.msgDispatcher.handleMessageSync(message));
    }
  }

    @Override
    public final void playContinuous(Map params, ValueCallback valueCallback, WeexPageClient.VideoClient.VideoCallback videoCallback)
    {
        MediaPlayerManager player;
        Bundle bundle;
        String pageFrom;
        MediaPlayerManager.VideoPlayParams playParams;
        boolean isFromWemedia;
        player = MediaPlayerManager.getInstance();
        if (player.msgDispatcher != null)
        {
            player.playingArticle = null;
            bundle = new Bundle();
            bundle.putString("pageUrl", (String)params.get("pageUrl"));
            bundle.putString("title", (String)params.get("title"));
            // Unlike play, adVideo is always false here, and the hide and video-list flags are
            // always set.
            bundle.putBoolean("adVideo", false);
            bundle.putString("articleId", (String)params.get("articleId"));
            isFromWemedia = Boolean.parseBoolean((String)params.get("isFromWemedia"));
            bundle.putBoolean("isFromWemedia", isFromWemedia);
            bundle.putBoolean("isNeedHide", true);
            bundle.putBoolean("isNeedVideoList", true);
            pageFrom = (String)params.get("pageFrom");
            bundle.putString("pageFrom", pageFrom);
            bundle.putString("videoType", (String)params.get("videoType"));
            bundle.putString("videoId", (String)params.get("videoId"));
            // playOp, pageFrom and channelId are parsed as numbers. Each must be present and
            // numeric, or a NumberFormatException leaves this method before anything is
            // dispatched.
            bundle.putInt("playOp", Integer.parseInt((String)params.get("playOp")));
            // A pageFrom of "7" selects the immersion entrance; any other number, for example "3",
            // selects the card entrance.
            bundle.putSerializable("videoEntrance", VideoConstant.VideoEntrance.of(Integer.parseInt(pageFrom) == 7
                    ? VideoConstant.VideoFromType.TYPE_IMMERSION : VideoConstant.VideoFromType.TYPE_CARD));
            bundle.putLong("channelId", Long.parseLong((String)params.get("channelId")));
            bundle.putString("channelTag", (String)params.get("channelTag"));
            playParams = new MediaPlayerManager.VideoPlayParams(bundle, videoCallback);
            // Sent synchronously as reservedId192 with the params, and the returned object is cast
            // to View for the callback.
            valueCallback.onReceiveValue((View)player.msgDispatcher.sendMessageSync(MsgIds.reservedId192, playParams));
        }
    }

  @Override
  public final void pause(View view)
  {
    MediaPlayerManager.getInstance().pausePlayback();
  }
  
  @Override
  public final void stop(View view)
  {
    MediaPlayerManager.getInstance().msgDispatcher.sendMessage(MsgIds.reservedId217);
  }
}
