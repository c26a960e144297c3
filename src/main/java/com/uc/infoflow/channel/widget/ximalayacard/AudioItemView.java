/*
 * Shows one audio track as a row with a small cover on the left and the title and duration stacked
 * beside it, and keeps the row in step with the shared AudioPlayerClient. The constructor builds
 * the views and registers the row for play and seek-bar callbacks. bindTrack sets trackId, and
 * every later callback compares its id against trackId. A match turns the title yellow when
 * playing, or white with cover state 3 when idle. onTouchEvent stores where a press went down, and
 * onClick uses that point when it pauses or starts this track.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.commen.AudioTitleView;
import com.uc.infoflow.business.audios.helper.AudioTimeHelper;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.util.base.device.HardwareUtil;

public final class AudioItemView extends LinearLayout implements View.OnClickListener, IAudioPlayCallbackListener, IAudioSeekBarCallBackListener
{
    /**
     * Cover image that can spin; its playState is compared with 3, the value setIdleState writes.
     */
    private AudioCoverView cover;
    /**
     * 24dp, passed to bindCover as the image size, while the cover view itself is laid out at
     * 28dp.
     */
    private int coverSize;
    /**
     * Set from outside and may be null. onClick and onVpsStartCallback skip it when it is null.
     */
    IUiObserver uiObserver;
    /**
     * Position of the row. At construction it picks the title view type and the width cap.
     * bindTrack can change it later, but those two choices are not redone.
     */
    private int index;
    private TextView titleView;
    private TextView durationView;
    /**
     * Id of the bound track. It stays null until bindTrack runs, so callbacks that arrive earlier
     * match nothing unless isSameId treats null as equal.
     */
    private String trackId;
    /**
     * Raw screen position of the last ACTION_DOWN. The Y value already has the status bar height
     * taken off.
     */
    private int touchX;
    private int touchY;

    public AudioItemView(Context context, int itemIndex)
    {
        super(context);
        index = itemIndex;
        coverSize = ResTools.dpToPxI(24f);
        int coverSpace = ResTools.dpToPxI(10f);
        setOrientation(LinearLayout.HORIZONTAL);
        cover = new AudioCoverView(getContext(), 1);
        LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(28f), ResTools.dpToPxI(28f));
        coverParams.gravity = Gravity.CENTER_VERTICAL;

        addView(cover, coverParams);
        // Turns off the cover's own background and border drawing, then invalidates so the next
        // draw shows it without them.
        cover.drawBackground = false;
        cover.drawBorder = false;
        cover.invalidate();
        LinearLayout titleContentLayout = new LinearLayout(getContext());
        titleContentLayout.setOrientation(LinearLayout.VERTICAL);
        titleContentLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The 10dp left padding on the text column makes the gap between the cover and the text.
        titleContentLayout.setPadding(coverSpace, 0, 0, 0);
        LinearLayout.LayoutParams titleContentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleContentParams.gravity = Gravity.CENTER_VERTICAL;
        addView(titleContentLayout, titleContentParams);

        // Only the row at index 0 gets an AudioTitleView. The other rows use a plain TextView cut
        // to one line with an ellipsis at the end.
        if (index == 0)
        {
            titleView = new AudioTitleView(getContext());
        }
        else
        {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(15f));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.LEFT);
        titleView.setLineSpacing(0, 1.1f);
        titleView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        titleContentLayout.addView(titleView, titleParams);
        durationView = new TextView(getContext());
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11f));
        durationView.setSingleLine();
        durationView.setEllipsize(TextUtils.TruncateAt.END);
        durationView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        durationParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        titleContentLayout.addView(durationView, durationParams);
        // Rows 0, 3, 6 and so on cap the title at 56% of the window width. For a 1080 px window
        // that is 1080 / 100 * 56 = 604.8, cast to 604 px.
        if (index % 3 == 0)
        {
            titleView.setMaxWidth((int) (HardwareUtil.windowWidth / 100.0f * 56.0f));
        }
        // Callbacks can arrive from this point on, before bindTrack has set trackId.
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        AudioPlayerClient.getInstance().addSeekBarListener(this);
        setOnClickListener(this);
    }

    /**
     * Resets the title to white even while this track plays. The yellow only comes back on the
     * next seek-bar or play callback for this track.
     */
    public final void onThemeChange()
    {
        titleView.setTextColor(ResTools.getColor("constant_white"));
        durationView.setTextColor(ResTools.getColor("constant_white"));
        durationView.setAlpha(0.5f);
        if (cover != null)
        {
            cover.onThemeChange();
        }
    }

    /**
     * Duration comes in milliseconds and is divided by 1000 to get whole seconds, so 185500
     * becomes 185. The cover spins only when this is the current track and the player is actually
     * playing.
     */
    public final void bindTrack(AudioTrack audioTrack, int itemIndex)
    {
        index = itemIndex;
        trackId = audioTrack.getId();
        titleView.setText(audioTrack.getTitle());
        durationView.setText(AudioUtils.formatDuration(audioTrack.getDuration() / 1000, "'"));
        cover.bindCover(audioTrack.getCoverUrl(), trackId, coverSize, coverSize);
        if (AudioUtils.isCurrentTrack(trackId))
        {
            setPlayingState();
            if (AudioPlayerClient.getInstance().isPlaying())
            {
                cover.startSpin();
            }
        }
        else
        {
            setIdleState();
        }
    }

    /**
     * A seek-bar update for this track while the player plays restarts a spin the cover lost
     * (state 3), and reapplies the yellow title. This repairs a row that was rebound or reset
     * while playback went on.
     */
    @Override
    public final void onAudioSeekBarChangedCallBack(String audioId, float progress)
    {
        if (AudioUtils.isSameId(audioId, trackId) && AudioPlayerClient.getInstance().isPlaying())
        {
            if (cover.playState == 3)
            {
                cover.startSpin();
            }
            setPlayingState();
        }
    }

    /**
     * The observer is told about every start, with the reported id and not only for this row's
     * track. Only a matching track sets the cover to state 2.
     */
    @Override
    public final void onVpsStartCallback(String audioId)
    {
        if (uiObserver != null)
        {
            Params params = Params.obtain();
            params.put(ParamKeys.AUDIO_ID, audioId);
            uiObserver.handleAction(491, params, null);
            params.recycle();
        }
        if (AudioUtils.isSameId(audioId, trackId)) {
            cover.setPlayState(2);
        }
    }

    @Override
    public final void onAudioPrepareCallBack(String audioId) {
    }

    /**
     * uiObserver is used here without a null check, so it must be set before the bound track
     * reports that it plays.
     */
    @Override
    public final void onAudioPlayCallBack(String audioId)
    {
        if (AudioUtils.isSameId(audioId, trackId))
        {
            setPlayingState();
            cover.setPlayState(1);
            Params params = Params.obtain();
            params.put(ParamKeys.AUDIO_ID, trackId);
            uiObserver.handleAction(422, params, null);
            params.recycle();
        }
    }

    /**
     * Compares trackId with the player's current URI, not with the paused id. The row goes idle
     * only when it is not the player's current track, so pausing the current track keeps its
     * yellow title.
     */
    @Override
    public final void onAudioPauseCallBack(String audioId)
    {
        if (!AudioUtils.isSameId(AudioPlayerClient.getInstance().getCurrentUri(), trackId)) {
            setIdleState();
        }
    }

    @Override
    public final void onAudioCompleteCallBack(String audioId)
    {
        if (AudioUtils.isSameId(audioId, trackId)) {
            setIdleState();
        }
    }

    @Override
    public final void onAudioErrorCallBack(String audioId, int errorCode, int extra){
    }

    /**
     * When the player moves off the old id, the row that held it returns to idle.
     */
    @Override
    public final void onAudioIdChange(String audioIdOld, String audioIdNew)
    {
        if (AudioUtils.isSameId(audioIdOld, trackId)) {
            setIdleState();
        }
    }

    @Override
    public final void onAudioBufferingUpdate(String audioId, int percent){}

    private void setIdleState()
    {
        cover.setPlayState(3);
        titleView.setTextColor(ResTools.getColor("constant_white"));
    }

    private void setPlayingState()
    {
        titleView.setTextColor(ResTools.getColor("constant_yellow"));
    }

    /**
     * Does nothing while uiObserver is null. If the player is playing and this row is its current
     * track, the click pauses. In any other case it asks play(trackId, 0) to start this track, and
     * turns the title yellow only if that call returns true.
     */
    @Override
    public final void onClick(View view)
    {
        if (uiObserver != null)
        {
            Params params = Params.obtain();
            params.put(ParamKeys.AUDIO_ID, trackId);
            params.put(ParamKeys.ITEM_INDEX, index);
            // Clicking the track that is currently playing pauses it; otherwise it starts playback
            boolean needPauseAudio = AudioPlayerClient.getInstance().isPlaying() && AudioUtils.isCurrentTrack(trackId);
            // The touch point is sent only when starting playback, and its Y value has
            // AudioTimeHelper's top offset taken off as well.
            if (!needPauseAudio)
            {
                params.put(ParamKeys.TOUCH_X, touchX);
                params.put(ParamKeys.TOUCH_Y, touchY - AudioTimeHelper.getTopOffset());
            }
            // The observer gets action 421 before the pause or play call runs.
            uiObserver.handleAction(421, params, null);
            params.recycle();
            if (needPauseAudio)
            {
                AudioPlayerClient.getInstance().pauseAudios();
            }
            else if (AudioPlayerClient.getInstance().play(trackId, 0))
            {
                setPlayingState();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Only ACTION_DOWN is recorded. It comes before the up event that fires onClick, so the
        // stored point belongs to the same gesture.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) motionEvent.getRawX();
                touchY = (int) motionEvent.getRawY() - SystemUtils.getStatusBarHeight();
                break;
        }
        // Returning the superclass result keeps normal click handling, so onClick still fires.
        return super.onTouchEvent(motionEvent);
    }
}
