/*
 * Card body that shows a title, a subtitle and a carousel of audios, and on a click opens either
 * the player page or a playlist dialog. bindData builds two lists from the article's album
 * sub-items: items holds the first audio of each album, and the carousel holds every audio. The
 * constructor registers the view with the shared AudioPlayerClient, so play callbacks move the
 * carousel selection and close the dialog. onClick relies on the items, texts and ids that
 * bindData stores, and findStartAudio picks a track from the player's playlist and starts it with
 * source 12.
 */
package com.uc.infoflow.channel.widget.yousheng.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.ContentDialog;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 有声FM卡片
 */
public final class YoushengFmView extends FrameLayout implements View.OnClickListener, IUiObserver, IAudioPlayCallbackListener {

    /**
     * Holds the first audio of each album, in article order, with its title replaced by the album
     * title. It feeds the playlist dialog, the player playlist and the click check.
     */
    List   items = new ArrayList();

    /**
     * Receives action 415 when a click should switch to the player page.
     */
    IUiObserver uiObserver;

    CarouselView fmPanel;

    CardTitleView titleView;
    CardTitleView subtitleView;

    /**
     * These four values are set by bindData and read only by onClick. The texts fall back to
     * string resources when the article leaves them empty.
     */
    private String titleText;
    private String subtitleText;
    private String contentId;
    private String refId;
    /**
     * A new panel and dialog are made on each click that shows the list. handleAction 473 and
     * onAudioPlayCallBack dismiss the dialog.
     */
    private ChoicePanel playlistView;
    private ContentDialog playlistDialog;

    /**
     * Picks the audio to start with: the first track whose progress is at most 55,
     * otherwise the first item of the card.
     */
    static AudioTrackBean findStartAudio(YoushengFmView view) {
        AudioTrackBean bean = null;
        HashMap progressMap = AudioPlayerClient.getInstance().getProgressList();
        List tracks = AudioPlayerClient.getInstance().getPlaylist();
        // When the player has no playlist, nothing is played and null is returned.
        if (tracks != null) {
            Iterator iterator = tracks.iterator();
            String audioId = view.items.size() > 0 ? ((AudioInfo) view.items.get(0)).id : "";
            AudioTrackBean firstBean = AudioUtils.trackBeanFromArticle((AudioInfo) view.items.get(0));
            AudioTrack track = null;
            if (iterator != null) {
                while (iterator.hasNext()) {
                    track = (AudioTrack) iterator.next();
                    // A track qualifies only if its own progress and its entry in the progress map
                    // are both at most 55; a missing map entry counts as passing. For example,
                    // progress 30 with a map value of 80 is skipped.
                    if (track != null && track.getProgress() <= 55
                            && (progressMap.get(track.getId()) == null || (Float) progressMap.get(track.getId()) <= 55.0F)) {
                        audioId = track.getId();
                        bean = AudioUtils.trackBeanFromTrack(track);
                        break;
                    }
                }
            }
            // The id played is the matching track's id, or the first item's id when no track
            // qualified, even though the returned bean may then be firstBean.
            bean = bean != null ? bean : firstBean;
            // The value 12 passed here is the same value onClick compares AudioStats enterType
            // against.
            AudioPlayerClient.getInstance().play(audioId, 12);
        }
        return bean;
    }

    public YoushengFmView(Context context) {
        super(context);
        // The padding is set on the whole frame, so both the text column and the right-aligned
        // carousel are inset by it.
        final int hp = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        setPadding(hp, 0, hp, 0);

        // The text column and the carousel share the frame; the titles are single-line and
        // ellipsized, and the carousel sits at the right edge.
        LinearLayout vb = new LinearLayout(getContext());
        vb.setOrientation(LinearLayout.VERTICAL);
        vb.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams vblp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vblp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        final int vMargin = ResTools.getDimenInt(R.dimen.infoflow_textcard_margin_vertical);
        vblp.topMargin = vMargin;
        vblp.bottomMargin = vMargin;
        addView(vb, vblp);

        titleView = new CardTitleView(getContext());
        titleView.setExtraSize(3.0F);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // These default texts stay until bindData receives a non-empty header title or article
        // title.
        titleView.setText(ResTools.getUCString(R.string.yousheng_fm));
        titleView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vb.addView(titleView, tvlp);

        subtitleView = new CardTitleView(getContext());
        subtitleView.setExtraSize(-3.0F);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setText(ResTools.getUCString(R.string.yousheng_fm_subtitle));
        subtitleView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams stvlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stvlp.topMargin = ResTools.dpToPxI(4.0F);
        vb.addView(subtitleView, stvlp);

        fmPanel = new CarouselView(getContext());
        LayoutParams fplp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fplp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(fmPanel, fplp);

        CarouselView panel = fmPanel;
        // Only the front slot's cover forwards its actions to this view, which is how action 473
        // reaches handleAction.
        if (panel.frontSlot != null) {
            panel.frontSlot.coverView.uiObserver = this;
        }

        // Play callbacks arrive through this registration for as long as the client keeps the
        // listener.
        AudioPlayerClient.getInstance().addPlayCallbackListener(YoushengFmView.this);

        // Any tap on the card lands in onClick with this view as the argument.
        setOnClickListener(YoushengFmView.this);
    }

