/*
 * Wraps one audio card widget in an info-flow card, checks that bound data is a XIMALAYA
 * ItemListArticle before passing it on, and turns action 384 into player calls: pausing the track
 * already playing, or replacing the playlist and starting the chosen track. Theme changes, unbinds
 * and commands are passed to the widget, and actions the card does not consume go to the inherited
 * observer.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.string.StringUtils;

public final class XimalayaInfoFlowCard extends AbstractInfoFlowCard {
    private IXmlyCardBaseWidget widget;
    /**
     * Left at 2 and not reassigned in this class, so initContent builds an AudioPlayerController
     * rather than the grid widget.
     */
    private int widgetType = 2;

    public XimalayaInfoFlowCard(Context context) {
        super(context);
        NotificationCenter.getInstance().register(this, NotificationIds.AUDIO_CARD_UPDATE);
    }

    @Override
    public final int getCardType() {
        return CardType.XIMALAYA;
    }

    @Override
    public final void initContent(Context context) {
        if (this.widgetType == 1) {
            this.widget = new XimalayaGridCardWidget(getContext());
        } else {
            this.widget = new AudioPlayerController(getContext());
        }
        addView((View) this.widget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The card becomes the widget's observer, so widget actions come back through handleAction
        // below.
        this.widget.setUiObserver(this);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.widget.onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        boolean validType = false;
        // Any article that is not an ItemListArticle whose data type is XIMALAYA is rejected with
        // a RuntimeException naming both types instead of being bound.
        if (channelArticle != null && (channelArticle instanceof ItemListArticle) && CardType.XIMALAYA == channelArticle.getDataType()) {
            validType = true;
        }
        if (validType) {
            this.pendingBind = false;
            setBindState(true);
            this.widget.bind(position, channelArticle);
            return;
        }
        throw new RuntimeException("Invalid card data. DataType:" + channelArticle.getDataType() + " CardType:" + CardType.XIMALAYA);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean handled = false;
        switch (actionId) {
            case 384:
                // Without an AUDIO_ID the action is still consumed, but nothing is played or
                // paused.
                if (params.get(ParamKeys.AUDIO_ID) != null) {
                    String audioId = (String) params.get(ParamKeys.AUDIO_ID);
                    int position;
                    if (params.get(ParamKeys.POSITION) != null) {
                        position = ((Integer) params.get(ParamKeys.POSITION)).intValue();
                    } else {
                        position = 0;
                    }
                    // Clicking the track that is currently playing pauses it and reports a click
                    // of kind 2; the match compares the id with the player's current URI.
                    if (AudioPlayerClient.getInstance().isPlaying() && StringUtils.isNotEmpty(audioId) && StringUtils.equals(audioId, AudioPlayerClient.getInstance().getCurrentUri())) {
                        AudioPlayerClient.getInstance().pauseAudios();
                        AudioStats.getInstance();
                        AudioStats.reportCardClick(2, position);
                        handled = true;
                        break;
                    }
                    // Otherwise the player's playlist becomes just the AUDIO_BEAN track, the
                    // widget then gets to install its own playlist, a click of kind 0 is reported,
                    // and playback starts on that bean's id at offset 0.
                    AudioTrackBean audioTrackBean = (AudioTrackBean) params.get(ParamKeys.AUDIO_BEAN);
                    AudioPlayerClient.getInstance().updatePlaylist(AudioUtils.toAudioTracks(java.util.Collections.singletonList(audioTrackBean)));
                    this.widget.onSwitchToPlay();
                    AudioStats.getInstance();
                    AudioStats.reportCardClick(0, position);
                    AudioPlayerClient.getInstance().play(audioTrackBean.getId(), 0);
                }
                handled = true;
                break;
            default:
                break;
        }
        if (handled) {
            return true;
        }
        // Actions other than 384 go to the inherited observer.
        return observer.handleAction(actionId, params, result);
    }

    @Override
    public final void unbind() {
        this.widget.unbind();
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        // Commands that arrive before initContent creates the widget report false.
        return this.widget == null ? false : this.widget.processCommand(commandId, params, result);
    }
}
