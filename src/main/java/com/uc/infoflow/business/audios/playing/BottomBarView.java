/*
 * Shows the bound audio track as a floating bar: a blurred copy of the track's cover sits behind a
 * translucent rounded panel holding the title, the album subtitle and a round play button with a
 * progress arc around it. The constructor registers the view with the shared AudioPlayerClient,
 * and from then on the client's callbacks drive it: seek updates redraw the arc, start and pause
 * callbacks set the button state, and onVpsStartCallback rebinds the bar to the client's current
 * track. bindAudio takes in a new track, resumes its saved position and gives the client a
 * playlist of only that track. A click on the button toggles playback and reports stats, while a
 * click elsewhere asks the UI observer to open the player.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.RoundRectImageView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.commen.AudioTitleView;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.infoflow.channel.widget.base.netimage.INetImageObserver;
import com.uc.infoflow.channel.widget.video.StackBlur;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

public final class BottomBarView extends FrameLayout implements View.OnClickListener, IAudioPlayCallbackListener, IAudioSeekBarCallBackListener, INetImageObserver {
    /**
     * Receives action 415 when the bar body, rather than the play button, is clicked.
     */
    private IUiObserver uiObserver;
    private AudioCoverView playButton;
    private TextView titleView;
    private TextView subtitleView;
    private RoundRectImageView coverView;
    /**
     * Track currently shown; only bindAudio replaces it, and bindAudio ignores null beans, empty
     * ids and the same id.
     */
    public AudioTrackBean audioItem;
    /**
     * Edge length in px of the square play button; it also reserves room right of the title and
     * sizes the progress ring.
     */
    private int coverSize;
    /**
     * Set by a pause from this bar and never cleared here, so every later resume from the button
     * reports a resume event.
     */
    private boolean wasPaused;

    private FrameLayout mContainer;
    /**
     * Id sent with play requests; it starts equal to audioItem's id but follows onAudioIdChange,
     * so the two can differ.
     */
    public String audioId;
    /**
     * onClick sets this to 1 for a play request or 3 for a pause request; a value of 2 hides the
     * ring and stops the button toggle.
     */
    private int playState = 3;
    private boolean showProgress = true;
    private Paint progressPaint;
    private int strokeWidth;
    /**
     * Playback position as a percentage; 100 or more counts as finished and is reset to 0.
     */
    private float progress;
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;

    /**
     * Ring bounds, computed on the first draw that shows the ring and then reused, so later height
     * changes do not move it.
     */
    private RectF progressRect;

    /**
     * Height the bar takes: its 64 dp body with 6 dp above and below.
     */
    public static int getBarHeight() {
        return ResTools.dpToPxI(76.0f);
    }

    public BottomBarView(Context context, IUiObserver observer) {
        super(context);
        this.uiObserver = observer;
        RoundRectImageView imageView = new RoundRectImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.enableRoundCorners();
        imageView.setCornerRadius(ResTools.dpToPxI(6.0f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.coverView = imageView;
        // Same size as the container below, and both are centred. The blurred cover
        // therefore sits exactly behind the translucent rounded container, 6dp in from each window
        // edge.
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(HardwareUtil.windowWidth - ResTools.dpToPxI(12.0f), ResTools.dpToPxI(64.0f));
        coverParams.gravity = Gravity.CENTER;
        addView(this.coverView, coverParams);
        this.mContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(HardwareUtil.windowWidth - ResTools.dpToPxI(12.0f), ResTools.dpToPxI(64.0f));
        containerParams.gravity = Gravity.CENTER;
        addView(this.mContainer, containerParams);
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The title and subtitle stack.
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        linearLayout.setPadding(ResTools.dpToPxI(12.0f), 0, ResTools.dpToPxI(12.0f), 0);
        this.mContainer.addView(linearLayout, layoutParams);
        this.coverSize = ResTools.getDimenInt(R.dimen.ximalaya_float_avatar_width);
        this.titleView = new AudioTitleView(getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_title_textsize));
        this.titleView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.LEFT;
        // Keeps the title clear of the play button, which takes coverSize plus a 12dp margin at
        // the container's right edge.
        layoutParams2.rightMargin = this.coverSize + ResTools.dpToPxI(12.0f);
        linearLayout.addView(this.titleView, layoutParams2);
        this.subtitleView = new AudioTitleView(getContext());
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
        this.subtitleView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        linearLayout.addView(this.subtitleView, layoutParams3);
        // Division runs first, e.g. a 1082px window gives 1082 / 5 = 216, times 3 = 648px.
        this.subtitleView.setMaxWidth(HardwareUtil.windowWidth / 5 * 3);
        this.playButton = new AudioCoverView(getContext(), 2);
        this.playButton.setPlayButtonSize(this.coverSize);
        // Cover images loaded for the play button come back through onDrawableChange, which fills
        // the blurred background.
        this.playButton.coverImage.setNetImageObserver(this);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(this.coverSize, this.coverSize);
        layoutParams4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams4.rightMargin = ResTools.dpToPxI(12.0f);
        this.mContainer.addView(this.playButton, layoutParams4);
        this.playButton.setOnClickListener(this);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which keeps the arc edge smooth.
        this.progressPaint = new Paint(1);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.strokeWidth = ResTools.dpToPxI(2.0f);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        // Must run after progressPaint is created, because it sets the paint's colour; it also
        // sets the text colours and the container's 75% black rounded background.
        onThemeChange();
        AudioPlayerClient.getInstance().init();
        // From here on the shared client calls this view back; most callbacks below ignore their
        // id argument, so the bar follows whatever track the client reports.
        AudioPlayerClient.getInstance().addPlayCallbackListener((IAudioPlayCallbackListener) this);
        AudioPlayerClient.getInstance().addSeekBarListener((IAudioSeekBarCallBackListener) this);
        // The bar and the play button share this listener, and onClick tells them apart by the
        // view it is passed.
        setOnClickListener(this);
    }

    public final void onThemeChange() {
        this.subtitleView.setTextColor(ResTools.getColor("constant_white50"));
        this.titleView.setTextColor(ResTools.getColor("constant_white"));
        if (this.playButton != null) {
            this.playButton.onThemeChange();
        }
        this.mContainer.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(6.0f), ResTools.getAlphaColor(ResTools.getColor("constant_black"), 0.75f)));
        this.progressPaint.setColor(ResTools.getColor("constant_pink"));
    }

    /**
     * Null beans, empty ids and an id equal to the bound one ignoring case (e.g. "ABC" after
     * "abc") are skipped, so rebinding the same track changes nothing.
     */
    public final void bindAudio(AudioTrackBean bean) {
        if (bean != null && !StringUtils.isEmpty(bean.getId()) && (this.audioItem == null || !bean.getId().equalsIgnoreCase(this.audioItem.getId()))) {
            this.audioItem = bean;
            this.titleView.setText(bean.getTitle());
            this.subtitleView.setText(this.audioItem.albumTitle);
            this.audioId = bean.getId();
            this.playButton.bindCover(this.audioItem.getCoverUrl(), this.audioId, this.coverSize, this.coverSize);
            if (this.audioItem != null) {
                this.progress = this.audioItem.progress;
                // A saved position above zero and below 100 is handed to the player so playback resumes there.
                if (this.progress >= 100.0f) {
                    // A finished track restarts from 0 instead of seeking to its end.
                    this.progress = 0.0f;
                } else if (this.progress > 0.0f) {
                    AudioPlayerClient.getInstance().seekTo(this.audioItem.getId(), this.progress, this.audioItem.duration);
                }
            }
            ArrayList tracks = new ArrayList();
            tracks.add(bean);
            AudioPlayerClient.getInstance().updatePlaylist(AudioUtils.toAudioTracks(tracks));
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Children draw first, so the ring lands on top of the play button.
        super.dispatchDraw(canvas);
        if (this.playState != 2 && this.showProgress) {
            // Progress ring drawn around the play button
            if (this.progressRect == null) {
                int dpToPxI = ResTools.dpToPxI(6.0f);
                int dpToPxI2 = ResTools.dpToPxI(4.0f);
                this.progressRect = new RectF();
                // With d6 = 6dp and d4 = 4dp, left = W - coverSize - 20dp and right = W - 16dp;
                // the button spans W - 18dp - coverSize to W - 18dp (6dp container inset plus 12dp
                // margin), so the rect overhangs it by 2dp on each side.
                this.progressRect.left = HardwareUtil.windowWidth - (this.coverSize + dpToPxI * 3 + dpToPxI2 / 2);
                this.progressRect.right = this.progressRect.left + this.coverSize + dpToPxI - dpToPxI2 / 2;
                // Vertically it also sits 2dp outside the centred button: top = H/2 - coverSize/2
                // - 2dp and bottom = top + coverSize + 4dp.
                this.progressRect.top = getHeight() / 2 - this.coverSize / 2 - dpToPxI2 / 2;
                this.progressRect.bottom = dpToPxI + (this.progressRect.top + this.coverSize) - dpToPxI2 / 2;
            }
            // Angle 270 is twelve o'clock and the sweep runs clockwise, e.g. progress 25 sweeps 90
            // degrees and ends at three o'clock.
            canvas.drawArc(this.progressRect, 270.0f, (this.progress / 100.0f) * 360.0f, false, this.progressPaint);
        }
    }

    @Override
    public final void onAudioSeekBarChangedCallBack(String id, float value) {
        this.progress = value;
        // Only the ring's area is redrawn; before the first ring draw the rect is null, and the
        // stored value shows on the next full draw.
        if (this.progressRect != null) {
            invalidate((int) this.progressRect.left, (int) this.progressRect.top, (int) this.progressRect.right, (int) this.progressRect.bottom);
        }
    }

    @Override
    public final void onAudioPrepareCallBack(String id) {
    }

    @Override
    public final void onAudioPlayCallBack(String id) {
        AudioModelHolder.AudioModelHubHolder.getInstance().listModel.addTrack(this.audioItem);
        if (this.audioItem != null) {
            if (this.progress >= 100.0f) {
                this.progress = 0.0f;
            }
            // The cast truncates, e.g. 42.7 is stored as 42.
            this.audioItem.progress = (int) this.progress;
            AudioModelHolder.AudioModelHubHolder.getInstance().listModel.saveProgress(AudioPlayerClient.getInstance().getCurrentAudioTrack());
        }
        this.playButton.setPlayState(0);
    }

    @Override
    public final void onAudioPauseCallBack(String id) {
        this.playButton.setPlayState(0);
    }

    @Override
    public final void onAudioCompleteCallBack(String id) {
        InfoFlowStatReporter.getInstance();
        // Completion is reported with "-1" as its second argument, where the pause report in
        // onClick sends the current millisecond position.
        InfoFlowStatReporter.reportRadioBar("3", "-1");
    }

    @Override
    public final void onAudioErrorCallBack(String id, int what, int extra) {
    }

    @Override
    public final void onAudioIdChange(String oldId, String newId) {
        // The id changes only when the old id matches the bound one and the new id is not empty;
        // audioItem and the shown text stay as they are.
        if (!StringUtils.isEmpty(newId) && AudioUtils.isSameAudioId(oldId, this.audioId)) {
            this.audioId = newId;
        }
    }

    @Override
    public final void onAudioBufferingUpdate(String id, int percent) {
    }

    @Override
    public final void onVpsStartCallback(String id) {
        // bindAudio does nothing when the client's current track has the bound id, so this
        // refreshes the text and cover only for a different track.
        bindAudio(AudioUtils.toTrackBean(AudioPlayerClient.getInstance().getCurrentAudioTrack()));
        this.playButton.setPlayState(2);
    }

    @Override
    public final void onClick(View view) {
        if (view == this.playButton) {
            if (this.playState != 2) {
                // The client's real playing state decides the toggle: while playing the click
                // pauses (3), otherwise it plays (1).
                if (AudioPlayerClient.getInstance().isPlaying()) {
                    this.playState = 3;
                    AudioStats.getInstance().reportControllerOperate(1);
                } else {
                    this.playState = 1;
                    AudioStats.getInstance().reportControllerOperate(3);
                }
                switch (this.playState) {
                    case 1:
                        AudioPlayerClient.getInstance().play(this.audioId, 1);
                        // Resume events go to both bar and card stats only after an earlier pause
                        // from this bar.
                        if (this.wasPaused) {
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.reportRadioBar("2", "-1");
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.reportRadioCard("2", "-1");
                            return;
                        }
                        return;
                    case 3:
                        this.wasPaused = true;
                        AudioPlayerClient.getInstance().pauseAudios();
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportRadioBar("1", String.valueOf(AudioPlayerClient.getInstance().getCurrentMsec()));
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportRadioCard("1", String.valueOf(AudioPlayerClient.getInstance().getCurrentMsec()));
                        return;
                    default:
                        return;
                }
            }
        } else {
            // The observer gets the bound track, or null if none is bound, and the Params object
            // is recycled as soon as handleAction returns, so the handler must not keep it.
            Params params = Params.obtain();
            params.put(ParamKeys.KEY_AUDIO_ITEM, this.audioItem);
            this.uiObserver.handleAction(415, params, null);
            params.recycle();
            AudioStats.getInstance().reportPlayerEnter(3, this.audioItem != null ? this.audioItem.xssItemId : "");
            AudioStats.getInstance().reportControllerOperate(4);
        }
    }

    public static int getCardHeight() {
        return ResTools.getDimenInt(R.dimen.ximalaya_float_height);
    }

    @Override
    public final void onDrawableChange(Drawable drawable) {
        if (drawable != null) {
            // The drawable must be a BitmapDrawable for this cast. Each side is cut to an eighth
            // before StackBlur, e.g. 400x400 becomes 50x50, which keeps the blur cheap; the FIT_XY
            // cover view stretches the result back over the bar.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            this.coverView.setImageBitmap(StackBlur.blur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, false)));
        }
    }
}