    public final void bindData(ItemListArticle data) {
        // A null article leaves every view and field untouched.
        if (data != null) {
            List sourceArticles = data.getItems();
            // items is cleared only when the article has sub-items, so an empty list keeps the
            // previous items.
            if (sourceArticles != null && sourceArticles.size() > 0) {
                items.clear();
                Iterator ita = sourceArticles.iterator();
                while (ita.hasNext()) {
                    ArticleSubItem subItem = (ArticleSubItem) ita.next();
                    if (subItem instanceof AlbumChannelItem) {
                        List audios = ((AlbumChannelItem) subItem).audios;
                        if (audios != null && audios.size() > 0) {
                            ((AudioInfo) audios.get(0)).title = ((AlbumChannelItem) subItem).title;
                            items.add(audios.get(0));
                        }
                    }
                }
            }

            // An empty header title keeps the text already shown.
            if (StringUtils.isNotEmpty(data.getHeaderInfo().title)) {
                titleView.setText(data.getHeaderInfo().title);
            }

            if (StringUtils.isNotEmpty(data.getTitle())) {
                subtitleView.setText(data.getTitle());
            }

            CarouselView panel = fmPanel;
            List panelArticles = data.getItems();
            // As with items, the carousel list is replaced only when sub-items exist.
            if (panelArticles != null && panelArticles.size() > 0) {
                panel.audioList.clear();
                Iterator panelIt = panelArticles.iterator();
                while (panelIt.hasNext()) {
                    ArticleSubItem subItem = (ArticleSubItem) panelIt.next();
                    if (subItem instanceof AlbumChannelItem) {
                        List audios = ((AlbumChannelItem) subItem).audios;
                        if (audios != null && audios.size() > 0) {
                            // Every audio of each album is added, so the lists can differ. For
                            // example, albums with 3 and 2 audios give items a size of 2 and the
                            // carousel a size of 5.
                            panel.audioList.addAll(audios);
                        }
                    }
                }
                if (panel.audioList != null && panel.audioList.size() > 0) {
                    String currentId = AudioPlayerClient.getInstance().getCurrentUri();
                    // The carousel selects the audio the player currently holds if it is in the
                    // list, otherwise the first audio.
                    panel.selectAudio(!AudioUtils.contains(currentId, panel.audioList) ? panel.audioList.get(0).id : currentId);
                }
            }

            // The subtitle fallback here is fm_analyse_subtitle, not the yousheng_fm_subtitle
            // shown before binding.
            titleText = StringUtils.isNotEmpty(data.getHeaderInfo().title) ? data.getHeaderInfo().title : ResTools.getUCString(R.string.yousheng_fm);
            subtitleText = StringUtils.isNotEmpty(data.getTitle()) ? data.getTitle() : ResTools.getUCString(R.string.fm_analyse_subtitle);
            contentId = data.getId();
            // The last update time, as text, is passed to buildPlaylist as the reference id.
            refId = String.valueOf(data.getLastUpdateTime());
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params ret) {
        // Action 473 only closes an open playlist dialog. Returning false always leaves the action
        // unhandled for the caller.
        if (action == 473 && playlistDialog != null && playlistDialog.isShowing()) {
            playlistDialog.dismiss();
        }
        return false;
    }

    // click the fm entrance, show music play list pop window.
    @Override
    public final void onClick(View v) {
        // Clicks on child views are ignored here.
        if (v == YoushengFmView.this) {
            String audioId = AudioPlayerClient.getInstance().getCurrentUri();
            // All three must hold: audio is playing, it was entered with type 12, and its uri is
            // one of the first-audio items, not just any carousel audio.
            if (AudioPlayerClient.getInstance().isPlaying() && AudioStats.getInstance().enterType == 12
                && AudioUtils.contains(audioId, items)) {
                // switch to the player page when the audio playing in the player page now.
                Params para = Params.obtain();
                // The Params is recycled right after the synchronous handleAction call, and a null
                // uiObserver would throw here.
                uiObserver.handleAction(415, para, null);
                para.recycle();
                AudioTrack track = AudioPlayerClient.getInstance().getCurrentAudioTrack();
                // The player-entry report uses type 6 and the current track's article id, or an
                // empty id when there is no track.
                AudioStats.getInstance().reportPlayerEnter(6, track != null ? track.getArticleId() : "");
            } else {
                // When offline, only a toast is shown; no playlist is set and no dialog opens.
                if (!NetworkUtil.isNetworkConnected()) {
                    final String text = ResTools.getUCString(R.string.share_send_failed_network_error);
                    ToastManager.getInstance().show(text, 1);
                } else {
                    // show fm list.
                    AudioPlayerClient.getInstance().setPlaylistFrom(AudioUtils.buildPlaylist(items, contentId, refId), 1);
                    playlistDialog = new ContentDialog(getContext());

                    playlistView = new ChoicePanel(getContext(), YoushengFmView.this);
                    ChoicePanel panel = playlistView;
                    AnimationEndListener endListener = new AnimationEndListener(YoushengFmView.this);
                    panel.titleView.setText(titleText);
                    panel.subtitleView.setText(subtitleText);
                    if (items != null && items.size() > 0) {
                        for (int index = 0; index < items.size(); index++) {
                            // totalDuration becomes the sum of all item durations and is the
                            // divisor for each bar's width.
                            panel.totalDuration = ((AudioInfo) items.get(index)).duration + panel.totalDuration;
                        }
                        if (panel.itemViews != null) {
                            panel.itemViews.clear();
                        }
                        // The width available to the bars is the window width less 66dp on each
                        // side.
                        float availableWidth = HardwareUtil.windowWidth - ResTools.dpToPxI(66.0F) * 2;
                        for (int index = 0; index < items.size(); index++) {
                            ChoicePanel.PanelItemView itemView = panel.new PanelItemView(panel.getContext(), index, (AudioInfo) items.get(index));
                            panel.itemViews.add(itemView);
                            // item width is proportional to its share of the total duration
                            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams((int) (((AudioInfo) items.get(index)).duration
                                    * 1.0F / panel.totalDuration * availableWidth), ViewGroup.LayoutParams.MATCH_PARENT);
                            itemLp.leftMargin = ResTools.dpToPxI(2.0F);
                            // Weight 1 on every bar shares any leftover container width equally
                            // among them.
                            itemLp.weight = 1.0F;
                            panel.itemContainer.addView(itemView, itemLp);
                        }
                        // The entrance animation runs only when there are items; otherwise the
                        // dialog shows just the two titles.
                        panel.startEntranceAnimation(endListener);
                    }
                    playlistDialog.setContent(playlistView, null).show();
                }
            }
        }
    }

    // #### 播放器监听range []

    @Override
    public final void onAudioPrepareCallBack(String audioid) {
    }

    @Override
    public final void onAudioPlayCallBack(String audioid) {
        // The carousel follows the playing audio only when that audio is in its list.
        if(AudioUtils.contains(audioid, fmPanel.audioList)){
            fmPanel.selectAudio(audioid);
        }
        // A dialog is closed when any audio starts playing, checked through playlistView because
        // both fields are set together in onClick.
        if(playlistView != null)
            playlistDialog.dismiss();
    }

    /**
     * The remaining player callbacks leave the card unchanged.
     */
    @Override
    public final void onVpsStartCallback(String audioid) {

    }

    @Override
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {

    }

    @Override
    public final void onAudioPauseCallBack(String audioid) {

    }

    @Override
    public final void onAudioCompleteCallBack(String audioid) {
        
    }

    @Override
    public final void onAudioErrorCallBack(String audioid, int cause, int extra) {

    }

    // #### 播放器监听range ]

}
