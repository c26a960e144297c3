/*
 * Shows one audio track as a row: a round cover on the left, then a column with the title and a
 * relative creation time, and under it an offline marker, a hidden progress time and the duration.
 * setAudioData fills the row from a track bean and picks the normal or playing look. The
 * constructor registers the play and seek-bar callbacks from the player client, and these keep
 * that look in step with playback, each one filtered by the id the view holds. The playing look
 * only highlights the title. The normal look resets the title color and sets the cover's play
 * state to 3.
 */
package com.uc.infoflow.business.audios.ximalaya;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.audios.model.RelativeTimeFormatter;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.offline.XmlyOfflineListener;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

/**
 * 信息流单条音乐卡片内容视图
 */
public final class XimalayaMusicCardView extends FrameLayout implements IAudioPlayCallbackListener, IAudioSeekBarCallBackListener {

    private LinearLayout contentLayout;

    /**
     * Cover size in pixels, used for both its width and height, when binding the cover image and
     * when working out the title's width limit.
     */
    int circleViewWidth;

    AudioTrackBean audioBean;

    /** 音频id */
    String audioId;

    AudioCoverView circleView;

    TextView titleView;

    TextView progressTimeView;

    TextView durationView;

    TextView offlineTextView;

    TextView createdTimeView;

    /**
     * Set by the card just before each setAudioData call.
     */
    IUiObserver observer;

    /**
     * Created with this view as owner; the card hands it to the observer while the card itself is
     * being built.
     */
    XmlyOfflineListener offlineListener = new OfflineCallback(this);

