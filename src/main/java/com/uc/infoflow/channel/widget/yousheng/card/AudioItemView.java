/*
 * Lays out and drives one audio playlist row. A frame stacks a blurred cover, a translucent text
 * panel, a shadow, a square thumbnail and a play button; a row below shows the album avatar, album
 * name, duration and a delete button. AudioCard fills the package-visible fields during bind, and
 * the thumbnail's loaded image comes back through onDrawableChange to be blurred into the cover.
 * onClick splits taps three ways: the play button toggles playback, the name or avatar opens the
 * album, and anything else opens the album and plays the bound track. Playback goes through the
 * shared AudioPlayerClient; album navigation goes through uiObserver.
 */
package com.uc.infoflow.channel.widget.yousheng.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.RoundRectImageView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.netimage.INetImageObserver;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;
import com.uc.infoflow.channel.widget.video.StackBlur;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.List;

/**
 * 用于展示一个音频播放列表的Item View
 */
public class AudioItemView extends LinearLayout implements View.OnClickListener, INetImageObserver {
    /**
     * Full-width background image; it only ever receives the blurred, scaled-down copy of the
     * thumbnail bitmap.
     */
    private RoundRectImageView coverImage;
    private ImageView shadowView;
    /**
     * Translucent rounded panel over the cover; its right padding keeps text clear of the
     * thumbnail.
     */
    private LinearLayout textContainer;
    private TextView titleView;
    CardTitleView summaryView;
    NetImageWrapper thumbImage;
    PlayControlView playButton;
    NetImageWrapper avatarImage;
    TextView nameView;
    TextView durationView;
    /**
     * Created lazily by getDeleteButton, so it can still be null when onThemeChange first runs.
     */
    private InfoflowCardDeleteButton deleteButton;
    /**
     * Supplied by AudioCard on bind; only delete taps reach it, through DeleteClickListener.
     */
    View.OnClickListener clickListener;

    // 音频关联的文章对象
    Article article;

    // 该音频卡对应的音频播放列表
    List trackList;

    //当前正在播放的音频id
    String audioId;

    /**
     * Receives the album-open action; sendClickAction calls it directly, so it must be set before
     * any album click.
     */
    IUiObserver uiObserver;

    public AudioItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int textMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        setPadding(ResTools.dpToPxI(5.0f), textMargin, ResTools.dpToPxI(5.0f), ResTools.dpToPxI(3.0f));

