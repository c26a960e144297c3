/*
 * Builds a vertical audio card. At the top is a title row holding the card title, an offline label
 * and a second text with its own click listener. Below it is a horizontal strip of four
 * AudioItemView slots, where the first two take turns for the first audio and only one of them is
 * visible. bind fills the slots from the article's audio list, records each bound audio URL in
 * playedUrls, and builds the playlist that onSwitchToPlay hands to AudioPlayerClient from index 0.
 * Each slot listens to player events itself to update its cover, and passes cover actions on to
 * the card's observer, which setUiObserver supplies.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.widget.audio.MorningAudioView;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Text colours and item themes are set only in onThemeChanged, not in the constructor.
 */
public final class XimalayaCardView extends LinearLayout implements IOldXmlyCardBaseWidget {
    private CardTitleView titleView;
    private TextView offlineView;
    private LinearLayout itemContainer;
    private AudioItemView firstItem;
    private AudioItemView secondItem;
    private AudioItemView thirdItem;
    private AudioItemView fourthItem;
    /**
     * URLs of the audios bound so far; the contains checks in bind keep out duplicates, and unbind
     * empties the list.
     */
    private List playedUrls = new ArrayList();
    private int itemWidth;
    /**
     * Used as the title row's side padding and as each item's left and right margin.
     */
    private int itemMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
    /**
     * Replaced on every bind. The cast in onSwitchToPlay needs buildPlaylist to return an
     * ArrayList, or it throws ClassCastException.
     */
    private List playlist = new ArrayList();
    private TextView moreView;
    /**
     * Items forward clicks and unhandled actions to this field without a null check, so
     * setUiObserver must run before any item is used.
     */
    IUiObserver observer;
    private LinearLayout titleRow;