    /**
     * Builds a horizontal row: the cover, then a vertical column with a title line (title plus
     * creation time) and a subtitle line (offline marker, progress time, duration).
     */
    public XimalayaMusicCardView(Context context) {
        super(context);
        circleViewWidth = ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_circle_view_width);
        int padding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        int m = ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_padding);
        contentLayout.setPadding(0, m, 0, m);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.leftMargin = padding;
        flp.gravity = Gravity.LEFT | Gravity.CENTER;
        this.addView(contentLayout, flp);

        circleView = new AudioCoverView(getContext(), 1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleViewWidth, circleViewWidth);
        lp.rightMargin = padding;
        contentLayout.addView(circleView, lp);
        // The cover starts without spinning; spinning starts only in setAudioData or the seek-bar
        // callback, and only when the player reports that it is playing.
        circleView.stopSpin();

        LinearLayout rightContent = new LinearLayout(getContext());
        rightContent.setOrientation(LinearLayout.VERTICAL);
        rightContent.setGravity(Gravity.CENTER_VERTICAL);
        rightContent.setPadding(0, 0, padding, 0);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparam.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(rightContent, layoutparam);
        LinearLayout titleLy = new LinearLayout(getContext());
        titleLy.setOrientation(LinearLayout.HORIZONTAL);
        titleLy.setGravity(Gravity.TOP);
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightContent.addView(titleLy, layoutparam);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_title_textsize));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT | Gravity.TOP);
        titleView.setLineSpacing(0, 1.1f);
        titleView.setIncludeFontPadding(false);

        // Weight 1 lets the title take the width left over after the creation-time label on the
        // same line.
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutparam.gravity = Gravity.TOP | Gravity.LEFT;
        layoutparam.rightMargin = padding;
        titleLy.addView(titleView, layoutparam);

        createdTimeView = new TextView(getContext());
        createdTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(10));
        createdTimeView.setSingleLine();
        createdTimeView.setGravity(Gravity.TOP | Gravity.RIGHT);
        createdTimeView.setEllipsize(TextUtils.TruncateAt.END);
        createdTimeView.setIncludeFontPadding(false);
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A negative top margin of 3dp shifts the small time label upward relative to the title's
        // first line.
        layoutparam.topMargin = -ResTools.dpToPxI(3);
        layoutparam.gravity = Gravity.TOP | Gravity.RIGHT;
        titleLy.addView(createdTimeView, layoutparam);

        LinearLayout subTitleLy = new LinearLayout(getContext());
        subTitleLy.setOrientation(LinearLayout.HORIZONTAL);
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparam.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        rightContent.addView(subTitleLy, layoutparam);

        offlineTextView = new TextView(getContext());
        offlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
        offlineTextView.setText(ResTools.getUCString(R.string.ximalaya_card_offlined));
        offlineTextView.setGravity(Gravity.CENTER_VERTICAL);
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparam.rightMargin = padding;
        subTitleLy.addView(offlineTextView, layoutparam);

        progressTimeView = new TextView(getContext());
        progressTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
        progressTimeView.setSingleLine();
        progressTimeView.setGravity(Gravity.CENTER);
        progressTimeView.setEllipsize(TextUtils.TruncateAt.END);
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTitleLy.addView(progressTimeView, layoutparam);
        // Hidden from the start; setAudioData still gives it a max width, so it is already sized
        // if it is ever shown.
        progressTimeView.setVisibility(GONE);

        durationView = new TextView(getContext());
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
        durationView.setSingleLine();
        durationView.setEllipsize(TextUtils.TruncateAt.END);
        durationView.setGravity(Gravity.CENTER);
        layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        subTitleLy.addView(durationView, layoutparam);

        // Registers with the player client singleton; every callback below checks whether the
        // event concerns this view's audioId.
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        AudioPlayerClient.getInstance().addSeekBarListener(this);
    }

    /**
     * 设置音频数据
     */
    void setAudioData(AudioTrackBean audioBean) {
        // audioBean must not be null, because its id is read right away; audioId is the key for
        // all later callback filtering.
        this.audioBean = audioBean;
        audioId = audioBean.getId();
        String dateText = RelativeTimeFormatter.formatRelativeTime(audioBean.getCreated_at());
        // An empty relative-time string hides the label entirely instead of showing a blank slot.
        if (StringUtils.isNotEmpty(dateText)) {
            createdTimeView.setVisibility(VISIBLE);
            createdTimeView.setText(dateText);
        } else {
            createdTimeView.setVisibility(GONE);
        }
        titleView.setText(audioBean.getTitle());
        durationView.setText(AudioUtils.formatDuration(audioBean.duration, "'"));
        circleView.bindCover(audioBean.getCoverUrl(), audioId, circleViewWidth, circleViewWidth);
        // The track counts as active if it is the player's current audio or the bean is flagged
        // selected (value 1) in the play list. The title is highlighted in either case, but the
        // cover spins only while the player is actually playing.
        if (AudioUtils.isCurrentAudio(audioId) || audioBean.isSelectedInPlayList == 1) {
            if (AudioPlayerClient.getInstance().isPlaying()) {
                circleView.startSpin();
            }
            setPlayingState();
        } else {
            setNormalState();
        }
        // The offline marker shows only when the download observer already has a file for this
        // track id.
        if (AudioDownloadedFileObserver.getInstance().hasFile(audioBean.getId())) {
            offlineTextView.setVisibility(VISIBLE);
        } else {
            offlineTextView.setVisibility(GONE);
        }
        if (audioBean.showCover) {
            circleView.setVisibility(VISIBLE);
            // The title limit is the window width minus the cover width, minus four 12dp gaps,
            // minus the width of "00:00" in the progress text's paint. For example, a 1080px
            // window, a 150px cover, 12dp = 36px and "00:00" = 60px give 1080−150−144−60 = 726px,
            // and the progress time gets 726−36 = 690px.
            int progressTimeTextViewWidth = (int) progressTimeView.getPaint().measureText("00:00");
            int more = HardwareUtil.windowWidth - circleViewWidth - 4 * ResTools.dpToPxI(12) - progressTimeTextViewWidth;
            titleView.setMaxWidth(more);
            progressTimeView.setMaxWidth(more - ResTools.dpToPxI(12));
        } else {
            circleView.setVisibility(GONE);
            int progressTimeTextViewWidth = (int) progressTimeView.getPaint().measureText("00:00");
            // With no cover, its width is not subtracted, so the same example gives the title
            // 876px.
            int more = HardwareUtil.windowWidth - 4 * ResTools.dpToPxI(12) - progressTimeTextViewWidth;
            titleView.setMaxWidth(more);
            progressTimeView.setMaxWidth(more - ResTools.dpToPxI(12));
        }
    }

    /**
     * Reapplies every text color and the offline icon from the current theme resources; the card
     * calls it on each theme change.
     */
    void setUtilTheme() {
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        progressTimeView.setTextColor(ResTools.getColor("default_gray50"));
        durationView.setTextColor(ResTools.getColor("default_gray50"));
        offlineTextView.setTextColor(ResTools.getColor("default_gray50"));
        Drawable drawableLeft = ResTools.getDrawable("xmly_offline_icon.png");
        offlineTextView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        offlineTextView.setCompoundDrawablePadding(ResTools.dpToPxI(3));
        createdTimeView.setTextColor(ResTools.getColor("default_gray50"));
        if (circleView != null) {
            circleView.onThemeChange();
        }
    }

    void onPlayStateChanged(boolean isPlaying, String audioId) {
        // If this view holds an id and the event is for another track, the view goes to the normal
        // look whatever isPlaying says. For example, a view holding "a" that gets (true, "b")
        // resets. A view with no id yet follows isPlaying.
        if (StringUtils.isNotEmpty(this.audioId) && !StringUtils.equals(audioId, this.audioId)) {
            setNormalState();
            return;
        }
        if (isPlaying) {
            setPlayingState();
        } else {
            setNormalState();
        }
    }

    @Override
    public final void onAudioSeekBarChangedCallBack(String audioId, float audioSeekBarPosition) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            if (AudioPlayerClient.getInstance().isPlaying()) {
                // Restarts spinning only when the cover's play state is 3, the value
                // setNormalState leaves, so a cover that is already in another state is not
                // restarted.
                if (circleView.playState == 3) {
                    circleView.startSpin();
                }
                setPlayingState();
            }
        }
    }

    @Override
    public final void onVpsStartCallback(String audioId) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            // For this view's own track, the Vps start event sets the cover's play state to 2.
            circleView.setPlayState(2);
        }
    }

    @Override
    public final void onAudioPrepareCallBack(String audioId) {

    }

    @Override
    public final void onAudioPlayCallBack(String audioId) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            // When this track starts playing, the title is highlighted and the cover's play state
            // is set to 1.
            setPlayingState();
            circleView.setPlayState(1);
        }
    }

    @Override
    public final void onAudioPauseCallBack(String audioId) {
        // Ignores the callback's audioId and compares the player's current URI with this view's
        // id. Only views that do not hold the current track reset, so the current track's view
        // keeps its highlight while paused.
        if (!AudioUtils.isSameAudio(AudioPlayerClient.getInstance().getCurrentUri(), this.audioId)) {
            setNormalState();
        }
    }

    @Override
    public final void onAudioCompleteCallBack(String audioId) {
        // Completion of this view's own track returns it to the normal look.
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            setNormalState();
        }
    }

    @Override
    public final void onAudioBufferingUpdate(String audioId, int percent) {

    }

    @Override
    public final void onAudioErrorCallBack(String audioId, int what, int extra) {

    }

    @Override
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
        // 处理页面音频id切换时
        if (StringUtils.isEmpty(newAudioId)) {
            return;
        }
        // An empty new id is ignored. Otherwise only the view holding the old id resets, and the
        // view holding the new id is left for the play callbacks to highlight.
        if (AudioUtils.isSameAudio(oldAudioId, this.audioId)) {
            setNormalState();
        }
    }

    /**
     * Play state 3 set here is the value the seek-bar callback checks before it restarts spinning.
     */
    final void setNormalState() {
        circleView.setPlayState(3);
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
    }

    /**
     * Changes only the title color; the cover's play state and spinning are left as they are.
     */
    final void setPlayingState() {
        titleView.setTextColor(ResTools.getColor("constant_yellow"));
    }
}