        //音频卡的缩略图
        LinearLayout.LayoutParams flf = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout, flf);
        // Height shared by the cover, the text panel and the square thumbnail, so all three line
        // up in the frame.
        int imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);

        coverImage = new RoundRectImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.enableRoundCorners();
        coverImage.setCornerRadius(ResTools.dpToPxI(2.0f));
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        // The same params object is reused for textContainer, so it shares the
        // image height and top margin.
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        layout.topMargin = ResTools.dpToPxI(5.0f);
        frameLayout.addView(coverImage, layout);

        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // Right padding is the thumbnail width plus 12dp, so the title and summary stop short of
        // the thumbnail on the right.
        textContainer.setPadding(ResTools.dpToPxI(8.0f), ResTools.dpToPxI(8.0f), ResTools.dpToPxI(12.0f) + imageHeight, 0);
        frameLayout.addView(textContainer, layout);

        //标题
        titleView = new TextView(getContext());
        titleView.getPaint().setFakeBoldText(true);
        // The size is already converted from dp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(11.0f));
        titleView.setGravity(Gravity.LEFT);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Placeholder until bind sets a title; onThemeChange rereads this text to recolour it.
        titleView.setText(ResTools.getUCString(R.string.audio_personal_track_head));
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.gravity = Gravity.LEFT;
        linearLayout.topMargin = ResTools.dpToPxI(6.0f);
        textContainer.addView(titleView, linearLayout);

        //音频标题
        summaryView = new CardTitleView(getContext());
        // Two fixed lines with an ellipsis keep the panel height the same for any track title
        // length.
        summaryView.setLines(2);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setGravity(Gravity.LEFT);
        summaryView.setLineSpacing(0.0f, 1.1f);
        LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout2.topMargin = ResTools.dpToPxI(8.0f);
        textContainer.addView(summaryView, linearLayout2);

        //音频图片暗块阴影
        shadowView = new ImageView(getContext());
        FrameLayout.LayoutParams layout2 = new FrameLayout.LayoutParams(ResTools.dpToPxI(108.0f), ResTools.dpToPxI(108.0f));
        // The same corner and margin as the thumbnail, so the shadow sits behind it.
        layout2.gravity = Gravity.TOP | Gravity.RIGHT;
        layout2.rightMargin = ResTools.dpToPxI(5.0f);
        frameLayout.addView(shadowView, layout2);

        //音频缩略图
        RoundRectImageView roundRectImageView = new RoundRectImageView(getContext());
        roundRectImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundRectImageView.enableRoundCorners();
        roundRectImageView.setCornerRadius(ResTools.dpToPxI(2.0f));
        // The wrapper loads the network image, and registering this view as observer routes each
        // loaded drawable to onDrawableChange.
        thumbImage = new NetImageWrapper(getContext(), roundRectImageView, false);
        thumbImage.setImageSize(imageHeight, imageHeight);
        thumbImage.setNetImageObserver(this);
        FrameLayout.LayoutParams layout3 = new FrameLayout.LayoutParams(imageHeight, imageHeight);
        layout3.gravity = Gravity.TOP | Gravity.RIGHT;
        layout3.rightMargin = ResTools.dpToPxI(5.0f);
        frameLayout.addView(thumbImage, layout3);

        //播放按钮
        int playBtnSize = ResTools.dpToPxI(36.0f);
        playButton = new PlayControlView(getContext(), ResTools.dpToPxI(32.0f), ResTools.dpToPxF(0.5f));
        playButton.setPadding(ResTools.dpToPxI(3.0f), ResTools.dpToPxI(3.0f), ResTools.dpToPxI(3.0f), ResTools.dpToPxI(3.0f));
        FrameLayout.LayoutParams layout4 = new FrameLayout.LayoutParams(playBtnSize, playBtnSize);
        layout4.gravity = Gravity.TOP | Gravity.RIGHT;
        // Centres the button on the thumbnail: if imageHeight were 100px and the button 36px, the
        // top margin is (100-36)/2 = 32px and the right margin is 32px plus the thumbnail's own
        // 5dp margin.
        layout4.rightMargin = ((imageHeight - playBtnSize) / 2) + ResTools.dpToPxI(5.0f);
        layout4.topMargin = (imageHeight - playBtnSize) / 2;
        frameLayout.addView(playButton, layout4);

        //显示节目的作者信息
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(relativeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //头像
        CircleImageView circleImageView = new CircleImageView(getContext());
        avatarImage = new NetImageWrapper(getContext(), circleImageView, false);
        int avatarSize = ResTools.dpToPxI(20.0f);
        // Fixed ids let the rules below place the name right of the avatar and the duration right
        // of the name.
        avatarImage.setId(69905);
        avatarImage.setImageSize(avatarSize, avatarSize);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        rp.leftMargin = ResTools.dpToPxI(8.0f);
        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(avatarImage, rp);

        //作者
        nameView = new TextView(getContext());
        nameView.getPaint().setFakeBoldText(true);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11.0f));
        nameView.setSingleLine();
        nameView.setGravity(Gravity.LEFT);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the album name at half the window width so the duration and delete button keep
        // their space.
        nameView.setMaxWidth(HardwareUtil.windowWidth / 2);
        nameView.setId(69906);
        nameView.setPadding(ResTools.dpToPxI(8.0f), ResTools.dpToPxI(8.0f), 0, ResTools.dpToPxI(8.0f));
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, 69905);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(nameView, rp);

        //音频时长
        durationView = new TextView(getContext());
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11.0f));
        durationView.setSingleLine();
        durationView.setGravity(Gravity.LEFT);
        durationView.setEllipsize(TextUtils.TruncateAt.END);
        durationView.setPadding(0, ResTools.dpToPxI(8.0f), 0, ResTools.dpToPxI(8.0f));
        rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, 69906);
        rp.leftMargin = ResTools.dpToPxI(8.0f);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(durationView, rp);

        //删除按钮
        int deleteBtnSize = ResTools.getDimenInt(R.dimen.infoflow_delete_size);
        rp = new RelativeLayout.LayoutParams(deleteBtnSize, deleteBtnSize);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.rightMargin = ResTools.dpToPxI(8.0f);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        // getDeleteButton builds the button on its first call; both calls here return the same
        // instance.
        getDeleteButton().setPadding(0, ResTools.dpToPxI(8.0f), 0, ResTools.dpToPxI(8.0f));
        relativeLayout.addView(getDeleteButton(), rp);

        // Applies colours once all children exist, since onThemeChange touches each of them.
        onThemeChange();

        // One listener serves the row, play button, name and avatar; onClick tells them apart by
        // the view passed in.
        setOnClickListener(this);
        playButton.setOnClickListener(this);
        //显示专辑的点击事件
        nameView.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    /**
     * Builds the delete button on first use and returns the same instance afterwards; its data
     * source and click listener both point back at this view.
     */
    final View getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new DeleteButtonView(this, getContext(), new ExpandContainerSource(this));
            deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
            deleteButton.setAlpha(0.15f);
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }
        return deleteButton;
    }

    /**
     * 响应主题变化，修改不同模态下的样式
     */
    public final void onThemeChange() {
        // Runs the current title through setTitle again so its span or text colours follow the new
        // theme.
        setTitle(titleView.getText().toString());
        summaryView.setTextColor(ResTools.getColor("default_grayblue"));
        nameView.setTextColor(ResTools.getColor("default_grayblue"));
        durationView.setTextColor(ResTools.getColor("default_gray50"));
        textContainer.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(2.0f), ResTools.getAlphaColor(ResTools.getColor("default_background_gray"), 0.9f)));
        thumbImage.onThemeChange();
        avatarImage.onThemeChange();
        Drawable drawable = ResTools.getDrawable("shadow.9.png");
        // 76 of 255 is roughly 30 percent opacity for the shadow.
        drawable.setAlpha(76);
        shadowView.setBackgroundDrawable(drawable);
        playButton.onThemeChanged();
        // When the delete button exists, its icon is redrawn in the theme colour.
        if (deleteButton != null) {
            deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
        }
    }

    /**
     * Empty titles are ignored and leave the old text. A title starting with '#' is split into
     * colour spans, e.g. "#News" gets constant_yellow on "#" (0 to 1) and default_grayblue on
     * "News" (1 to 5); any other title is set plainly with one text colour.
     */
    final void setTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            if (title.startsWith("#")) {
                Spannable spannable = new SpannableString(title);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a
                // span does not take its colour.
                spannable.setSpan(new ForegroundColorSpan(ResTools.getColor("constant_yellow")), 0, 1, 33);
                spannable.setSpan(new ForegroundColorSpan(ResTools.getColor("default_grayblue")), 1, title.length(), 33);
                titleView.setText(spannable);
            } else {
                titleView.setText(title);
                titleView.setTextColor(ResTools.getColor("default_grayblue"));
            }
        }
    }

    @Override
    public void onDrawableChange(Drawable drawable) {
        // A null drawable leaves the old cover. Otherwise the bitmap is shrunk to an eighth per
        // side before blurring, e.g. 800x600 becomes 100x75, so StackBlur works on 1/64 of the
        // pixels.
        if (drawable != null) {
            //对封面使用高斯模糊
            // The cast requires a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            this.coverImage.setImageBitmap(StackBlur.blur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, false)));
        }
    }

    /**
     * No expand container here; CardItemView returns its card instead, and the delete button reads
     * it through ExpandContainerSource.
     */
    protected ViewParent getExpandContainer() {
        return null;
    }

    /**
     * 相应不同区域的点击事件
     */
    @Override
    public void onClick(View view) {
        // Pauses only when the player is playing and audioId is the current audio; otherwise it
        // plays this card's track and, if the first track has an album id, asks the cached model
        // to load that album's tracks.
        if (view == playButton) {
            // 正在播放
            if (AudioPlayerClient.getInstance().isPlaying() && AudioUtils.isCurrentAudio(audioId)) {
                AudioPlayerClient.getInstance().pauseAudios();
            } else {
                // The player's list is replaced with this card's tracks before play is asked for
                // audioId.
                updatePlaylist();
                AudioPlayerClient.getInstance().play(audioId, 18);
                if (trackList != null && !trackList.isEmpty() && StringUtils.isNotEmpty(((XmlyAudioInfo) trackList.get(0)).albumId)) {
                    AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.loadTracks(((XmlyAudioInfo) trackList.get(0)).albumId, 18, false);
                }
            }
        } else if (view == nameView || avatarImage == view) {
            //跳转到对应的专辑
            sendClickAction(false);
        } else {
            // Any other tap, including on the row itself, opens the album with the play-from flag
            // and then starts this card's track.
            sendClickAction(true);
            updatePlaylist();
            AudioPlayerClient.getInstance().play(audioId, 18);
        }
    }

    /**
     * 跳转到对应的专辑
     *
     * @param adjustTrackIndex 跳转到专辑后，是否需要将当前列表指针定位到对应的单曲
     */
    private void sendClickAction(boolean adjustTrackIndex) {
        // Does nothing for a null or empty list; album id and title come only from the first
        // track, with an empty title when it has no album.
        if (trackList != null && !trackList.isEmpty()) {
            XmlyAudioInfo xmlyAudioInfo = (XmlyAudioInfo) trackList.get(0);
            Params params = Params.obtain();
            params.put(ParamKeys.MSG_ID, MsgIds.reservedId390);
            params.put(ParamKeys.ALBUM_ID, xmlyAudioInfo.albumId);
            int titleKey = ParamKeys.ALBUM_TITLE;
            Object albumTitle = xmlyAudioInfo.album == null ? "" : xmlyAudioInfo.album.title;
            params.put(titleKey, albumTitle);
            if (adjustTrackIndex) {
                // Set only when adjustTrackIndex is true, with the same 18 that onClick passes to
                // play.
                params.put(ParamKeys.PLAY_FROM, Integer.valueOf(18));
            }
            params.put(ParamKeys.MSG_OBJ, params);
            uiObserver.handleAction(362, params, null);
        }
    }

    /**
     * 更新播放列表为当前AudioItemView对应的Track List
     */
    private void updatePlaylist() {
        // Builds the same kind of playlist as AudioCard.bind but through setPlaylistFrom with 0,
        // and passes empty strings for id and update time when no article is bound.
        AudioPlayerClient.getInstance().setPlaylistFrom(AudioUtils.buildPlaylist(trackList, this.article != null ? article.getId() : "", this.article != null ? String.valueOf(this.article.lastUpdateTime) : ""), 0);
    }
}