    public XimalayaCardView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, ResTools.getDimenInt(R.dimen.ximalaya_card_margin_bottom));
        this.titleRow = new LinearLayout(getContext());
        this.titleRow.setPadding(this.itemMargin, 0, this.itemMargin, 0);
        this.titleRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.titleView = new CardTitleView(getContext());
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setExtraSize(4.0f);
        this.titleView.setMaxLines(1);
        this.titleView.setPadding(0, ResTools.getDimenInt(R.dimen.ximalaya_card_title_padding), 0,
                ResTools.getDimenInt(R.dimen.ximalaya_card_title_padding));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        this.titleRow.addView(this.titleView, titleParams);
        this.offlineView = new TextView(getContext());
        this.offlineView.setText(ResTools.getUCString(R.string.ximalaya_card_offlined));
        this.offlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_12dp));
        LinearLayout.LayoutParams offlineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        offlineParams.gravity = Gravity.CENTER_VERTICAL;
        offlineParams.leftMargin = ResTools.dpToPxI(4.0f);
        // Weight 1 gives the offline label all of the row's leftover width, which pushes the last
        // text to the right edge.
        offlineParams.weight = 1.0f;
        this.titleRow.addView(this.offlineView, offlineParams);
        this.moreView = new TextView(getContext());
        this.moreView.setText(ResTools.getUCString(R.string.ximalaya_card_more));
        this.moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_15dp));
        this.moreView.setOnClickListener(new PlayClickListener(this));
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.CENTER_VERTICAL;
        this.titleRow.addView(this.moreView, moreParams);
        this.itemContainer = new LinearLayout(getContext());
        this.itemContainer.setPadding(ResTools.getDimenInt(R.dimen.ximalaya_card_item_padding), 0,
                ResTools.getDimenInt(R.dimen.ximalaya_card_item_padding), 0);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_top_margin);
        addView(this.itemContainer, containerParams);
        // This must be set before the items are built, because each item sizes its square cover
        // from itemWidth. For example, a 1080px window with a 36px margin gives (1080 - 36 * 7) /
        // 3 = 276px per item.
        this.itemWidth = (HardwareUtil.windowWidth - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 7) / 3;

        // Type 1 at position 0 shows the first audio in its player form. The hidden type 2 item
        // also uses position 0 because the two swap for the same audio, and bind decides which one
        // shows.
        firstItem = new AudioItemView(getContext(), 1, 0);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstParams.leftMargin = firstParams.rightMargin = itemMargin;
        itemContainer.addView(firstItem, firstParams);

        secondItem = new AudioItemView(getContext(), 2, 0);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondParams.leftMargin = secondParams.rightMargin = itemMargin;
        itemContainer.addView(secondItem, secondParams);
        secondItem.setVisibility(GONE);

        // The third and fourth items hold the second and third audios, at positions 1 and 2.
        thirdItem = new AudioItemView(getContext(), 2, 1);
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdParams.leftMargin = thirdParams.rightMargin = itemMargin;
        itemContainer.addView(thirdItem, thirdParams);

        fourthItem = new AudioItemView(getContext(), 2, 2);
        LinearLayout.LayoutParams fourthParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        fourthParams.leftMargin = fourthParams.rightMargin = itemMargin;
        itemContainer.addView(fourthItem, fourthParams);
    }

    /**
     * A non-static inner class, so it can read the card's itemWidth and observer. type decides
     * whether bindItem feeds the player (type 1) or the cover (any other type).
     */
    private final class AudioItemView extends LinearLayout implements OnClickListener, IUiObserver, IAudioPlayCallbackListener {
        TextView titleView;
        private String audioId;
        private String albumId;
        AudioCoverView coverView;
        /**
         * Guarded by a null check wherever it is used.
         */
        private MorningAudioView player;
        private int position;
        TextView originView;
        private int type = 1;

        public AudioItemView(Context context, int type, int position) {
            super(context);
            this.position = position;
            this.type = type;
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams coverlp = new LayoutParams(itemWidth, itemWidth);
            this.coverView = new AudioCoverView(getContext());
            addView(this.coverView, coverlp);
            this.titleView = new TextView(getContext());
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleView.setMaxLines(2);
            this.titleView.setGravity(Gravity.CENTER);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_card_item_title_textsize));
            LayoutParams titlelp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titlelp.topMargin = ResTools.dpToPxI(12.0f);
            addView(this.titleView, titlelp);
            this.originView = new TextView(getContext());
            this.originView.setEllipsize(TextUtils.TruncateAt.END);
            this.originView.setMaxLines(1);
            this.originView.setGravity(Gravity.CENTER);
            this.originView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_card_item_origin_textsize));
            LayoutParams originLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            originLp.topMargin = ResTools.dpToPxI(2.0f);
            addView(this.originView, originLp);
            setOnClickListener(this);
            // Each item receives every player event and keeps only the ones matching its audioId.
            AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        }

        /**
         * A null audio leaves the item unchanged. For type 1 the title parameter goes only to the
         * player. Other types make this item the cover's uiObserver so cover actions reach
         * handleAction, and the cover is rebound only when both the picture and its URL are
         * non-null. The text views are set for every type.
         */
        public final void bindItem(AudioInfo audioCp, String title) {
            if (audioCp != null) {
                this.audioId = audioCp.id;
                this.albumId = audioCp.albumId;
                if (this.type == 1) {
                    if (this.player != null) {
                        this.player.setAudioData(AudioUtils.formatSize(audioCp.size), audioCp.id, title, this.position);
                    }
                } else {
                    this.coverView.uiObserver = this;
                    ImageInfo pic = audioCp.picture;
                    if (!(pic == null || pic.url == null)) {
                        this.coverView.audioInfo = audioCp;
                        this.coverView.bindCover(pic.url, audioCp.id, itemWidth, itemWidth);
                    }
                }
                this.titleView.setText(audioCp.title);
                this.originView.setText(audioCp.source);
            }
        }

        public final void onThemeChange() {
            this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
            this.originView.setTextColor(ResTools.getColor("default_gray50"));
            if (this.player != null) {
                this.player.onThemeChange();
            }
            if (this.coverView != null) {
                this.coverView.onThemeChange();
            }
        }

        /**
         * Title and source are read back from the views, so they reflect the last bindItem. Action
         * 419 goes to the card's observer.
         */
        public final void onClick(View view) {
            Params params = Params.obtain();
            params.put(ParamKeys.SOURCE, this.originView.getText());
            params.put(ParamKeys.TITLE, this.titleView.getText());
            params.put(ParamKeys.POSITION, this.position);
            params.put(ParamKeys.AUDIO_ID, this.audioId);
            params.put(ParamKeys.ALBUM_ID, this.albumId);
            observer.handleAction(419, params, null);
        }

        public final void onAudioPrepareCallBack(String id) {
        }

        /**
         * Cover states follow the player: play sets 1, VPS start sets 2, pause sets 3.
         */
        public final void onAudioPlayCallBack(String id) {
            if (AudioUtils.isSameAudio(id, this.audioId) && this.coverView != null) {
                this.coverView.setPlayState(1);
            }
        }

        public final void onAudioPauseCallBack(String id) {
            if (AudioUtils.isSameAudio(id, this.audioId) && this.coverView != null) {
                this.coverView.setPlayState(3);
            }
        }

        public final void onVpsStartCallback(String id) {
            if (AudioUtils.isSameAudio(id, this.audioId) && this.coverView != null) {
                this.coverView.setPlayState(2);
            }
        }

        public final void onAudioCompleteCallBack(String id) {
            if (!AudioUtils.isSameAudio(id, this.audioId)) {
            }
        }

        public final void onAudioErrorCallBack(String id, int errorCode, int extra) {
        }

        public final void onAudioIdChange(String oldId, String newId) {
        }

        /**
         * Called by the cover as its uiObserver. Action 384 puts this item's position into args
         * and is then still forwarded. Action 385 is consumed whatever the operation. Its position
         * and PLAY_OPERATION default to 0 when args or the key is missing; operation 1 reports
         * card click 0 and operation 3 reports 2. For example, POSITION 2 with PLAY_OPERATION 3
         * calls reportCardClick(2, 2). Any other action goes straight to the card's observer.
         */
        public final boolean handleAction(int action, Params args, Params params) {
            boolean stateConsumed = false;
            int position;
            switch (action) {
                case 384:
                    args.put(ParamKeys.POSITION, this.position);
                    break;
                case 385:
                    position = 0;
                    if (!(args == null || args.get(ParamKeys.POSITION) == null)) {
                        position = (Integer) args.get(ParamKeys.POSITION);
                    }
                    int operating = 0;
                    if (!(args == null || args.get(ParamKeys.PLAY_OPERATION) == null)) {
                        operating = (Integer) args.get(ParamKeys.PLAY_OPERATION);
                    }
                    if (operating == 1) {
                        AudioStats.getInstance();
                        AudioStats.reportCardClick(0, position);
                        stateConsumed = true;
                        break;
                    } else if (operating == 3) {
                        AudioStats.getInstance();
                        AudioStats.reportCardClick(2, position);
                        stateConsumed = true;
                        break;
                    } else {
                        stateConsumed = true;
                        break;
                    }
            }
            if (stateConsumed) {
                return true;
            }
            // XimalayaCardView.this reaches the enclosing card's observer; args may already carry
            // the position added for action 384.
            return XimalayaCardView.this.observer.handleAction(action, args, params);
        }
    }

    public final void setUiObserver(IUiObserver observer) {
        this.observer = observer;
    }

    /**
     * The offline label gets a green 2dp by 15dp bar as its left compound drawable, 4dp from the
     * text.
     */
    public final void onThemeChanged() {
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        this.offlineView.setTextColor(ResTools.getColor("constant_green"));
        ShapeDrawable indicator = CustomizedUiUtils.getRectShapeDrawableWithWH(ResTools.getColor("constant_green"),
                ResTools.dpToPxI(2.0f), ResTools.dpToPxI(15.0f));
        this.offlineView.setCompoundDrawables(indicator, null, null, null);
        this.offlineView.setCompoundDrawablePadding(ResTools.dpToPxI(4.0f));
        this.moreView.setTextColor(ResTools.getColor("default_gray50"));
        if (this.firstItem != null) {
            this.firstItem.onThemeChange();
        }
        if (this.secondItem != null) {
            this.secondItem.onThemeChange();
        }
        if (this.thirdItem != null) {
            this.thirdItem.onThemeChange();
        }
        if (this.fourthItem != null) {
            this.fourthItem.onThemeChange();
        }
    }

    /**
     * Preconditions: channelArticle must be an Article or the cast throws, and the audio list must
     * have at least one entry because get(0) runs before any size check. A null first entry skips
     * the first two slots, and its title must be non-null. Only the first two slots have their
     * visibility changed here.
     */
    public final void bind(int position, ChannelArticle channelArticle) {
        Article article = (Article) channelArticle;
        this.titleView.setText(article.getArticleInfo().title);
        List<AudioInfo> audioCps = article.getAudioInfo().audioList;
        AudioInfo firstCp = audioCps.get(0);
        if (firstCp != null) {
            // Titles mentioning UC are shown in the player item, others in a cover item
            if (firstCp.title.contains("UC")) {
                this.firstItem.setVisibility(VISIBLE);
                this.secondItem.setVisibility(GONE);
                this.firstItem.bindItem(firstCp, article.getArticleInfo().title);
            } else {
                this.firstItem.setVisibility(GONE);
                this.secondItem.setVisibility(VISIBLE);
                this.secondItem.bindItem(firstCp, article.getArticleInfo().title);
            }
            // Every bound audio's URL is recorded once, whichever slot shows it.
            if (!this.playedUrls.contains(firstCp.url)) {
                this.playedUrls.add(firstCp.url);
            }
        }
        // With a list of two audios, only the first place and the third slot are rebound. The
        // fourth slot keeps whatever it was last bound to.
        if (audioCps.size() > 1) {
            this.thirdItem.bindItem(audioCps.get(1), article.getArticleInfo().title);
            if (!this.playedUrls.contains(audioCps.get(1).url)) {
                this.playedUrls.add(audioCps.get(1).url);
            }
        }
        if (audioCps.size() > 2) {
            this.fourthItem.bindItem(audioCps.get(2), article.getArticleInfo().title);
            if (!this.playedUrls.contains(audioCps.get(2).url)) {
                this.playedUrls.add(audioCps.get(2).url);
            }
        }
        // The playlist covers the whole audio list, not just the three shown, tagged with the
        // article id and the channel id as a string.
        this.playlist = AudioUtils.buildPlaylist(audioCps, article.getId(), String.valueOf(article.channelId));
        // INVISIBLE keeps the offline label's space in the title row; nothing in the article says
        // its audio was taken offline.
        this.offlineView.setVisibility(INVISIBLE);
    }

    /**
     * Only the URL record is cleared; slot contents and the playlist stay as they were.
     */
    public final void unbind() {
        this.playedUrls.clear();
    }

    /**
     * Playback of the card's list always starts from its first entry.
     */
    public final void onSwitchToPlay() {
        AudioPlayerClient.getInstance().setPlaylistFrom((ArrayList) this.playlist, 0);
    }

    /**
     * Returns false for every command, so no command is handled by this card.
     */
    public final boolean processCommand(int command, Params args, Params extra) {
        return false;
    }
}
