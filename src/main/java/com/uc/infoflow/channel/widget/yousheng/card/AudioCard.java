/*
 * Builds an infoflow card that shows one audio playlist. initContent creates a single CardItemView
 * that fills the card's width. bind checks that the data is an Article of the audio card type,
 * then copies the first track's cover, title, album name, avatar and duration into that view. Each
 * bind with a non-empty track list also hands the list to the view and sends a playlist built from
 * it to the shared AudioPlayerClient. initContent must run before bind, since bind writes through
 * the itemView field.
 */
package com.uc.infoflow.channel.widget.yousheng.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.string.StringUtils;

import java.util.List;

/**
 * 优声音频卡片
 */
public final class AudioCard extends AbstractInfoFlowCard {
    /**
     * The one child view, reused for every bind; fields not overwritten by a bind keep the
     * previous article's values.
     */
    private AudioItemView itemView;

    public AudioCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        // CardItemView reports this card as its expand container, which the delete button reads
        // through ExpandContainerSource.
        itemView = new CardItemView(this, getContext());
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(itemView, layout);
    }

    @Override
    public final void bind(int position, ChannelArticle data) {
        // Only a non-null Article whose card type equals AUDIO_CARD passes; any other data ends in
        // a RuntimeException, so callers must route only audio cards here.
        boolean typeValid = false;
        if (data != null) {
            if (!(data instanceof Article)) {
                typeValid = false;
            } else {
                typeValid = CardType.AUDIO_CARD == data.getCardType();
            }
        }
        if (!typeValid) {
            throw new RuntimeException("Invalid card data. DataType:" + data.getCardType() + " CardType:" + CardType.AUDIO_CARD);
        }
        // Set on every bind so album clicks in the view reach this card's current observer.
        itemView.uiObserver = observer;
        AudioItemView itemView = this.itemView;
        Article article = (Article) data;
        List list = article.getAudioInfo().audioList;
        // With a null or empty track list the view keeps its earlier content, and only the click
        // listener below is refreshed.
        if (!(list == null || list.isEmpty())) {
            itemView.article = article;
            // Falls back to the built-in track heading when the article has no title; setTitle
            // also colours a leading '#'.
            itemView.setTitle(StringUtils.isNotEmpty(article.getTitleInfo().title) ? article.getTitleInfo().title : ResTools.getUCString(R.string.audio_personal_track_head));
            // Only the first track supplies the shown cover, summary, album details and play id.
            XmlyAudioInfo xmlyAudioInfo = (XmlyAudioInfo) list.get(0);
            String imageUrl = null;
            if (xmlyAudioInfo.image != null) {
                imageUrl = xmlyAudioInfo.image.url;
            }
            // A track without an image passes a null url.
            itemView.thumbImage.setImageUrl(imageUrl);
            itemView.summaryView.setText(xmlyAudioInfo.title);
            XmlyAudioInfo.AlbumInfo albumInfo = xmlyAudioInfo.album;
            // Without album info the name, avatar and duration views are left as they were.
            if (albumInfo != null) {
                itemView.nameView.setText(albumInfo.title);
                itemView.avatarImage.setImageUrl(albumInfo.avatarUrl);
                itemView.durationView.setText(AudioUtils.formatDuration(albumInfo.duration));
            }
            itemView.audioId = xmlyAudioInfo.id;
            // The full list is kept for playback and album navigation in AudioItemView.
            itemView.trackList = list;
            PlayControlView playControlView = itemView.playButton;
            if (xmlyAudioInfo != null) {
                playControlView.playControl.bindAudioId(xmlyAudioInfo.id);
            }
            // The article id and its last update time, as text, go with the tracks into the
            // playlist.
            AudioPlayerClient.getInstance().updatePlaylist(AudioUtils.buildPlaylist(itemView.trackList, article.getId(), String.valueOf(article.lastUpdateTime)));
        }
        // Rebuilt on each bind; the delete listener calls it with the delete button as the clicked
        // view.
        itemView.clickListener = createItemClickListener(data);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        itemView.onThemeChange();
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.AUDIO_CARD;
    }
}
