/*
 * Shows an audio album card in the info flow and turns its play clicks into audio player calls.
 * The card builds its content widget in initContent, binds it only with checked article data, and
 * passes theme, unbind and command calls down to it. The widget reports user actions back through
 * handleAction, which answers action 384 by pausing or starting the player and forwards every
 * other action to the card's observer. The card registers for audio state change notifications
 * when it is constructed.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.string.StringUtils;

public final class OldXimalayaCard extends AbstractInfoFlowCard{

    /**
     * Read in initContent to choose the content widget: 1 gives XimalayaCardView, any other value
     * gives OldXimalayaListWidget.
     */
    private int widgetType = 2;
    /**
     * Null until initContent runs; processCommand checks for that, while bind, unbind and
     * onThemeChanged call it without a check.
     */
    private IOldXmlyCardBaseWidget contentWidget;

    public OldXimalayaCard(Context context) {
        super(context);
        NotificationCenter.getInstance().register(this, NotificationIds.AUDIO_STATE_CHANGED);
    }

    @Override
    public final void initContent(Context context) {
        if (widgetType == 1) {
            this.contentWidget = new XimalayaCardView(getContext());
        } else {
            this.contentWidget = new OldXimalayaListWidget(getContext());
        }
        // The widget fills the card's width, and its height follows its own content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView((View) this.contentWidget, lp);
        // Makes this card the widget's observer, so the widget's actions come back through
        // handleAction.
        this.contentWidget.setUiObserver(this);
    }

    @Override
    public final void bind(int pos, ChannelArticle data) {
        // Only an Article whose card type is OLD_XIMALAYA is accepted; any other data ends in an
        // exception instead of reaching the widget.
        if (data == null || !(data instanceof Article) || CardType.OLD_XIMALAYA != data.getCardType()) {
            throw new RuntimeException("Invalid card data. DataType:" + data.getCardType() + " CardType:" + CardType.OLD_XIMALAYA);
        }
        // Resets the inherited isStale flag each time new data is bound.
        isStale = false;
        this.contentWidget.bind(pos, (Article) data);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.contentWidget.onThemeChanged();
    }

    @Override
    public final void unbind() {
        this.contentWidget.unbind();
    }

    @Override
    public final int getCardType() {
        return CardType.OLD_XIMALAYA;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean handled = false;
        if (!handled) {
            int channelId;
            AudioModelHolder holder;
            AudioTrackBean audioBean;
            switch (actionId) {
                // 384: toggle playback of the card's audio
                case 384:
                    // Without an album id nothing is played or paused, yet the action still counts
                    // as handled and the method returns true.
                    if (params.get(ParamKeys.ALBUM_ID) != null) {
                        String audioAlbumId = (String) params.get(ParamKeys.ALBUM_ID);
                        if (params.get(ParamKeys.CHANNEL_ID) != null) {
                            channelId = ((Integer) params.get(ParamKeys.CHANNEL_ID)).intValue();
                        } else {
                            // A missing channel id is reported to the stats as 0.
                            channelId = 0;
                        }
                        // Pauses only when the player is playing and the clicked album id is
                        // non-empty and equals the current track's album. For example, with album
                        // A playing, a click on A pauses with click code 2, while a click on B, or
                        // on A while paused, goes on to the play branch below.
                        if (!(!AudioPlayerClient.getInstance().isPlaying() || StringUtils.isEmpty(audioAlbumId) || !StringUtils.equals(audioAlbumId, playingAlbumId()))) {
                            AudioPlayerClient.getInstance().pauseAudios();
                            AudioStats.getInstance();
                            AudioStats.reportCardClick(2, channelId);
                            break;
                        }
                        audioBean = (AudioTrackBean) params.get(ParamKeys.AUDIO_BEAN);
                        holder = AudioModelHolder.AudioModelHubHolder.getInstance();
                        // The track joins the player's list before play is called with
                        // its id.
                        AudioPlayerClient.getInstance().updatePlaylist(AudioUtils.toAudioTracks(java.util.Collections.singletonList(audioBean)));
                        // The widget is told to switch to play before the player is asked to start
                        // the track.
                        this.contentWidget.onSwitchToPlay();
                        AudioPlayerClient.getInstance().play(audioBean.getId(), 0);
                        AudioStats.getInstance();
                        AudioStats.reportCardClick(0, channelId);
                        break;
                    }
                    break;
                default:
                    // Any other action id goes to the card's observer, and its answer is returned
                    // unchanged.
                    return this.observer.handleAction(actionId, params, result);
            }
            handled = true;
        }
        if (handled) {
            return handled;
        }
        return this.observer.handleAction(actionId, params, result);
    }

    @Override
    public final boolean processCommand(int command, Params globalParams, Params params) {
        // Before initContent has created the widget, commands are reported as not handled.
        if (this.contentWidget == null) {
            return false;
        }
        return this.contentWidget.processCommand(command, globalParams, params);
    }

    /**
     * The album of the track the player holds, or null when it holds none.
     */
    private static String playingAlbumId() {
        com.uc.infoflow.business.audios.notification.AudioTrack track = AudioPlayerClient.getInstance().getCurrentAudioTrack();
        return track != null ? track.getAlbumId() : null;
    }
}
