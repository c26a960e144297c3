/*
 * Builds the header of an album screen: a blurred cover backdrop behind a carousel, then a row
 * with a play-all button on the left and a sort toggle on the right. The constructor lays out
 * every view, registers the header with the AudioPlayerClient singleton for playback callbacks and
 * applies theme colors. albumBean, currentTrackBean and uiObserver are never assigned in this
 * class, so they must be set on the instance before the click and callback paths that read them
 * run. updateHeader stores a play state that both the label and the play-icon color follow, and
 * onThemeChange re-applies that color. Cover bitmaps reach the carousel tabs and the backdrop
 * through onLoadingComplete.
 */
package com.uc.infoflow.business.audios.albumwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.GradientDrawable;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioStore;
import com.uc.infoflow.business.audios.model.network.AudioConstDef;
import com.uc.infoflow.business.audios.model.network.AudioRequestParams;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.video.StackBlur;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the cover image listener, the playback callback listener and the click listener for its
 * own two buttons.
 */
public final class AlbumWindowHeader extends LinearLayout implements ImageLoaderWrapper.IListener, IAudioPlayCallbackListener, View.OnClickListener {
    private LinearLayout playAllButton;
    private TextView playAllText;
    private LinearLayout sortButton;
    /**
     * Serves as a static play icon whose placeholder color signals the play state: yellow for
     * state 1, gray otherwise.
     */
    AudioCoverView playIcon;
    private View divider;
    public AlbumWindowHeaderCarousel carousel;
    public AlbumWindowHeaderCarousel.DetailPage detailView;
    /** Loads the album cover; the header gets the picture (onLoadingComplete). */
    public final ImageLoaderWrapper coverImage = new ImageLoaderWrapper();
    private ImageView backgroundImage;
    private View maskView;
    public ImageView sortArrow;
    private TextView sortText;
    /**
     * Order flag last passed to setAlbumSubscribed and fetchTracks; it is always the opposite of
     * sortReversed as it stood before the tap.
     */
    boolean followed;
    WeMediaHelper wemediaHelper;
    private final InterceptParentHorizontalScrollWrapper touchWrapper;
    /**
     * Holds 0, 1 or 2 as given to updateHeader; only 1 selects the continue label, the yellow icon
     * and the continue-playback branch of onClick.
     */
    private int playState;
    public AudioTrackBean currentTrackBean;
    Audio albumBean;
    public boolean sortReversed;
    /**
     * Starts at 0, so the first sort tap always passes the 800 ms check.
     */
    private long lastToggleTime;
    IUiObserver uiObserver;

