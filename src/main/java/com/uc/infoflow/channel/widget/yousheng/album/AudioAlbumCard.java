/*
 * Info-flow card for one audio album. bind checks that the data is an AUDIO_ALBUM Article, caches
 * the first album of its audio list, and fills an AudioAlbumItemView with the titles, cover and
 * tags. A tap on the card works only when an album is cached. It forwards the album with action
 * 413, reports the click, clears the album's unread count and asks the item to reset its badge.
 * handleAction catches action 384 from the cover's play button: it stops there when this album is
 * already playing, and otherwise adds album details to the params before passing them up.
 */
package com.uc.infoflow.channel.widget.yousheng.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.string.StringUtils;

import java.util.List;

/**
 * 有声-单体唱片
 */
public final class AudioAlbumCard extends AbstractInfoFlowCard implements View.OnClickListener {
    private AudioAlbumItemView contentView;
    private XmlyAudioInfo.AlbumInfo albumInfo;

    public AudioAlbumCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        contentView = new AudioAlbumItemView(getContext());
        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The play button inside the item reports to this card, so its actions arrive in
        // handleAction below.
        contentView.setUiObserver(this);
        // The whole card is the click target. onClick does nothing until bind has cached an album.
        setOnClickListener(this);
    }

    @Override
    public final void bind(int position, ChannelArticle data) {
        // Any data that is not a non-null Article of card type AUDIO_ALBUM throws instead of being
        // drawn.
        if (!(data != null && data instanceof Article && CardType.AUDIO_ALBUM == data.getCardType())) {
            throw new RuntimeException("Invalid card data. DataType:" + data.getCardType() + " CardType:" + CardType.AUDIO_ALBUM);
        }
        enabled = ((Article) data).getCardConfig().enabled;
        // 缓存album信息，点击时使用
        List<XmlyAudioInfo> contentList = ((Article) cardData).getAudioContent().audioList;
        // albumInfo becomes null when the list is null or empty, which turns both onClick and the
        // 384 branch of handleAction into no-ops.
        albumInfo = contentList != null && contentList.size() > 0 ? contentList.get(0).albumInfo : null;

        Article article = (Article) data;
        List<XmlyAudioInfo> audioList = article.getAudioContent().audioList;
        // With no usable first entry the text, cover and tag views are left as they were.
        if (audioList != null && !audioList.isEmpty() && audioList.get(0) != null) {
            XmlyAudioInfo.AlbumInfo info = audioList.get(0).albumInfo;
            // tags stays empty when the album info is missing, which hides the tag row below.
            String tags = "";
            if (info != null) {
                // In channel 10143 the subtitle is the headline and the title goes underneath.
                // Elsewhere the order is reversed. An empty subtitle clears its view.
                if (article.channelId == 10143L) {
                    contentView.titleView.setText(info.subtitle);
                    contentView.subtitleView.setText(info.title);
                } else {
                    contentView.titleView.setText(info.title);
                    contentView.subtitleView.setText(info.subtitle);
                }
                // The album id is passed to the play button as its info title.
                contentView.coverView.bindAlbum(info.coverUrl, info.id);
                tags = AudioUtils.formatTags(info.tags);
            }
            // For example, when formatTags yields an empty string the tag row is removed from
            // layout with GONE; otherwise it shows the formatted text.
            if (StringUtils.isEmpty(tags)) {
                contentView.tagView.setVisibility(View.GONE);
            } else {
                contentView.tagView.setText(tags);
                contentView.tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nothing is released here; the cached albumInfo is replaced on the next bind.
     */
    @Override
    public final void unbind() {

    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        contentView.onThemeChanged();
    }

    @Override
    public final int getCardType() {
        return CardType.AUDIO_ALBUM;
    }

    @Override
    public final void onClick(View v) {
        if (cardData != null && cardData instanceof Article && this.albumInfo != null) {
            LogUploader.LogUploaderHolder.getInstance().windowEnterType = null;
            Params p = Params.obtain();
            p.put(ParamKeys.DATA, this.albumInfo);
            p.put(ParamKeys.FLAG, true);
            observer.handleAction(413, p, null);
            // The params come from a pool and are recycled right after the synchronous call, so
            // the receiver must not keep them.
            p.recycle();
            AudioStats.getInstance();
            AudioStats.reportAlbumClick(this.albumInfo, cardData.getLastUpdateTime());
            // 清除数字
            AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.clearUnreadCount(this.albumInfo.id);
            // updateCount returns early while the item's album field is null, so the badge is only
            // reset when that field is set.
            contentView.updateCount(0);
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        if (actionId == 384 && this.albumInfo != null) {
            // 如果是播放中且正是本唱片专辑，返回true
            AudioTrack audioTrack = AudioPlayerClient.getInstance().getCurrentAudioTrack();
            // When the player is playing a track whose album id equals this album's id, the action
            // is consumed and super is not called.
            if (AudioPlayerClient.getInstance().isPlaying() && audioTrack != null && StringUtils.equals(audioTrack.getAlbumId(), this.albumInfo.id)) {
                return true;
            }

            // Otherwise the caller's params gain the album id, source type 14 and the album
            // category, and then the base class handles the action.
            params.put(ParamKeys.ITEM_ID, this.albumInfo.id);
            params.put(ParamKeys.FROM_TYPE, 14);
            params.put(ParamKeys.CATEGORY, this.albumInfo.category);
        }

        return super.handleAction(actionId, params, result);
    }
}
