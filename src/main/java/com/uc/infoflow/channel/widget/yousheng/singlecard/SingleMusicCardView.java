/*
 * Shows one audio item as a row: a round cover on the left, and beside it a title of up to two
 * lines, an offline label, the album name and the duration. At construction the view registers
 * itself with the shared AudioPlayerClient. It then compares the id in each play, pause, complete,
 * seek and id-change callback with audioId to switch between a yellow-title playing look and an
 * idle look. bind fills the row from the article's first audio item. For the single-audio style,
 * bind also hands the player a playlist gathered from articles of the same source.
 */
package com.uc.infoflow.channel.widget.yousheng.singlecard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.offline.XmlyOfflineListener;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SingleMusicCardView extends FrameLayout implements IAudioPlayCallbackListener, IAudioSeekBarCallBackListener {
    private LinearLayout contentLayout;
    AudioCoverView coverView;

    TextView titleView, albumView, durationView, offlineTextView;

    /**
     * bind sets article and audioId only when it finds an audio item. audioId is the key that
     * every player callback is compared against.
     */
    public Article article;
    public AudioInfo audioInfo;

    public String audioId;
    /**
     * Starts at 15 and switches to 13 when bind sees the single-audio style. It is passed with the
     * playlist to setPlaylistFrom, and nothing here sets it back.
     */
    public int cardType = 15;

    /**
     * One listener per view, created with the field, so each bind hands out the same instance.
     */
    XmlyOfflineListener offlineListener = new OfflineListener(this);
    public IUiObserver uiObserver;

    /**
     * Cover diameter in pixels, from a dimension resource. It also sizes the cover image request
     * in bind and is subtracted from the text width budget.
     */
    int circleSize = ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_circle_view_width);

    public SingleMusicCardView(Context context) {
        super(context);

        int itemTopBottomPadding = ResTools.dpToPxI(9);
        int leftRightPadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setPadding(0, itemTopBottomPadding, 0, itemTopBottomPadding);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = leftRightPadding;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        addView(contentLayout, layoutParams);

        coverView = new AudioCoverView(getContext(), 1);
        LinearLayout.LayoutParams coverLayoutParams = new LinearLayout.LayoutParams(circleSize, circleSize);
        contentLayout.addView(coverView, coverLayoutParams);
        coverView.touchEnabled = false;

        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setPadding(leftRightPadding, 0, leftRightPadding, 0);
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(infoLayout, infoLayoutParams);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_title_textsize));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT);
        titleView.setLineSpacing(0F, 1.1F);
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        infoLayout.addView(titleView, titleLayoutParams);

        LinearLayout albumAndDurationLayout = new LinearLayout(getContext());
        albumAndDurationLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams albumAndDurationLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        albumAndDurationLayoutParams.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        infoLayout.addView(albumAndDurationLayout, albumAndDurationLayoutParams);

        offlineTextView = new TextView(getContext());
        offlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11));
        offlineTextView.setText(ResTools.getUCString(R.string.ximalaya_card_offlined));
        offlineTextView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams offlineTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        offlineTextViewLayoutParams.rightMargin = leftRightPadding;
        albumAndDurationLayout.addView(offlineTextView, offlineTextViewLayoutParams);

        albumView = new TextView(getContext());
        albumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11));
        albumView.setSingleLine();
        albumView.setGravity(Gravity.CENTER);
        albumView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams albumViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0F);
        albumViewLayoutParams.rightMargin =  leftRightPadding;
        albumAndDurationLayout.addView(albumView, albumViewLayoutParams);

        durationView = new TextView(getContext());
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11));
        durationView.setSingleLine();
        durationView.setEllipsize(TextUtils.TruncateAt.END);
        durationView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams durationLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        durationLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        albumAndDurationLayout.addView(durationView, durationLayoutParams);

        // Text width budget is the window width minus the cover and three paddings, e.g. 1080 -
        // 150 - 3 * 36 = 822px. The album name also leaves room for a "00:00" duration, measured
        // with its own 11dp paint, plus one more padding. If "00:00" measures 60px, its limit is
        // 822 - 60 - 36 = 726px.
        int availableWidth = HardwareUtil.windowWidth - circleSize - leftRightPadding * 3;
        titleView.setMaxWidth(availableWidth);
        albumView.setMaxWidth((int) (availableWidth - albumView.getPaint().measureText("00:00") - leftRightPadding));

        // Registration happens once per view, in the constructor, not on each bind.
        AudioPlayerClient.getInstance().addPlayCallbackListener((IAudioPlayCallbackListener) this);
        AudioPlayerClient.getInstance().addSeekBarListener((IAudioSeekBarCallBackListener) this);
    }

    /**
     * Shows only the first entry of the article's audioList. When that list is null or empty
     * nothing is changed, so the view keeps whatever it showed before.
     */
    public final void bind(int position, Article article) {
        AudioInfo info = null;
        if (article.getExtra().audioList != null && article.getExtra().audioList.size() > 0) {
            info = (AudioInfo) article.getExtra().audioList.get(0);
            this.audioInfo = info;
        }
        if (info != null) {
            this.article = article;
            this.audioId = info.id;

            titleView.setText(article.getBaseInfo().title);

            // For the single-audio style the playlist goes to the player on every such bind.
            // collectPlaylist reads this.article, so the assignment above must come first.
            if (article.getExtra().styleType == CardType.SINGLE_AUDIO) {
                cardType = 13;
                AudioPlayerClient.getInstance().setPlaylistFrom(collectPlaylist(), cardType);
            }

            if (info.album != null) {
                albumView.setText(info.album.title);
            }
            // Duration is in milliseconds and is truncated to whole seconds before formatting,
            // e.g. 185500 becomes 185.
            int durationSecond = info.duration / 1000;
            durationView.setText(AudioUtils.formatDuration(durationSecond, "'"));

            if (info.cover != null) {
                // With no cover object the cover is not rebound, so the previous image stays in
                // place.
                this.coverView.bindCover(info.cover.url, audioId, circleSize, circleSize);
            }

            // If this item is the player's current audio, the title turns yellow, and when the
            // player is actively playing the cover's play state is reset first. Otherwise the
            // cover goes to the idle state.
            if (AudioUtils.isPlayingAudio(audioId)) {
                if (AudioPlayerClient.getInstance().isPlaying()) {
                    coverView.resetPlayState();
                }
                showPlayingState();
            } else {
                showIdleState();
            }

            // The offline label shows only when a downloaded file is recorded for this item's id.
            if (AudioDownloadedFileObserver.getInstance().hasFile(info.id)) {
                offlineTextView.setVisibility(View.VISIBLE);
            } else {
                offlineTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-applies the text colours and the offline icon from the current theme. The icon and its
     * 3dp padding are set only here, so the label has no icon until this first runs.
     */
    void onThemeChanged() {
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        albumView.setTextColor(ResTools.getColor("default_gray50"));
        durationView.setTextColor(ResTools.getColor("default_gray50"));

        offlineTextView.setTextColor(ResTools.getColor("default_gray50"));
        offlineTextView.setCompoundDrawablesWithIntrinsicBounds(ResTools.getDrawable("xmly_offline_icon.png"), null, null, null);
        offlineTextView.setCompoundDrawablePadding(ResTools.dpToPxI(3));

        if (coverView != null) {
            coverView.onThemeChange();
        }
    }

    @Override
    public final void onAudioBufferingUpdate(String audioId, int percent) {}

    @Override
    public final void onAudioSeekBarChangedCallBack(String audioId, float percent) {
        // While the player is playing this item, a seek update switches the card to the playing
        // look. A cover still in state 3, the value showIdleState sets, is reset first.
        if (AudioUtils.isSameAudio(audioId, this.audioId) && AudioPlayerClient.getInstance().isPlaying()) {
            if (coverView.playState == 3) {
                coverView.resetPlayState();
            }
            showPlayingState();
        }
    }

    @Override
    public final void onVpsStartCallback(String audioId) {
        // Only a callback for this card's own item changes its cover state.
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            coverView.setPlayState(2);
        }
    }

    @Override
    public final void onAudioPrepareCallBack(String audioId) {}

    @Override
    public final void onAudioPlayCallBack(String audioId) {
        // When this item starts playing, the title turns yellow and the cover gets state 1.
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            showPlayingState();
            coverView.setPlayState(1);
        }
    }

    @Override
    public final void onAudioPauseCallBack(String audioId) {
        // Ignores the paused id and checks the player's current uri instead. The card goes idle
        // only when the player's current item is a different audio, so pausing this card's own
        // item keeps its yellow title.
        String playingContentId = AudioPlayerClient.getInstance().getCurrentUri();
        if (!AudioUtils.isSameAudio(playingContentId, this.audioId)) {
            showIdleState();
        }
    }

    @Override
    public final void onAudioCompleteCallBack(String audioId) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            showIdleState();
        }
    }

    @Override
    public final void onAudioErrorCallBack(String audioId, int what, int extra) {

    }

    @Override
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
        // Goes idle when the player leaves this card's item for a non-empty new id. An empty new
        // id leaves the card as it is.
        if (!StringUtils.isEmpty(newAudioId) && AudioUtils.isSameAudio(oldAudioId, this.audioId)) {
            showIdleState();
        }
    }

    /**
     * The two looks differ in title colour, and the idle look also sets cover state 3.
     * showPlayingState leaves the cover state to its caller.
     */
    public final void showIdleState() {
        coverView.setPlayState(3);
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
    }

    public final void showPlayingState() {
        titleView.setTextColor(ResTools.getColor("constant_yellow"));
    }

    /**
     * 获得播放列表。
     */
    public final ArrayList collectPlaylist() {
        // Always returns a new list. It holds entries from the single-audio articles that share
        // this article's source id, found with its lastUpdateTime. The list stays empty when no
        // article is bound or when the lookup returns one article or none.
        ArrayList playList = new ArrayList<>();

        if (article != null) {
            List nowAndOldArticles = InfoFlowChannelArticleModel.getInstance().findArticlesBySource(article.lastUpdateTime, article.getExtra().sourceId);
            //当前文章和历史文章中的单个音乐全部加入播放列表
            if (nowAndOldArticles.size() > 1) {
                for (ChannelArticle al : (List<ChannelArticle>) nowAndOldArticles) {
                    // Non-Article entries and other card types are skipped. Each article's entries
                    // are built with its own id and its last update time as a string.
                    if (al instanceof Article && al.getCardType() == CardType.SINGLE_AUDIO){
                        if (((Article) al).getExtra().audioList != null) {
                            List infos = AudioUtils.buildPlaylist(((Article) al).getExtra().audioList,
                                    al.getId(), String.valueOf(al.getLastUpdateTime()));
                            playList.addAll(infos);
                        }
                    }
                }
            }
        }



        return playList;
    }
}