    public AlbumWindowHeader(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int statusBarHeight = SystemUtils.isStatusBarImmersive() ? SystemUtil.getStatusBarHeight(getContext()) : 0;
        int dimenInt = ResTools.getDimenInt(R.dimen.titlebar_height);
        // Backdrop height reaches the carousel's bottom minus its overlap; for example, status bar
        // 24 + title bar 48 + carousel 200 - overlap 30 gives 242 px.
        int topMargin = statusBarHeight + dimenInt + AlbumWindowHeaderCarousel.getCarouselHeight() - AlbumWindowHeaderCarousel.getCarouselOverlap();
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.backgroundImage = new ImageView(getContext());
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Background and mask use the same height, so the gradient mask covers the blurred image
        // exactly.
        frameLayout.addView(this.backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topMargin));
        this.maskView = new View(getContext());
        frameLayout.addView(this.maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topMargin));
        this.carousel = new AlbumWindowHeaderCarousel(getContext());
        this.detailView = this.carousel.detailPage;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimenInt2 = ResTools.getDimenInt(R.dimen.titlebar_height);
        dimenInt = SystemUtils.isStatusBarImmersive() ? SystemUtil.getStatusBarHeight(getContext()) : 0;
        // The carousel starts just below the title bar, so its lower edge sticks out past the
        // backdrop by the overlap amount.
        layoutParams.topMargin = dimenInt2 + dimenInt;
        frameLayout.addView(this.carousel, layoutParams);
        FrameLayout frameLayout2 = new FrameLayout(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(50.0f));
        layoutParams2.topMargin = ResTools.dpToPxI(5.0f);
        layoutParams2.leftMargin = ResTools.dpToPxI(12.0f);
        addView(frameLayout2, layoutParams2);
        this.playAllButton = new LinearLayout(getContext());
        this.playAllButton.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The 60 dp right margin keeps the full-width play-all button from covering the sort
        // button in the same frame.
        layoutParams.rightMargin = ResTools.dpToPxI(60.0f);
        frameLayout2.addView(this.playAllButton, layoutParams);
        this.playAllButton.setOnClickListener(this);
        dimenInt = ResTools.dpToPxI(24.0f);
        this.playIcon = new AudioCoverView(getContext(), 2);
        this.playIcon.useCompactStyle();
        this.playIcon.setPlayButtonSize(dimenInt);
        AudioCoverView audioCoverView = this.playIcon;
        // A zero stroke width hides the cover's border; the null check skips this when the view
        // has no border paint.
        if (audioCoverView.borderPaint != null) {
            audioCoverView.borderPaint.setStrokeWidth(0.0f);
            audioCoverView.invalidate();
        }
        // Overlay hidden and spin stopped, so the cover view shows only a still play button.
        this.playIcon.setOverlayVisible(false);
        this.playIcon.stopSpin();
        LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dimenInt, dimenInt);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        this.playAllButton.addView(this.playIcon, layoutParams3);
        this.playAllText = new TextView(getContext());
        this.playAllText.setSingleLine();
        this.playAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
        this.playAllText.setGravity(Gravity.LEFT);
        this.playAllText.setEllipsize(TextUtils.TruncateAt.END);
        this.playAllText.setPadding(0, 0, ResTools.dpToPxI(2.0f), 0);
        this.playAllText.setText(ResTools.getUCString(R.string.audio_album_header_playall));
        // Caps the label at a third of the screen width, e.g. 360 px on a 1080 px screen; longer
        // text ends in an ellipsis.
        this.playAllText.setMaxWidth((int) ((1.0f * HardwareUtil.screenWidth) / 3.0f));
        LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        layoutParams4.leftMargin = ResTools.dpToPxI(11.0f);
        this.playAllButton.addView(this.playAllText, layoutParams4);
        this.sortButton = new LinearLayout(getContext());
        this.sortButton.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = ResTools.dpToPxI(12.0f);
        frameLayout2.addView(this.sortButton, layoutParams);
        this.sortButton.setOnClickListener(this);
        this.sortArrow = new ImageView(getContext());
        layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        layoutParams4.rightMargin = ResTools.dpToPxI(3.0f);
        this.sortButton.addView(this.sortArrow, layoutParams4);
        this.sortText = new TextView(getContext());
        this.sortText.setSingleLine();
        this.sortText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
        this.sortText.setGravity(Gravity.LEFT);
        this.sortText.setEllipsize(TextUtils.TruncateAt.END);
        this.sortText.setPadding(0, 0, ResTools.dpToPxI(2.0f), 0);
        layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        this.sortButton.addView(this.sortText, layoutParams4);
        this.sortText.setText(ResTools.getUCString(R.string.audio_album_header_sort));
        this.divider = new View(getContext());
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(1.0f));
        layoutParams5.topMargin = ResTools.dpToPxI(38.0f);
        layoutParams5.rightMargin = ResTools.dpToPxI(12.0f);
        // Gravity BOTTOM keeps the 1 dp divider on the lower edge of the 50 dp button row.
        layoutParams5.gravity = Gravity.BOTTOM;
        frameLayout2.addView(this.divider, layoutParams5);
        this.wemediaHelper = new WeMediaHelper();
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        // Must run after every view above exists, because onThemeChange touches the mask, divider,
        // texts, arrow and play icon.
        onThemeChange();
        // Built last; dispatchTouchEvent sends every touch through it.
        this.touchWrapper = new InterceptParentHorizontalScrollWrapper(this);
    }

    /**
     * Recolors the carousel indicator and tabs, the mask, divider, texts, arrow and play icon from
     * the current theme, keeping the sort and play state already stored.
     */
    public final void onThemeChange() {
        AlbumWindowHeaderCarousel albumWindowHeaderCarousel = this.carousel;
        albumWindowHeaderCarousel.indicator.selectedColor = ResTools.getColor("default_grayblue");
        albumWindowHeaderCarousel.indicator.normalColor = ResTools.getColor("default_gray10");
        albumWindowHeaderCarousel.indicator.invalidate();
        for (View view : (List<View>) albumWindowHeaderCarousel.getTabViews()) {
            if (view instanceof AlbumWindowHeaderCarousel.TabChild) {
                ((AlbumWindowHeaderCarousel.TabChild) view).onThemeChanged();
            }
        }
        int color = ResTools.getColor("default_white");
        // Bottom of the mask is white at alpha 229 of 255 (about 90%); the next line fades it to
        // alpha 127 (about 50%) at the top, so the top of the backdrop shows the blurred cover
        // more.
        color = Color.argb(229, Color.red(color), Color.green(color), Color.blue(color));
        this.maskView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(127, Color.red(color), Color.green(color), Color.blue(color)), color}));
        this.divider.setBackgroundColor(ResTools.getColor("default_gray10"));
        this.playAllText.setTextColor(ResTools.getColor("default_grayblue"));
        this.sortText.setTextColor(ResTools.getColor("default_grayblue"));
        this.sortArrow.setImageDrawable(ChannelUtils.applyNightFilterConstant(ResTools.getDrawable("audio_album_sort.png")));
        // Reloading the arrow drawable keeps its rotation, but re-applying it keeps the arrow in
        // step with sortReversed.
        setArrowRotation(this.sortReversed);
        if (this.playState == 1) {
            this.playIcon.setPlaceholder(new ColorDrawable(ResTools.getColor("constant_yellow")));
        } else {
            this.playIcon.setPlaceholder(new ColorDrawable(ResTools.getColor("default_gray10")));
        }
        this.playIcon.onThemeChange();
        // Night mode uses a separate pair of play and pause icons and returns early so the day
        // icons below are not set.
        if (ResTools.isNightMode()) {
            this.playIcon.playButton.setIconNames("icon_video_resume.png", "morning_audios_pause.png");
            return;
        }
        this.playIcon.playButton.setIconNames("morning_audios_play_black.png", "morning_audios_pause_black.png");
    }

    /**
     * States 0 and 2 show the play-all label in gray; state 1 appends followedCount to the
     * continue label and turns the icon yellow. Any other value is stored but changes nothing
     * shown.
     */
    public final void updateHeader(int playState, String followedCount) {
        this.playState = playState;
        switch (playState) {
            case 0:
                this.playAllText.setText(ResTools.getUCString(R.string.audio_album_header_playall));
                this.playIcon.setPlaceholder(new ColorDrawable(ResTools.getColor("default_gray10")));
                return;
            case 1:
                this.playAllText.setText(ResTools.getUCString(R.string.audio_album_header_continue) + followedCount);
                this.playIcon.setPlaceholder(new ColorDrawable(ResTools.getColor("constant_yellow")));
                return;
            case 2:
                this.playAllText.setText(ResTools.getUCString(R.string.audio_album_header_playall));
                this.playIcon.setPlaceholder(new ColorDrawable(ResTools.getColor("default_gray10")));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        boolean follow = true;
        if (view == this.playAllButton) {
            boolean networkConnected = NetworkUtil.isNetworkConnected();
            // Playback proceeds with no current track, with a network, or when the current track
            // has a downloaded file; only an offline, undownloaded current track reaches the
            // network-error toast.
            if (this.currentTrackBean == null || networkConnected || AudioDownloadedFileObserver.getInstance().hasFile(this.currentTrackBean.getId())) {
                boolean handled = false;
                // Continue with the last played track of this album
                if (this.currentTrackBean != null && this.uiObserver != null && this.playState == 1) {
                    // The playlist is replaced by the single current track before play is called,
                    // so the player queue holds only that track.
                    List tracks = new ArrayList();
                    tracks.add(this.currentTrackBean);
                    AudioPlayerClient.getInstance().setPlaylistFrom(AudioUtils.toAudioTracks(tracks), 3);
                    Params params = Params.obtain();
                    // If play returns false, handled stays false and control falls through to the
                    // first-track branch below.
                    if (AudioPlayerClient.getInstance().play(this.currentTrackBean.getId(), 11)) {
                        params.put(ParamKeys.OPEN_PLAYER, true);
                        params.put(ParamKeys.AUTO_PLAY, true);
                        params.put(ParamKeys.AUDIO_ITEM, this.currentTrackBean);
                        this.uiObserver.handleAction(386, params, null);
                        params.recycle();
                        AudioStats.getInstance().reportContinueListen(this.currentTrackBean);
                        handled = true;
                    }
                }
                // Otherwise start from the first track of the album
                if (!handled && this.albumBean != null && !StringUtils.isEmpty(this.albumBean.getId())) {
                    List queryAudiosByAlbum = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.getTrackList(this.albumBean.getId());
                    // Takes the first cached track of the album, or null when the cache has no
                    // list or an empty one.
                    AudioTrackBean firstAudio = (queryAudiosByAlbum == null || queryAudiosByAlbum.size() <= 0) ? null : (AudioTrackBean) queryAudiosByAlbum.get(0);
                    String id = firstAudio != null ? firstAudio.getId() : null;
                    // When that track belongs to the album already playing and the enter type is
                    // 3, the player's current URI replaces the first track's id.
                    if (AudioUtils.isFromPlayingAlbum(firstAudio) && AudioStats.getInstance().enterType == 3) {
                        id = AudioPlayerClient.getInstance().getCurrentUri();
                    }
                    // An empty album list or an empty id ends with a play-error toast and no
                    // playback.
                    if (firstAudio == null || StringUtils.isEmpty(id)) {
                        ToastManager.getInstance().show(ResTools.getUCString(R.string.audio_play_error), 1);
                        return;
                    }
                    AudioPlayerClient.getInstance().play(id, 3);
                    Params params = Params.obtain();
                    params.put(ParamKeys.OPEN_PLAYER, true);
                    params.put(ParamKeys.AUTO_PLAY, true);
                    params.put(ParamKeys.AUDIO_ITEM, this.currentTrackBean);
                    this.uiObserver.handleAction(386, params, null);
                    params.recycle();
                }
                return;
            }
            ToastManager.getInstance().show(ResTools.getUCString(R.string.share_send_failed_network_error), 1);
        } else if (view == this.sortButton && System.currentTimeMillis() - this.lastToggleTime > 800) {
            this.lastToggleTime = System.currentTimeMillis();
            // followed takes the order opposite the shown one (sortReversed, set for each album) on
            // each accepted tap and is the order flag for both setAlbumSubscribed and fetchTracks;
            // sortReversed then flips to match it and drive the arrow.
            if (this.sortReversed) {
                follow = false;
            }
            this.followed = follow;
            // Relies on albumBean having been set, since its id is read without a null check.
            AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.setAlbumSubscribed(this.albumBean.getId(), this.followed);
            AudioRequestParams audioRequestParams = new AudioRequestParams();
            audioRequestParams.albumId = this.albumBean.getId();
            audioRequestParams.requestFrom = AudioConstDef.RequestFrom.AUTO;
            AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.fetchTracks(audioRequestParams, this.followed);
            // Flipping after the fetch makes the arrow show the order just requested.
            this.sortReversed = !this.sortReversed;
            setArrowRotation(this.sortReversed);
            AudioStats.getInstance().reportAlbumOrder(this.albumBean.getTitle(), this.albumBean.getId());
        }
    }

    /**
     * Points the arrow down (180 degrees) for the reversed order and up (0) otherwise.
     */
    private void setArrowRotation(boolean reversed) {
        if (reversed) {
            this.sortArrow.setRotation(180.0f);
        } else {
            this.sortArrow.setRotation(0.0f);
        }
    }

    @Override
    public final void onLoadingStart(String url, ImageLoaderWrapper imageLoaderWrapper) {
    }

    @Override
    public final void onLoadingFail(String url, FailReason failReason, ImageLoaderWrapper imageLoaderWrapper) {
    }

    @Override
    public final void onLoadingComplete(String url, Bitmap bitmap, ImageLoaderWrapper imageLoaderWrapper) {
        // A null bitmap leaves both the tab avatars and the backdrop unchanged.
        if (bitmap != null) {
            for (View view : (List<View>) this.carousel.getTabViews()) {
                if (view instanceof AlbumWindowHeaderCarousel.TabChild) {
                    ((AlbumWindowHeaderCarousel.TabChild) view).setAvatarImageBitmap(bitmap);
                }
            }
            // Blur a downscaled copy for the header background
            bitmap = StackBlur.blur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, false));
            if (bitmap != null) {
                this.backgroundImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String url, ImageLoaderWrapper imageLoaderWrapper) {
    }

    @Override
    public final void onVpsStartCallback(String audioId) {
    }

    @Override
    public final void onAudioPrepareCallBack(String audioId) {
    }

    /**
     * Runs for any started track but acts only when the player's current track belongs to the
     * album shown here.
     */
    @Override
    public final void onAudioPlayCallBack(String audioId) {
        AudioTrack currentTrack = AudioPlayerClient.getInstance().getCurrentAudioTrack();
        if (currentTrack != null && this.albumBean != null && StringUtils.equals(currentTrack.getAlbumId(), this.albumBean.getId())) {
            AudioStore audioModel = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel;
            AudioTrackBean audioItem = AudioUtils.toTrackBean(currentTrack);
            List tracks = new ArrayList();
            tracks.add(audioItem);
            // The album's played tracks become the now-playing track alone.
            audioModel.audiosByAlbum.put(audioItem.getAlbumId(), tracks);
            if (this.albumBean != null && StringUtils.equals(currentTrack.getAlbumId(), this.albumBean.getId())) {
                // State 2 shows the play-all label; followedCount is unused for that state, so
                // null is passed.
                updateHeader(2, null);
            }
        }
    }

    @Override
    public final void onAudioPauseCallBack(String audioId) {
        AudioTrack currentTrack = AudioPlayerClient.getInstance().getCurrentAudioTrack();
        if (currentTrack != null && this.albumBean != null && StringUtils.equals(currentTrack.getAlbumId(), this.albumBean.getId())) {
            // On pause of a track from this album, asks the cache model to load the album's audios
            // again by album id.
            AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.loadAudiosByAlbum(this.albumBean.getId());
        }
    }

    @Override
    public final void onAudioCompleteCallBack(String audioId) {
    }

    @Override
    public final void onAudioErrorCallBack(String audioId, int what, int extra) {
    }

    @Override
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The non-short-circuit OR makes both the wrapper and the normal dispatch see every event;
        // the result is true if either consumes it.
        return this.touchWrapper.dispatchTouchEvent(motionEvent) | super.dispatchTouchEvent(motionEvent);
    }
}
