/*
 * Builds and runs a feed card that lists an album's audio tracks three at a time over a background
 * image that changes with the time of day, with a header, a round player view and a footer. bind
 * flattens the card's album items into a playlist of AudioTrack. It trims that list to whole
 * pages, restores the page last shown from the item marked with state 3, and hands the playlist to
 * AudioPlayerClient. The player and the three row views report to handleAction on this object,
 * which records stats, plays or pages tracks, and forwards other events to the observer given to
 * setUiObserver. The tracks list and selectedIndex are shared by bind, selectTrack, onClick and
 * handleAction.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.RoundRectImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.StatGate;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.audio.AudioPlayerView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class AudioPlayerController extends LinearLayout implements View.OnClickListener, InfoFlowDownloadListener, IUiObserver, IXmlyCardBaseWidget {
    /**
     * Set from the card's URL in bind; the footer opens it only when the card's title block allows
     * jumping.
     */
    private String pageUrl;
    private RoundRectImageView bgImage;
    private LinearLayout headerView;
    private ItemListArticle cardData;
    CardTitleView titleView;
    private CardTitleView offlineTag;
    /**
     * Flat playlist of AudioTrack built in bind; shown in pages of three, starting at indices 0,
     * 3, 6 and so on.
     */
    private ArrayList tracks = new ArrayList();
    /**
     * Index of the first track on the page now shown, always a multiple of three, or -1 right
     * after bind so the next selectTrack rebinds the rows.
     */
    private int selectedIndex = -1;
    private IUiObserver uiObserver;
    private LinearLayout trackContainer;
    /**
     * Filled in bind from the card's last update time and passed as the id argument of every card
     * click stat.
     */
    private long albumId;
    /**
     * Loads the card's image URL into bgImage; this wrapper, not bgImage itself, is what sits in
     * the layout.
     */
    private NetImageWrapper netImage;
    AudioItemView firstTrackView;
    AudioItemView secondTrackView;
    AudioItemView thirdTrackView;
    AudioPlayerView playerView;
    private TextView changeBatchText;
    private TextView footerText;
    private ImageView footerArrow;
    FrameLayout footerView;
    /**
     * Translucent rounded layer drawn between the background image and the track rows; its color
     * is set in onThemeChanged.
     */
    View overlayView;

    // Entrance animation shown the first time the card is displayed
    static void playAppearAnimation(AudioPlayerController controller) {
        // Every animator runs in one playTogether set, so the staggering comes only from start
        // delays: title at 200 ms and rows at 300, 400 and 500 ms. Background and overlay take 800
        // ms and the player 500 ms.
        AnimatorSet set = new AnimatorSet();
        // Scale is set before the set starts so the background and overlay sit at half size from
        // the first frame rather than jumping from full size.
        controller.bgImage.setScaleX(0.5f);
        controller.bgImage.setScaleY(0.5f);
        controller.overlayView.setScaleX(0.5f);
        controller.overlayView.setScaleY(0.5f);
        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(controller.bgImage, "alpha", new float[]{0.0f, 1.0f});
        bgAlpha.setDuration(800);
        ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(controller.bgImage, "scaleX", new float[]{0.5f, 1.0f});
        bgScaleX.setInterpolator(new AnimInterpolator());
        bgScaleX.setDuration(800);
        ObjectAnimator bgScaleY = ObjectAnimator.ofFloat(controller.bgImage, "scaleY", new float[]{0.5f, 1.0f});
        bgScaleY.setInterpolator(new AnimInterpolator());
        bgScaleY.setDuration(800);
        ObjectAnimator overlayAlpha = ObjectAnimator.ofFloat(controller.overlayView, "alpha", new float[]{0.0f, 1.0f});
        overlayAlpha.setDuration(800);
        ObjectAnimator overlayScaleX = ObjectAnimator.ofFloat(controller.overlayView, "scaleX", new float[]{0.5f, 1.0f});
        overlayScaleX.setInterpolator(new AnimInterpolator());
        overlayScaleX.setDuration(800);
        ObjectAnimator overlayScaleY = ObjectAnimator.ofFloat(controller.overlayView, "scaleY", new float[]{0.5f, 1.0f});
        overlayScaleY.setInterpolator(new AnimInterpolator());
        overlayScaleY.setDuration(800);
        ObjectAnimator playerAlpha = ObjectAnimator.ofFloat(controller.playerView, "alpha", new float[]{0.0f, 1.0f});
        playerAlpha.setDuration(500);
        ObjectAnimator playerScaleX = ObjectAnimator.ofFloat(controller.playerView, "scaleX", new float[]{0.0f, 1.0f});
        playerScaleX.setDuration(500);
        playerScaleX.setInterpolator(new AnimInterpolator());
        ObjectAnimator playerScaleY = ObjectAnimator.ofFloat(controller.playerView, "scaleY", new float[]{0.0f, 1.0f});
        playerScaleY.setDuration(500);
        // ShowStartListener is attached to the player's Y-scale animator only.
        playerScaleY.addListener(new ShowStartListener(controller));
        playerScaleY.setInterpolator(new AnimInterpolator());
        // Centre pivots make the player grow out of its own middle. The title's pivot comes from
        // the card's size, but its animators change only alpha and translationX, so scale pivots
        // do not affect it.
        ViewHelper.setPivotX(controller.playerView, controller.playerView.getWidth() / 2);
        ViewHelper.setPivotY(controller.playerView, controller.playerView.getHeight() / 2);
        ViewHelper.setPivotX(controller.titleView, controller.getWidth() / 2);
        ViewHelper.setPivotY(controller.titleView, controller.getHeight() / 2);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(controller.titleView, "alpha", new float[]{0.0f, 1.0f});
        titleAlpha.setDuration(500);
        titleAlpha.setInterpolator(new AnimInterpolator());
        titleAlpha.setStartDelay(200);
        // The title slides 15 dp from the right back to its resting place while fading in.
        ObjectAnimator titleTranslation = ObjectAnimator.ofFloat(controller.titleView, "TranslationX",
                new float[]{ResTools.dpToPxI(15.0f), 0.0f});
        titleTranslation.setDuration(500);
        titleTranslation.setStartDelay(200);
        titleTranslation.setInterpolator(new AnimInterpolator());
        ObjectAnimator footerAlpha = ObjectAnimator.ofFloat(controller.footerView, "alpha", new float[]{0.0f, 1.0f});
        footerAlpha.setDuration(500);
        footerAlpha.setInterpolator(new AnimInterpolator());
        // Delays step by 100 ms so the rows appear top to bottom, each sliding and fading over 500
        // ms.
        List firstTrackAnimators = controller.createFadeInAnimators(controller.firstTrackView, 300);
        List secondTrackAnimators = controller.createFadeInAnimators(controller.secondTrackView, 400);
        List thirdTrackAnimators = controller.createFadeInAnimators(controller.thirdTrackView, 500);
        List animators = new ArrayList();
        animators.add(bgAlpha);
        animators.add(bgScaleX);
        animators.add(bgScaleY);
        animators.add(overlayAlpha);
        animators.add(overlayScaleX);
        animators.add(overlayScaleY);
        animators.add(playerScaleX);
        animators.add(playerScaleY);
        animators.add(playerAlpha);
        animators.add(titleAlpha);
        animators.add(titleTranslation);
        animators.add(footerAlpha);
        animators.addAll(firstTrackAnimators);
        animators.addAll(secondTrackAnimators);
        animators.addAll(thirdTrackAnimators);
        // The list mixes background, overlay, player, title, footer and the six row animators (two
        // per row) into a single set started at once.
        set.playTogether(animators);
        set.start();
    }

    /**
     * Builds a vertical layout: a FrameLayout that stacks the header, the image block with its
     * rows and the player, followed by the footer row.
     */
    public AudioPlayerController(Context context) {
        super(context);
        setOrientation(VERTICAL);

        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout);

        headerView = new LinearLayout(getContext());
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        // The 14 dp top padding matches the player's top margin, so the title row and the player
        // start at the same height.
        headerView.setPadding(0, ResTools.dpToPxI(14), 0, 0);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        headerParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.addView(headerView, headerParams);

        // Header clicks land in onClick and send the same action as the footer's fallback branch.
        headerView.setOnClickListener(this);

        titleView = new CardTitleView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setExtraSize(2.0f);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.LEFT);
        titleView.setIncludeFontPadding(false);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        headerView.addView(titleView, titleParams);

        offlineTag = new CardTitleView(getContext());
        offlineTag.setEllipsize(TextUtils.TruncateAt.END);
        offlineTag.setExtraSize(-4.0f);
        offlineTag.setMaxLines(1);
        offlineTag.setGravity(Gravity.LEFT);
        offlineTag.setText(ResTools.getUCString(R.string.ximalaya_card_offlined));
        // Hidden at first; bind later switches it to INVISIBLE, so it keeps its width in the
        // header without being drawn.
        offlineTag.setVisibility(View.GONE);
        LayoutParams offlineParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        offlineParams.gravity = Gravity.CENTER_VERTICAL;
        offlineParams.leftMargin = ResTools.dpToPxI(4);
        headerView.addView(offlineTag, offlineParams);

        // Image block top offset: 14 dp twice plus 18 dp, about 46 dp, converted to pixels part by
        // part, so it clears the header row.
        int imageTopMargin = ResTools.dpToPxI(14) * 2 + ResTools.dpToPxI(18);
        int trackPadding = ResTools.dpToPxI(10);

        FrameLayout imageLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.topMargin = imageTopMargin;
        imageParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        imageParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        frameLayout.addView(imageLayout, imageParams);

        bgImage = new RoundRectImageView(getContext());
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImage.enableRoundCorner();
        bgImage.setCornerRadius(ResTools.dpToPxI(2));
        // The wrapper owns bgImage and loads remote images into it; the true argument is passed as
        // given.
        netImage = new NetImageWrapper(getContext(), bgImage, true);
        FrameLayout.LayoutParams netImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        netImageParams.gravity = Gravity.CENTER;
        imageLayout.addView(netImage, netImageParams);

        overlayView = new View(getContext());
        // The overlay reuses the same LayoutParams object as netImage, so both fill the image
        // block, and a change to one changes both.
        imageLayout.addView(overlayView, netImageParams);

        trackContainer = new LinearLayout(getContext());
        // Rows are inset by the standard 12 margin at the sides and 10 dp above and below, and
        // centred over the image.
        trackContainer.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), trackPadding, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), trackPadding);
        trackContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams trackParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trackParams.gravity = Gravity.CENTER;
        imageLayout.addView(trackContainer, trackParams);

        // Each row view gets its fixed slot position 0, 1 or 2 at construction; selectTrack later
        // binds tracks into these slots.
        firstTrackView = new AudioItemView(getContext(), 0);
        trackContainer.addView(firstTrackView);

        secondTrackView = new AudioItemView(getContext(), 1);
        LayoutParams secondTrackParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 6 dp gap separates the second and third rows from the row above.
        secondTrackParams.topMargin = ResTools.dpToPxI(6);
        trackContainer.addView(secondTrackView, secondTrackParams);

        thirdTrackView = new AudioItemView(getContext(), 2);
        LayoutParams thirdTrackParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdTrackParams.topMargin = ResTools.dpToPxI(6);
        trackContainer.addView(thirdTrackView, thirdTrackParams);

        int playerSize = ResTools.dpToPxI(82);
        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(playerSize, playerSize);
        // The 82dp player overlaps the right end of the header row.
        playerParams.gravity = Gravity.TOP | Gravity.RIGHT;
        playerParams.topMargin = ResTools.dpToPxI(14);
        playerParams.rightMargin = ResTools.dpToPxI(13);
        playerView = new AudioPlayerView(getContext());
        // Turned off here; the play animation is started and stopped explicitly in processCommand.
        playerView.autoAnimate = false;
        frameLayout.addView(playerView, playerParams);

        int paddingSize = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        ResTools.getDimen(R.dimen.infoflow_common_dimen_8);

        footerView = new FrameLayout(getContext());
        footerView.setPadding(paddingSize, paddingSize, paddingSize, ResTools.dpToPxI(13));

        changeBatchText = new TextView(getContext());
        // The size is taken as pixels.
        changeBatchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_special_foot_text_size));
        changeBatchText.setSingleLine();
        changeBatchText.setEllipsize(TextUtils.TruncateAt.END);
        changeBatchText.setText(ResTools.getUCString(R.string.audio_card_change_batch));
        changeBatchText.setGravity(Gravity.CENTER);
        changeBatchText.setPadding(0, 0, paddingSize, 0);
        FrameLayout.LayoutParams changeBatchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        changeBatchParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        footerView.addView(changeBatchText, changeBatchParams);

        changeBatchText.setOnClickListener(this);

        footerText = new TextView(getContext());
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_special_foot_text_size));
        footerText.setSingleLine();
        footerText.setEllipsize(TextUtils.TruncateAt.END);
        // Style value 2 is Typeface.ITALIC, applied on top of the view's current typeface.
        footerText.setTypeface(footerText.getTypeface(), 2);
        footerText.setText(ResTools.getUCString(R.string.ximalaya_three_line_card_ext));
        // Capped at half the window width so the ellipsized footer text stays on the right side,
        // away from the change-batch text on the left.
        footerText.setMaxWidth(HardwareUtil.windowWidth / 2);
        FrameLayout.LayoutParams footerTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerTextParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The right margin leaves room for the arrow at the right edge: the separator logo padding
        // plus 24 dp.
        footerTextParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_separator_logo_padding) + ResTools.dpToPxI(24);
        footerView.addView(footerText, footerTextParams);

        footerArrow = new ImageView(getContext());
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        footerView.addView(footerArrow, arrowParams);

        footerView.setOnClickListener(this);

        LayoutParams footerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(footerView, footerParams);
        // This object observes the player and all three rows, so their events reach handleAction
        // here before any are forwarded outward.
        playerView.uiObserver = this;
        firstTrackView.uiObserver = this;
        secondTrackView.uiObserver = this;
        thirdTrackView.uiObserver = this;

        // Only the morning image is checked. If PicZipManager does not have it yet, this card
        // registers for download updates so onUpdateDownloadStatus can redraw the background
        // later.
        if (PicZipManager.getInstance().getDrawable("xmly_morning_bg.jpg") == null) {
            PicZipManager.getInstance().addListener(this);
        }
    }

    @Override
    public final void bind(int index, ChannelArticle card) {
        // The card must be an ItemListArticle; any other ChannelArticle fails this cast.
        cardData = (ItemListArticle) card;
        albumId = cardData.getLastUpdateTime();
        titleView.setText(cardData.getTitle2().title);

        List<ArticleSubItem> subItems = cardData.getItems();
        // The playlist is rebuilt only when the card has items; otherwise the tracks from an
        // earlier bind stay in place.
        if (subItems != null && subItems.size() > 0) {
            tracks.clear();
            Iterator iterator = subItems.iterator();
            while (iterator.hasNext()) {
                ArticleSubItem current = (ArticleSubItem) iterator.next();
                if (current instanceof AlbumChannelItem) {
                    List<AudioInfo> audioInfos = ((AlbumChannelItem) current).audioInfos;
                    if (audioInfos != null && audioInfos.size() > 0) {
                        // Before building the playlist, each album item's title is written into
                        // its first AudioInfo, which changes the shared item data.
                        audioInfos.get(0).title = current.title;
                        tracks.addAll(AudioUtils.buildPlaylist(audioInfos
                                , cardData.getId()
                                , String.valueOf(cardData.getLastUpdateTime())
                        ));
                    }
                }
            }

            // Lists longer than three are cut to a whole number of pages by dropping tracks from
            // the end. For example, 8 tracks leave remainder 2 and shrink to 6, and 4 shrink to 3.
            // Lists of 1 to 3 tracks are kept as they are.
            int remainder = tracks.size() % 3;
            if (remainder != 0 && tracks.size() > 3) {
                for (int i = 0; i < remainder; i++) {
                    tracks.remove(tracks.size() - 1);
                }
            }

            // The change-batch button shows only for more than one page: (size - 1) / 3 > 0 means
            // at least 4 tracks, which after trimming means 6 or more. With 3 tracks, (3 - 1) / 3
            // = 0 and it is hidden.
            if ((tracks.size() - 1) / 3 > 0) {
                changeBatchText.setVisibility(View.VISIBLE);
            } else {
                changeBatchText.setVisibility(View.GONE);
            }
        }

        // Looks for the first album item marked with state 3, which selectTrack sets on the item
        // whose first audio starts the page shown. That audio id restores the page; it stays empty
        // when no item has the mark.
        String trackId = "";
        if (cardData != null) {
            List<ArticleSubItem> items = cardData.getItems();
            if (items != null && items.size() > 0) {
                for (ArticleSubItem item : items) {
                    if (item instanceof AlbumChannelItem) {
                        List<AudioInfo> infos = ((AlbumChannelItem) item).audioInfos;
                        if (infos != null && infos.size() > 0 && item.state == 3) {
                            trackId = infos.get(0).id;
                            break;
                        }
                    }
                }
            }
        }

        // Resetting selectedIndex makes the following selectTrack rebind the rows even when the
        // page index has not changed.
        selectedIndex = -1;
        selectTrack(trackId);
        // selectTrack already calls refreshSelection when it draws a new page, so the player may
        // be told twice; this call uses the id found from state 3.
        refreshSelection(trackId);

        List<ArticleSubItem> items = cardData.getItems();
        if (items != null && items.size() > 0) {
            AlbumChannelItem firstItem = (AlbumChannelItem) items.get(0);
            // State 0 marks an item that has not been shown yet. Its views are hidden, an
            // UpdateRunnable is posted to the UI thread after 100 ms, and the state moves to 1. A
            // later bind of the same item object then takes the else branch.
            if (firstItem != null && firstItem.state == 0) {
                // Scale 0 and alpha 0 match the start values used in playAppearAnimation, so
                // nothing flashes before the animation begins.
                playerView.setScaleY(0.0f);
                playerView.setScaleX(0.0f);

                View[] views = new View[]{bgImage, overlayView, playerView, titleView, footerView, firstTrackView, secondTrackView, thirdTrackView};
                for (View v : views) {
                    v.setAlpha(0.0f);
                }

                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new UpdateRunnable(this), 100);

                firstItem.state = 1;
                // Records state 1 for the item through ArticleDbManager, in the same way
                // selectTrack records 1 and 3.
                ArticleDbManager.getInstance().sendRemoveByName(firstItem.id, 1);
            } else {
                // Cards seen before skip the entrance and show the player at once.
                playerView.showImmediately();
            }
        }

        // Stats report
        if (StatGate.shouldStat(cardData.getId())) {
            // Track titles are joined with ">>" including a trailing one, the same format
            // buildTrackTitles produces; for example, tracks "A" and "B" give "A>>B>>".
            StringBuffer sb = new StringBuffer();
            Iterator<AudioTrack> it = tracks.iterator();
            while (it.hasNext()) {
                AudioTrack track = it.next();
                sb.append(track.getTitle()).append(">>");
            }
            AudioStats.getInstance();
            AudioStats.reportCardLoad(tracks, cardData.getLastUpdateTime(), sb.toString());
        }

        offlineTag.setVisibility(View.INVISIBLE);

        ItemListArticle card3 = cardData;
        // Footer text falls back to the built-in string when the card has no title.
        if (StringUtils.isNotEmpty(card3.getTitle())) {
            footerText.setText(card3.getTitle());
        } else {
            footerText.setText(ResTools.getUCString(R.string.ximalaya_three_line_card_ext));
        }

        pageUrl = card3.getUrl();

        HtmlImageInfo imageInfo = null;
        String imageUrl = null;
        float aspectRatio = 0.0f;

        // The first tag supplies the image. Its ratio is height over width; for example, 300 by
        // 600 gives 0.5. The ratio stays 0 when there are no tags.
        List<HtmlImageInfo> imageInfos = card3.getTags();
        if (imageInfos != null && imageInfos.size() > 0) {
            imageInfo = imageInfos.get(0);
            imageUrl = imageInfo.url;
            aspectRatio = (1.0f * imageInfo.height) / imageInfo.width;
        }

        // Image width is the screen width minus two side margins; a 1080 px screen with 36 px
        // margins gives 1008. A ratio of 0.5 then makes it 504 px tall; with ratio 0 the height
        // stays 130 dp.
        if (imageInfo != null && StringUtils.isNotEmpty(imageUrl)) {
            int screenWidth = HardwareUtil.screenWidth;
            int imageWidth = screenWidth - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2;
            int imageHeight = ResTools.dpToPxI(130);
            if (aspectRatio != 0.0f) {
                imageHeight = (int) (aspectRatio * imageWidth);
            }
            netImage.setImageSize(imageWidth, imageHeight);
            netImage.setImageUrl(imageUrl);
        }
        // Sync tracks with AudioPlayerClient
        AudioPlayerClient.getInstance().updatePlaylist(tracks);
    }

    // Shows the page of three tracks that contains the given track
    final void selectTrack(String targetId) {
        // Stays 0 when the id is not found, so an unknown or empty id shows the first page.
        int targetIndex = 0;
        int trackCount = tracks.size();

        // Find the target track in the list
        for (int i = 0; i < trackCount; i++) {
            AudioTrack track = (AudioTrack) tracks.get(i);
            if (track.Equals(null, targetId)) {
                targetIndex = i;
                break;
            }
        }

        // Holds whenever the list is non-empty; an empty list leaves the rows and selectedIndex
        // untouched.
        if (targetIndex < tracks.size()) {
            // Rounds down to the page start; for example, index 7 gives 7 / 3 * 3 = 6.
            int pageStart = (targetIndex / 3) * 3;

            // Nothing is redrawn when the target is on the page already shown.
            if (pageStart != selectedIndex) {
                String trackId = ((AudioTrack) tracks.get(pageStart)).getId();

                // Update cardData items
                if (cardData != null) {
                    List items = cardData.getItems();
                    if (items != null && items.size() > 0) {
                        Iterator iter = items.iterator();
                        while (iter.hasNext()) {
                            Object next = iter.next();
                            if (next instanceof AlbumChannelItem) {
                                AlbumChannelItem item = (AlbumChannelItem) next;
                                List infos = item.audioInfos;
                                if (item.state == 3) {
                                    item.state = 1;
                                    ArticleDbManager.getInstance().sendRemoveByName(item.id, 1);
                                }
                                if (infos != null && infos.size() > 0) {
                                    AudioInfo info = (AudioInfo) infos.get(0);
                                    if (StringUtils.equals(trackId, info.id)) {
                                        item.state = 3;
                                        ArticleDbManager.getInstance().sendRemoveByName(item.id, 3);
                                    }
                                }
                            }
                        }
                    }
                }

                String selTrackId = ((AudioTrack) tracks.get(pageStart)).getId();
                refreshSelection(selTrackId);
                // Updated after refreshSelection so that a repeat call for the same page skips the
                // work above.
                selectedIndex = pageStart;

                // Bind audio item views
                if (tracks.size() > pageStart && tracks.get(pageStart) != null) {
                    firstTrackView.bindTrack((AudioTrack) tracks.get(pageStart), pageStart);
                } else {
                    // A slot is hidden when the page has fewer than three tracks.
                    firstTrackView.setVisibility(View.GONE);
                }

                if (tracks.size() > pageStart + 1 && tracks.get(pageStart + 1) != null) {
                    // Made visible again because an earlier, shorter page may have hidden this
                    // slot; that happens only with one or two tracks in total.
                    secondTrackView.setVisibility(View.VISIBLE);
                    secondTrackView.bindTrack((AudioTrack) tracks.get(pageStart + 1), pageStart + 1);
                } else {
                    secondTrackView.setVisibility(View.GONE);
                }

                if (tracks.size() > pageStart + 2 && tracks.get(pageStart + 2) != null) {
                    thirdTrackView.setVisibility(View.VISIBLE);
                    thirdTrackView.bindTrack((AudioTrack) tracks.get(pageStart + 2), pageStart + 2);
                } else {
                    thirdTrackView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshSelection(String targetId) {
        // Picks the id to show in the player. The client's current uri wins if it belongs to this
        // card's tracks. Otherwise, an empty target falls back to the first track, and any other
        // target is used as given. For example, if track X is playing and is in the list, X is
        // shown whatever targetId is.
        String activeTrackId = AudioPlayerClient.getInstance().getCurrentUri();
        boolean found = false;

        for (int i = 0; i < tracks.size(); i++) {
            if (StringUtils.isNotEmpty(activeTrackId)) {
                String id = ((AudioTrack) tracks.get(i)).getId();
                if (StringUtils.equals(id, activeTrackId)) {
                    found = true;
                    break;
                }
            }
        }

        String playId;
        if (found) {
            playId = activeTrackId;
        } else if (StringUtils.isEmpty(targetId) && tracks != null && !tracks.isEmpty()) {
            playId = ((AudioTrack) tracks.get(0)).getId();
        } else {
            playId = targetId;
        }

        // Only the player's displayed id changes here; playback itself is not started in this
        // method.
        playAudio(playId);
    }

    @Override
    public final void onThemeChanged() {
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        firstTrackView.onThemeChange();
        secondTrackView.onThemeChange();
        thirdTrackView.onThemeChange();
        playerView.onThemeChange();
        updateBackground();

        footerText.setTextColor(ResTools.getColor("default_grayblue"));
        footerArrow.setImageDrawable(ResTools.getDrawable("infoflow_special_footer_enter.png"));

        // The overlay uses the RGB of the theme's black50 color at alpha 125 of 255, roughly half
        // opacity, with 4 dp rounded corners.
        int colorValue = ResTools.getColor("constant_black50");
        ShapeDrawable shapeDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(
                ResTools.dpToPxI(4), Color.argb(125, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue)));
        overlayView.setBackgroundDrawable(shapeDrawable);

        offlineTag.setTextColor(ResTools.getColor("default_gray50"));

        // A green bar 2 dp wide and 16 dp tall is drawn left of the offline label, 4 dp from the
        // text.
        ShapeDrawable dotDrawable = CustomizedUiUtils.getRectShapeDrawableWithWH(
                ResTools.getColor("constant_green"), ResTools.dpToPxI(2), ResTools.dpToPxI(16));
        offlineTag.setCompoundDrawables(dotDrawable, null, null, null);
        offlineTag.setCompoundDrawablePadding(ResTools.dpToPxI(4));

        changeBatchText.setTextColor(ResTools.getColor("default_grayblue"));
        Drawable refreshDrawable = ResTools.getDrawable("iconRefresh.png");
        // setCompoundDrawables draws with the drawable's own bounds, so the icon must be given its
        // 21 dp size first or it will not show properly.
        refreshDrawable.setBounds(0, 0, ResTools.dpToPxI(21), ResTools.dpToPxI(21));
        changeBatchText.setCompoundDrawables(
                refreshDrawable,
                null, null, null);
        changeBatchText.setCompoundDrawablePadding(ResTools.dpToPxI(4));
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void setUiObserver(IUiObserver observer) {
        // Receives every event handleAction does not consume, plus the footer and header actions;
        // it must be set before clicks or unhandled events arrive, since it is called without a
        // null check.
        uiObserver = observer;
    }

    @Override
    public final void onSwitchToPlay() {
    }

    @Override
    public final boolean processCommand(int command, Params params, Params results) {
        // Without a player view no command is handled. A known command with an unmatched state
        // value breaks out and still returns true; only unknown commands return false.
        if (playerView == null) {
            return false;
        }
        switch (command) {
            case 1: {
                // The list's scroll state: 1 and 2 both show the playing state; 0 shows idle.
                int state = ((Integer) params.get(ParamKeys.SCROLL_STATE)).intValue();
                if (state == 2 || state == 1) {
                    playerView.startPlayAnimation();
                    return true;
                } else if (state == 0) {
                    playerView.stopPlayAnimation();
                    return true;
                }
                break;
            }
            case 3: {
                // The window state: 3 shows the playing state; 1 and 2 show idle.
                int icon = ((Integer) params.get(ParamKeys.STATE)).intValue();
                if (icon == 3) {
                    playerView.startPlayAnimation();
                    return true;
                } else if (icon == 1 || icon == 2) {
                    playerView.stopPlayAnimation();
                    return true;
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Returns two 500 ms animators sharing one delay: alpha from 0 to 1 and a 15 dp slide back to
     * 0. The caller adds them to its own set. The pivot is set to the card's centre, but neither
     * animator uses it.
     */
    final List createFadeInAnimators(View view, long startDelay) {
        ViewHelper.setPivotX(view, (float) (getWidth() / 2));
        ViewHelper.setPivotY(view, (float) (getHeight() / 2));
        List animators = new ArrayList();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        alphaAnimator.setDuration(500);
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setInterpolator(new AnimInterpolator());
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "TranslationX", new float[]{(float) ResTools.dpToPxI(15), 0.0f});
        translationAnimator.setDuration(500);
        translationAnimator.setStartDelay(startDelay);
        translationAnimator.setInterpolator(new AnimInterpolator());
        animators.add(alphaAnimator);
        animators.add(translationAnimator);
        return animators;
    }

    @Override
    public final void onClick(View view) {
        Params params;
        if (changeBatchText == view) {
            // Paging needs at least two full pages, since tracks.size() / 3 > 1 means 6 or more
            // tracks.
            if (tracks.size() / 3 > 1) {
                int startIndex;
                // The next page start is selectedIndex + 3, wrapping to 0 past the end. With 9
                // tracks and selectedIndex 6: 6 / 3 + 1 = 3 is not above 3, so the start becomes
                // 9; that reaches the size, so it resets to 0. With selectedIndex 3 it becomes 6.
                if (selectedIndex / 3 + 1 > tracks.size() / 3) {
                    startIndex = 0;
                } else {
                    startIndex = selectedIndex + 3;
                }
                if (startIndex >= tracks.size()) {
                    startIndex = 0;
                }
                if (tracks.size() > startIndex) {
                    String trackId = ((AudioTrack) tracks.get(startIndex)).getId();
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(trackContainer, "alpha", new float[]{1.0f, 0.0f});
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(trackContainer, "alpha", new float[]{0.0f, 1.0f});
                    fadeOut.setDuration(400);
                    fadeIn.setDuration(500);
                    // The 400 ms fade-out carries the listener with the new page's first id, so
                    // the rows switch while hidden before the 500 ms fade-in.
                    fadeOut.addListener(new AnimEndListener(this, trackId));
                    animatorSet.playSequentially(new Animator[]{fadeOut, fadeIn});
                    animatorSet.setInterpolator(new AnimInterpolator());
                    animatorSet.start();
                }
            }
            AudioStats.getInstance();
            // The change-batch stat is reported on every tap, even when there are too few tracks
            // to page.
            AudioStats.reportCardItemClick(13, albumId, tracks, buildTrackTitles());
        } else if (footerView == view) {
            params = Params.obtain();
            // With jumping enabled and a page URL, action 6 carries the URL. Otherwise the footer
            // sends the same action 412 as the header.
            if (cardData != null && cardData.getTitle2().jumpEnabled && StringUtils.isNotEmpty(pageUrl)) {
                params.put(ParamKeys.URL, pageUrl);
                uiObserver.handleAction(6, params, null);
            } else {
                params.put(ParamKeys.SUB_COMMAND, Integer.valueOf(1));
                params.put(ParamKeys.ARGUMENT, Integer.valueOf(MsgIds.reservedId437));
                uiObserver.handleAction(412, params, null);
            }
            // The Params object is recycled right after the synchronous handleAction returns, so
            // the observer must not keep it.
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportCardItemClick(3, albumId, tracks, buildTrackTitles());
        } else if (headerView == view) {
            params = Params.obtain();
            params.put(ParamKeys.SUB_COMMAND, Integer.valueOf(1));
            params.put(ParamKeys.ARGUMENT, Integer.valueOf(MsgIds.reservedId437));
            uiObserver.handleAction(412, params, null);
            params.recycle();
        }
    }

    @Override
    public final void onUpdateDownloadStatus(String id, int status, float progress) {
        // Only status 1005 triggers a redraw; any other status update is ignored.
        if (status == 1005) {
            updateBackground();
        }
    }

    @Override
    public final boolean handleAction(int eventType, Params data, Params result) {
        // Each listed event is consumed whatever its data, including null; any other event type
        // goes on to the outer observer.
        boolean handled = false;

        switch (eventType) {
            case 385:
                int viewType = 0;

                // TYPE 1 reports stat code 0 and TYPE 3 reports 2; other types are consumed
                // without a stat.
                if (data != null && data.get(ParamKeys.TYPE) != null) {
                    viewType = ((Integer) data.get(ParamKeys.TYPE)).intValue();
                }

                if (viewType == 1) {
                    AudioStats.getInstance();
                    AudioStats.reportCardItemClick(0, albumId, tracks, buildTrackTitles());
                    handled = true;
                } else if (viewType == 3) {
                    AudioStats.getInstance();
                    AudioStats.reportCardItemClick(2, albumId, tracks, buildTrackTitles());
                    handled = true;
                } else {
                    handled = true;
                }
                break;
            case 420:
                // Hands the whole card playlist to the player client, starting from position 0.
                AudioPlayerClient.getInstance().setPlaylistFrom(tracks, 0);
                handled = true;
                break;
            case 421:
                if (data != null) {
                    String trackId = (String) data.get(ParamKeys.AUDIO_ID);
                    // A row tap shows the tapped id, resets the client playlist to start at 0, and
                    // reports the row's index plus 4 as the stat code. Index 0 gives 4, index 2
                    // gives 6, and a missing index counts as 0.
                    playAudio(trackId);
                    AudioPlayerClient.getInstance().setPlaylistFrom(tracks, 0);

                    int trackIndex = 0;
                    if (data.get(ParamKeys.INDEX) instanceof Integer) {
                        trackIndex = ((Integer) data.get(ParamKeys.INDEX)).intValue();
                    }

                    AudioStats.getInstance();
                    AudioStats.reportCardItemClick(trackIndex + 4, albumId, tracks, buildTrackTitles());
                    handled = true;
                } else {
                    handled = true;
                }
                break;
            case 422:
                if (data != null) {
                    String audioId = (String) data.get(ParamKeys.AUDIO_ID);
                    playAudio(audioId);
                    // Same as a tap, but the player view is also told which id was played.
                    playerView.onAudioPlayCallBack(audioId);
                    handled = true;
                } else {
                    handled = true;
                }
                break;
            case 491:
                // Pages to the page that holds the given id; a non-String id is consumed without
                // action.
                if (data != null && (data.get(ParamKeys.AUDIO_ID) instanceof String)) {
                    String trackId = (String) data.get(ParamKeys.AUDIO_ID);
                    selectTrack(trackId);
                    handled = true;
                } else {
                    handled = true;
                }
                break;
        }

        if (handled) {
            return true;
        }
        // Forwarded without a null check, so setUiObserver must have been called first.
        return uiObserver.handleAction(eventType, data, result);
    }

    private String buildTrackTitles() {
        // Gives "" only for a null list; otherwise each title followed by ">>", for example
        // "A>>B>>".
        if (tracks == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        Iterator it = tracks.iterator();
        while (it.hasNext()) {
            AudioTrack track = (AudioTrack) it.next();
            buffer.append(track.getTitle()).append(">>");
        }
        return buffer.toString();
    }

    private void playAudio(String audioId) {
        // Only the id is passed on; the other arguments are left empty or 0.
        playerView.setAudioInfo("", audioId, "", 0);

    }

    private void updateBackground() {
        // Field 11 is Calendar.HOUR_OF_DAY, 0 to 23. Hours 5 to 11 take the morning image and 18
        // to 19 take dusk. Hours 20 to 23 take night, and hours 0 to 4 and 12 to 17 fall to the
        // afternoon branch. For example, 3 fails the first test and passes 3 <= 17, so it gets
        // afternoon.
        int currentHour = Calendar.getInstance().get(11);
        if (currentHour >= 5 && currentHour <= 11) {
            bgImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_morning_bg.jpg", "constant_black50"));
        } else if (currentHour <= 17) {
            bgImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_afternoon_bg.jpg", "constant_black50"));
        } else if (currentHour <= 19) {
            bgImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_dusk_bg.jpg", "constant_black50"));
        } else {
            bgImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_night_bg.jpg", "constant_black50"));
        }
        // Forces bgImage to redraw with the newly chosen drawable.
        bgImage.invalidate();
    }

}
