/*
 * Builds an audio card with a title row and a row of cover tiles, fills the tiles from the albums
 * in an ItemListArticle, and hands the whole track list to the shared AudioPlayerClient when asked
 * to play. bind flattens every album's audio items into tracks, trims them to a multiple of three
 * and shows the first three. The first track goes to one of two alternative tiles, so only three
 * tiles are visible at once. Each tile updates its cover from player callbacks and forwards clicks
 * and cover actions to the observer set through setUiObserver.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.MorningAudioView;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

public final class XimalayaGridCardWidget extends LinearLayout implements IXmlyCardBaseWidget {
    /**
     * Receives actions raised by this card and its tiles; it stays null until setUiObserver is
     * called, and a tile click before then would fail.
     */
    IUiObserver observer;
    /**
     * Page URLs of the tracks shown on the tiles, each kept once; bind adds to it and only unbind
     * empties it.
     */
    private List pageUrls = new ArrayList();
    /**
     * AudioTrack playlist built by bind; it survives binds whose article has no items and is
     * passed whole to the player by onSwitchToPlay.
     */
    private List tracks = new ArrayList();
    private int textMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);

    private LinearLayout titleRow;
    private CardTitleView titleView;
    private TextView offlineView;
    private TextView moreView;
    private LinearLayout itemRow;

    /**
     * Set in the constructor and used both as each tile's width and as the side of each tile's
     * square cover.
     */
    private int itemWidth;
    /**
     * firstItemView and secondItemView both hold slot 0 and are shown one at a time, depending on
     * the first track's title.
     */
    private AudioItemView firstItemView;
    private AudioItemView secondItemView;
    private AudioItemView thirdItemView;
    private AudioItemView fourthItemView;

    public XimalayaGridCardWidget(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, ResTools.getDimenInt(R.dimen.ximalaya_card_margin_bottom));
        titleRow = new LinearLayout(getContext());
        titleRow.setPadding(textMargin, 0, textMargin, 0);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new CardTitleView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setExtraSize(4.0f);
        titleView.setMaxLines(1);
        titleView.setPadding(0, ResTools.getDimenInt(R.dimen.ximalaya_card_title_padding), 0, ResTools.getDimenInt(R.dimen.ximalaya_card_title_padding));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(titleView, layoutParams);
        offlineView = new TextView(getContext());
        offlineView.setText(ResTools.getUCString(R.string.ximalaya_card_offlined));
        offlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_12dp));
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ResTools.dpToPxI(4.0f);
        // The offline label takes the spare width with weight 1, which pushes the More label to
        // the right end of the title row.
        layoutParams.weight = 1.0f;
        titleRow.addView(offlineView, layoutParams);
        moreView = new TextView(getContext());
        moreView.setText(ResTools.getUCString(R.string.ximalaya_card_more));
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_15dp));
        moreView.setOnClickListener(new ClickHandler(this));
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(moreView, layoutParams);
        itemRow = new LinearLayout(getContext());
        itemRow.setPadding(ResTools.getDimenInt(R.dimen.ximalaya_card_item_padding), 0, ResTools.getDimenInt(R.dimen.ximalaya_card_item_padding), 0);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_top_margin);
        addView(itemRow, layoutParams);
        // The three tiles share what is left of the window after seven text margins; with a 1080
        // px window and a 36 px margin this gives (1080 - 252) / 3 = 276 px. It must be set before
        // any AudioItemView is built, because each tile sizes its cover from it.
        this.itemWidth = (HardwareUtil.windowWidth - (ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 7)) / 3;
        this.firstItemView = new AudioItemView(getContext(), 0);
        layoutParams = new LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = this.textMargin;
        itemRow.addView(this.firstItemView, layoutParams);
        this.secondItemView = new AudioItemView(getContext(), 0);
        layoutParams = new LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = this.textMargin;
        itemRow.addView(this.secondItemView, layoutParams);
        // Hidden at start so that only one of the two slot-0 tiles takes space in the row.
        secondItemView.setVisibility(View.GONE);

        this.thirdItemView = new AudioItemView(getContext(), 1);
        layoutParams = new LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = this.textMargin;
        itemRow.addView(this.thirdItemView, layoutParams);
        this.fourthItemView = new AudioItemView(getContext(), 2);
        layoutParams = new LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = this.textMargin;
        itemRow.addView(this.fourthItemView, layoutParams);
    }

    @Override
    public final void setUiObserver(IUiObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onThemeChanged() {
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        offlineView.setTextColor(ResTools.getColor("constant_green"));
        // Colors are read from the current theme on each call, and the 2 dp by 15 dp bar beside
        // the offline label is rebuilt each time so it takes the theme's green.
        ShapeDrawable rectShapeDrawableWithWH = CustomizedUiUtils.getRectShapeDrawableWithWH(ResTools.getColor("constant_green"), ResTools.dpToPxI(2.0f), ResTools.dpToPxI(15.0f));
        offlineView.setCompoundDrawables(rectShapeDrawableWithWH, null, null, null);
        offlineView.setCompoundDrawablePadding(ResTools.dpToPxI(4.0f));
        moreView.setTextColor(ResTools.getColor("default_gray50"));
        if (this.firstItemView != null) {
            this.firstItemView.onThemeChange();
        }
        if (this.secondItemView != null) {
            this.secondItemView.onThemeChange();
        }
        if (this.thirdItemView != null) {
            this.thirdItemView.onThemeChange();
        }
        if (this.fourthItemView != null) {
            this.fourthItemView.onThemeChange();
        }
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        // The cast throws ClassCastException for any other kind of ChannelArticle.
        ItemListArticle itemListArticle = (ItemListArticle) channelArticle;
        this.titleView.setText(itemListArticle.getTitleInfo().title);
        List items = itemListArticle.getItems();
        // Tracks are rebuilt only when the article has items; an empty or null item list leaves
        // the tracks of the previous bind in place.
        if (items != null && items.size() > 0) {
            this.tracks.clear();
            for (ArticleSubItem item : (List<ArticleSubItem>) items) {
                List list;
                // Only AlbumChannelItem entries with a non-empty audio list contribute; each
                // album's tracks are appended in item order, tagged with the article id and
                // channel id.
                if (item instanceof AlbumChannelItem) {
                    list = ((AlbumChannelItem) item).audioItems;
                    if (list != null && list.size() > 0) {
                        this.tracks.addAll(AudioUtils.buildPlaylist(list, itemListArticle.getId(), String.valueOf(itemListArticle.getChannelId())));
                    }
                }
            }
            // Trim the list to a multiple of three tracks.
            int remainder = this.tracks.size() % 3;
            // With 7 tracks the remainder is 1, so the last track is dropped and 6 remain; with
            // only 1 or 2 tracks the list is trimmed to empty.
            if (remainder != 0) {
                for (int i2 = 0; i2 < remainder; i2++) {
                    this.tracks.remove(this.tracks.size() - 1);
                }
            }
        }
        AudioTrack audioTrack;
        // A title containing "UC" puts the first track on firstItemView, any other title puts it
        // on secondItemView, and the unused tile is hidden; with no tracks the tiles keep what
        // they showed before.
        if (!this.tracks.isEmpty() && ((AudioTrack) this.tracks.get(0)) != null) {
            audioTrack = (AudioTrack) this.tracks.get(0);
            if (audioTrack.getTitle().contains("UC")) {
                this.firstItemView.setVisibility(View.VISIBLE);
                this.secondItemView.setVisibility(View.GONE);
                this.firstItemView.bindTrack(audioTrack);
            } else {
                this.firstItemView.setVisibility(View.GONE);
                this.secondItemView.setVisibility(View.VISIBLE);
                this.secondItemView.bindTrack(audioTrack);
            }
            // A page URL is recorded once even when several tracks or repeated binds share it.
            if (!this.pageUrls.contains(audioTrack.getPageUrl())) {
                this.pageUrls.add(audioTrack.getPageUrl());
            }
        }
        // The list is always empty or a multiple of three here, so both of these checks pass
        // whenever any track exists; tracks past the third are not shown but stay in the playlist.
        if (this.tracks.size() > 1) {
            this.thirdItemView.bindTrack((AudioTrack) this.tracks.get(1));
            if (!this.pageUrls.contains(((AudioTrack) this.tracks.get(1)).getPageUrl())) {
                this.pageUrls.add(((AudioTrack) this.tracks.get(1)).getPageUrl());
            }
        }
        if (this.tracks.size() > 2) {
            this.fourthItemView.bindTrack((AudioTrack) this.tracks.get(2));
            if (!this.pageUrls.contains(((AudioTrack) this.tracks.get(2)).getPageUrl())) {
                this.pageUrls.add(((AudioTrack) this.tracks.get(2)).getPageUrl());
            }
        }
        // INVISIBLE keeps the offline label's space in the title row, unlike GONE; nothing in the
        // article says its audio was taken offline.
        offlineView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void unbind() {
        // Only the page URLs are cleared; tracks and tile contents stay until a later bind
        // replaces them.
        this.pageUrls.clear();
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        // No commands are handled by this widget; each one reports false.
        return false;
    }

    @Override
    public final void onSwitchToPlay() {
        // Hands the whole trimmed playlist to the player starting at index 0; the cast relies on
        // tracks being the ArrayList created by its initializer.
        AudioPlayerClient.getInstance().setPlaylistFrom((ArrayList) this.tracks, 0);
    }

    /**
     * One cover tile with a square cover, a two-line title and a one-line album title. It keeps
     * the id and album id of its bound track to match player callbacks and to fill click
     * parameters, and acts as its cover's observer so cover actions reach handleAction below.
     */
    private final class AudioItemView extends LinearLayout implements OnClickListener, IUiObserver, IAudioPlayCallbackListener {
        private MorningAudioView themeWidget;
        private int mode = 1;
        private int position;
        private AudioCoverView coverView;
        private TextView originView;
        private TextView titleView;
        private String trackId;
        private String albumId;

        /**
         * position is the tile's slot (0, 1 or 2), reported with clicks and cover actions;
         * registering with AudioPlayerClient here makes the tile receive play callbacks from
         * construction on.
         */
        public AudioItemView(Context context, int position) {
            super(context);
            this.position = position;
            this.mode = 1;
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // The cover is square with itemWidth on each side, so the outer itemWidth must already
            // be computed.
            LayoutParams layoutParams = new LayoutParams(XimalayaGridCardWidget.this.itemWidth, XimalayaGridCardWidget.this.itemWidth);
            this.coverView = new AudioCoverView(getContext());
            addView(this.coverView, layoutParams);
            this.titleView = new TextView(getContext());
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleView.setMaxLines(2);
            this.titleView.setGravity(Gravity.CENTER);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.ximalaya_card_item_title_textsize));
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResTools.dpToPxI(12.0f);
            addView(this.titleView, layoutParams);
            this.originView = new TextView(getContext());
            this.originView.setEllipsize(TextUtils.TruncateAt.END);
            this.originView.setMaxLines(1);
            this.originView.setGravity(Gravity.CENTER);
            this.originView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.ximalaya_card_item_origin_textsize));
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResTools.dpToPxI(2.0f);
            addView(this.originView, layoutParams);
            setOnClickListener(this);
            AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        }

        public final void bindTrack(AudioTrack audioTrack) {
            // A null track changes nothing; a track without a cover URL updates the text and ids
            // but leaves the previous cover image in place.
            if (audioTrack != null) {
                this.trackId = audioTrack.getId();
                this.albumId = audioTrack.getAlbumId();
                this.coverView.uiObserver = this;
                if (audioTrack.getCoverUrl() != null) {
                    this.coverView.bindCover(audioTrack.getCoverUrl(), audioTrack.getId(), XimalayaGridCardWidget.this.itemWidth, XimalayaGridCardWidget.this.itemWidth);
                }
                this.titleView.setText(audioTrack.getTitle());
                this.originView.setText(audioTrack.getAlbumTitle());
            }
        }

        public final void onThemeChange() {
            this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
            this.originView.setTextColor(ResTools.getColor("default_gray50"));
            if (this.themeWidget != null) {
                this.themeWidget.onThemeChange();
            }
            if (this.coverView != null) {
                this.coverView.onThemeChange();
            }
        }

        @Override
        public final void onClick(View view) {
            // Sends action 419 to the card's observer with the tile's displayed titles, its slot
            // and the bound ids; the ids are null if no track was ever bound.
            Params params = Params.obtain();
            params.put(ParamKeys.ALBUM_TITLE, this.originView.getText());
            params.put(ParamKeys.TITLE, this.titleView.getText());
            params.put(ParamKeys.POSITION, this.position);
            params.put(ParamKeys.AUDIO_ID, this.trackId);
            params.put(ParamKeys.ALBUM_ID, this.albumId);
            XimalayaGridCardWidget.this.observer.handleAction(419, params, null);
        }

        @Override
        public final void onAudioPrepareCallBack(String audioId) {
        }

        @Override
        public final void onVpsStartCallback(String audioId) {
            // Each play-state callback touches this tile only when AudioUtils.idEquals matches the
            // reported id with the bound track; VPS start sets state 2, play sets 1 and pause sets
            // 3.
            if (AudioUtils.idEquals(audioId, this.trackId) && this.coverView != null) {
                this.coverView.setPlayState(2);
            }
        }

        @Override
        public final void onAudioPlayCallBack(String audioId) {
            if (AudioUtils.idEquals(audioId, this.trackId) && this.coverView != null) {
                this.coverView.setPlayState(1);
            }
        }

        @Override
        public final void onAudioPauseCallBack(String audioId) {
            if (AudioUtils.idEquals(audioId, this.trackId) && this.coverView != null) {
                this.coverView.setPlayState(3);
            }
        }

        @Override
        public final void onAudioCompleteCallBack(String audioId) {
            if (!AudioUtils.idEquals(audioId, this.trackId)) {
            }
        }

        @Override
        public final void onAudioErrorCallBack(String audioId, int errorCode, int extra) {
        }

        @Override
        public final void onAudioIdChange(String oldAudioId, String newAudioId) {
        }

        @Override
        public final boolean handleAction(int actionId, Params params, Params result) {
            boolean handled;
            switch (actionId) {
                // Action 384 is tagged with this tile's slot and then passed up rather than
                // consumed; it expects params to be non-null.
                case 384:
                    params.put(ParamKeys.POSITION, this.position);
                    handled = false;
                    break;
                case 385:
                    int playState;
                    // Missing params or values default to position 0 and play state 0; state 1
                    // reports a click of kind 0, state 3 reports kind 2, any other state reports
                    // nothing, and the action is consumed in every case.
                    int position = (params == null || params.get(ParamKeys.POSITION) == null) ? 0 : ((Integer) params.get(ParamKeys.POSITION)).intValue();
                    if (params != null && params.get(ParamKeys.PLAY_STATE) != null) {
                        playState = ((Integer) params.get(ParamKeys.PLAY_STATE)).intValue();
                    } else {
                        playState = 0;
                    }
                    if (playState == 1) {
                        AudioStats.getInstance();
                        AudioStats.reportCardClick(0, position);
                    } else if (playState == 3) {
                        AudioStats.getInstance();
                        AudioStats.reportCardClick(2, position);
                    }
                    handled = true;
                    break;
                default:
                    handled = false;
                    break;
            }
            // Every action not consumed above goes on to the card's observer.
            return handled ? true : XimalayaGridCardWidget.this.observer.handleAction(actionId, params, result);
        }
    }
}
