/*
 * Receives playback events from the video view and turns them into owner flags, optional
 * videoCallback calls, shared PlayerCallBackData updates, MediaStatHelper statistics and numbered
 * owner messages. isStarted becomes true on onStart and false on completion, pause, error or
 * destroy. isReleased becomes true after onPrepared and false again on error or destroy. Most
 * events change the flags before sending their message, but onError clears them only after message
 * 10013 has been handled.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.uc.apollo.media.MediaPlayer;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.stat.MediaStatHelper;
import com.uc.infoflow.business.media.mediaplayer.IVideoViewListener;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;

import java.util.HashMap;

final class PlayerListener
    implements IVideoViewListener
{
    final MediaPlayerCore owner;

    PlayerListener(MediaPlayerCore mediaplayercore)
    {
        owner = mediaplayercore;
    }

    @Override
    public final void onBufferingUpdate(int i)
    {
        (new StringBuilder("onBufferingUpdate percent:[")).append(i).append("]");
        // Stores the buffered percent in the shared callback data, where other readers pick it up.
        PlayerCallBackData.getInstance().setPercent(i);
    }

    @Override
    public final void onCompletion()
    {
        owner.isStarted = false;
        if (owner.videoCallback != null)
            owner.videoCallback.onFinish();
        owner.handleMessage(10011, null, null);
    }

    @Override
    public final void onDestroy()
    {
        owner.isStarted = false;
        owner.isReleased = false;
        MediaPlayerCore.detachVideoView(owner);
        if (owner.videoCallback != null)
            owner.videoCallback.onDestroy();
        // Statistics state is reset once the view is gone.
        MediaStatHelper.reset();
    }

    @Override
    public final void onEnterFullScreen()
    {
    }

    @Override
    public final void onExitFullScreen()
    {
    }

    @Override
    public final void onGetCurrentFrame(Rect rect, Rect rect1, Bitmap bitmap)
    {
        MediaPlayerCore.shareCurrentFrame(owner, bitmap);
    }

    @Override
    public final void onGetDuration()
    {
    }

    @Override
    public final boolean onInfo(int i, int j)
    {
        (new StringBuilder("onInfo what:[")).append(i).append("] extra:[").append(j).append("]");
        // Only codes 701, 702 and 901 are handled; every other code is ignored, yet true is still
        // returned.
        switch (i)
        {
        default:
            break;

        // Code 701 marks buffering and starts the buffer timer.
        case 701:
            PlayerCallBackData.getInstance().setBuffering(true);
            MediaStatHelper.recordStartTime();
            break;

        case 702:
            PlayerCallBackData.getInstance().setBuffering(false);
            // At code 702 the buffer time is reported, and the owner gets 10057 only when it is
            // not blocked and the report returns true.
            if (!owner.isBlocked && MediaStatHelper.reportBufferTime())
                owner.handleMessage(10057, null, null);
            break;

        case 901:
            // For code 901 the extra value is stored as the download speed.
            PlayerCallBackData.getInstance().setDownloadSpeed(j);
            break;
        }
        return true;
    }

    @Override
    public final boolean onError(int i, int j)
    {
        (new StringBuilder("onError what:[")).append(i).append("] extra:[").append(j).append("]");
        if (owner.videoCallback != null)
            owner.videoCallback.onError();
        // The extra code supplies both the error code and, through getErrorTip, the tip text.
        Params ucparams = Params.obtain().put(PlayerParamKeys.ERROR_CODE, Integer.valueOf(j)).put(PlayerParamKeys.TIPS, MediaPlayerCore.getErrorTip(j));
        owner.handleMessage(10013, ucparams, null);
        // The params are recycled right after handleMessage returns, so handlers must not keep
        // them.
        ucparams.recycle();
        owner.isStarted = false;
        owner.isReleased = false;
        return false;
    }

    @Override
    public final void onLoad(Bundle bundle)
    {
    }

    @Override
    public final void onPause()
    {
        owner.isStarted = false;
        if (owner.videoCallback != null)
            owner.videoCallback.onPause();
        owner.handleMessage(10010, null, null);
        MediaStatHelper.limitStartCount(2);
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer, int i, int j)
    {
        (new StringBuilder("onPrepared videoWidth:[")).append(i).append("] videoHeight:[").append(j).append("]");
        // Silent mode is applied again from the shared data before the prepared handling runs.
        owner.setSilent(PlayerCallBackData.getInstance().silent);
        MediaPlayerCore.handlePrepared(owner);
        PlayerCallBackData.getInstance().mVideoWidth = i;
        PlayerCallBackData.getInstance().mVideoHeight = j;
        MediaStatHelper.reportPlayTime();
        owner.handleMessage(10012, null, null);
        // isReleased is set last, after message 10012 has been handled.
        owner.isReleased = true;
    }

    @Override
    public final void onStart()
    {
        owner.isStarted = true;
        if (owner.videoCallback != null)
            owner.videoCallback.onStart();
        owner.handleMessage(10009, null, null);
    }

    @Override
    public final boolean upload(HashMap hashmap)
    {
        // Returns whatever reportStatMap reports for the given map.
        return MediaStatHelper.reportStatMap(hashmap);
    }

    @Override
    public final void onVideoUriSetted()
    {
    }
}
