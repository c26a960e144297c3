/*
 * Builds and runs one video card in a feed list. The card has a 16:9 frame that stacks a cover
 * image, a title, duration and play-count labels, a play button, a volume button and black dimming
 * masks, and below the frame sits a bottom bar whose form depends on the card type. bind fills the
 * card from an Article, sizes the frame and reapplies colors through onThemeChanged. A player view
 * is lent to the frame by attachVideo, which marks it with id 8888, and resetVideo restores the
 * overlays afterwards; containVideoWidget looks for that id, and many methods branch on it. Player
 * events arrive through handleVideoEvent and the media-state notification and are passed on as
 * numbered actions to the IUiObserver given at construction, while scroll offsets fade the masks
 * and blend the bottom bar between light and dark colors.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.media.PlayStats;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.VideoThemeState;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.channel.widget.base.BottomBarView;
import com.uc.infoflow.channel.widget.base.DurationTextView;
import com.uc.infoflow.channel.widget.base.ThemedStateDrawable;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.device.HardwareUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The interface overrides below (container size and edges, attach and reset, snapshots, share) let
 * outside code place a player and snapshot views into this card. INotify receives the media player
 * state notification that the constructor registers for.
 */
public final class VideoWidget extends VideoPositionItem implements INotify, IVideoCommentWindowAdapter {
	
	/**
	 * Holds videoContainer and snapshotContainer on top of each other. Its layout params object,
	 * containerParams, is reused and resized by every bind.
	 */
	FrameLayout mContainer;
	private FrameLayout videoContainer;
	/**
	 * Takes the leftover width of actionBar. It is null for card type 1, which builds no action
	 * bar.
	 */
	FrameLayout commentArea;
	LinearLayout actionBar;
	View topDivider;
    private RelativeLayout.LayoutParams containerParams;
    
    private VideoCoverImage coverImage;
    private PlayButtonView playButton;
    private FrameLayout playButtonContainer;
    
    /**
     * May be null; reset, setEndOffset and notify all check it before use.
     */
    VideoControlBase videoCallback;
    public VideoGradientView titleView;
    
    private ImageView volumeButton;
    /**
     * Read only when a player is attached or reports its state, so setting it alone does not show
     * the volume button.
     */
    public boolean showVolumeButton;
    
    private View topMask;
    private View videoMask;
    public DurationTextView durationView;
    private View snapshotMask;
    private TextView playCountView;
    private View actionMask;
    private FrameLayout snapshotContainer;
    
    private BottomBarView typeOneBar;
    CommentCountView commentButton;
    ImageView moreButton;
    CircleImageView avatarView;
    TextView authorNameView;
    LinearLayout likeArea, extraArea;
    
    IUiObserver uiObserver;
    RelativeLayout bottomBar;
    View.OnClickListener shareListener;
    
    /**
     * Text views recolored by onThemeChanged and updateThemeStyle; null entries are skipped.
     */
    ArrayList textViews = new ArrayList();
    
    /**
     * Views that get a rounded 2 dp border drawable when updateThemeStyle receives style 1 or 2.
     */
    ArrayList dividerViews = new ArrayList();
    
    int spareIndex = 0;
    
    private Article article;
    private ValueAnimator titleAnimator;
    /**
     * Alpha handed to the more-button drawable in the dark style; the constructor and every bind
     * set it to 255.
     */
    private int alphaValue;
    WeMediaHelper authorHolder;
    /**
     * A value of 1 selects the VideoParentView bottom bar; any other value builds the action bar
     * with its comment, more, author and extra areas.
     */
    private int cardType;
    private boolean showPlayButton = true;
    /**
     * Kept from the last bind so theme refreshes can redraw the comment button without the
     * article.
     */
    private int commentCount;
    private String articleId;
    /**
     * One of the three inputs to isDarkStyle; the five-argument bind overwrites it each time.
     */
    private boolean darkTheme = true;
    /**
     * Cached by bind so resetVideo can bring the play count back after attachVideo hid it.
     */
    private boolean hasPlayCount;
    /**
     * Set by the card once it has bound an article to this widget.
     */
    public boolean isBound;
    /** False for cards that show the title themselves. */
    private boolean showTitle = true;
    /** False for cards that show no duration label. */
    private boolean showDuration = true;
    /**
     * The tag row of a list video card (VideoItemView builds it in commentArea): the row, its tag
     * frames and texts, and the characters the tags use so far.
     */
    LinearLayout tagRow;
    final java.util.ArrayList tagLayouts = new java.util.ArrayList();
    final java.util.ArrayList tagViews = new java.util.ArrayList();
    int tagLength;
    /**
     * Drops trailing zeros, so 1.0 prints as "1" and 12.30 as "12.3".
     */
    DecimalFormat playCountFormat = new DecimalFormat("#.##");
    
    /**
     * Builds the whole view tree once. The order of the addView calls inside videoContainer fixes
     * the drawing order that attachVideo's index arithmetic relies on.
     */
    public VideoWidget(Context context, IUiObserver uiObserver2, int cardType) {
        super(context);
        uiObserver = uiObserver2;
        this.cardType = cardType;
        setClickable(true);
        
        topDivider = new View(getContext());
        topDivider.setId(1);
        // Id 1 lets mContainer be laid out below this divider.
        addView(topDivider, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_video_top_divider_height)));
        
        topMask = new View(getContext());
        // The black masks start fully transparent; the offset setters further down raise their
        // alpha to dim parts of the card.
        topMask.setBackgroundColor(-16777216);
        topMask.setAlpha(0.0F);
        addView(topMask, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_video_top_divider_height)));
        
        // Device width minus both side margins, times 0.5625, gives a 16:9 height. On a 1080 px
        // wide device with a 36 px margin this is 1008 * 0.5625 = 567 px. bind later replaces it
        // with the height the caller passes.
        int containerHeight = (int) ((HardwareUtil.getDeviceWidth() - (ResTools.getDimen(R.dimen.infoflow_item_text_margin_12) * 2.0F)) * 0.5625F);
        mContainer = new FrameLayout(getContext()); // 视频与封面的容器
        mContainer.setId(2);
        containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
        // titleView also gets id 1, but it sits inside
        // videoContainer, not beside this container, so the anchor here is topDivider.
        containerParams.addRule(RelativeLayout.BELOW, 1); // 居于顶部分隔线之下
	        videoContainer = new FrameLayout(getContext());
	        mContainer.addView(videoContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); // 封面、标题、视频等界面的父容器，可用于叠放界面
	        // Added after videoContainer, so when visible this layer covers the cover and any
	        // attached player. addSnapShort shows it and removeSnapShort hides it again.
	        snapshotContainer = new FrameLayout(getContext());
	        snapshotContainer.setBackgroundColor(-16777216);
	        snapshotContainer.setVisibility(View.GONE);
	        mContainer.addView(snapshotContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mContainer, containerParams);
        
										        // Children of videoContainer in the order they are
										        // added: cover, snapshotMask, duration, play count,
										        // title, play button container, volume button,
										        // videoMask. That is eight in all, and later
										        // children draw on top of earlier ones.
										        coverImage = new VideoCoverImage(getContext());
										        videoContainer.addView(coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 封面
        								
												snapshotMask = new View(getContext());
												snapshotMask.setBackgroundColor(-16777216);
												snapshotMask.setVisibility(View.GONE);
												videoContainer.addView(snapshotMask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
												
										        int durationBottomMargin = ResTools.getDimenInt(R.dimen.infoflow_item_time_length_padinng);
										        
										        durationView = new DurationTextView(getContext()); // 右下角的时长
										        // Duration and play count sit in opposite bottom
										        // corners with the same bottom margin.
										        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
										        lp.setMargins(0, 0, ResTools.dpToPxI(12.0F), durationBottomMargin);
										        videoContainer.addView(durationView, lp);
										        
										        playCountView = new TextView(getContext()); // 左下角的播放次数
										        playCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0F));
										        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
										        lp3.setMargins(ResTools.dpToPxI(12.0F), 0, 0, durationBottomMargin);
										        videoContainer.addView(playCountView, lp3);
										        
													        playButton = new PlayButtonView(getContext());
													        int buttonWh = ResTools.getDimenInt(R.dimen.infoflow_item_video_card_play_btn_size);
													        FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(buttonWh, buttonWh);
													        lp4.gravity = Gravity.CENTER;
													        int margin10 = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
													        int margin12 = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_12);
													        
													        titleView = new VideoGradientView(getContext()); // 标题
													        titleView.setId(1);
													        titleView.setGradientRatio(0.5F);
													        titleView.setMaxLines(2);
													        titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_video_title_space), 1.0F);
													        titleView.setEllipsize(TextUtils.TruncateAt.END);
													        titleView.setPadding(margin12, margin10, margin12, 0);
													        // The title and the play button container both span
													        // the full frame height, so the centered button and
													        // the title gradient cover the whole picture. bind
													        // rebuilds these params with the bound height.
													        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
													        lp.gravity = Gravity.TOP;
											        videoContainer.addView(titleView, lp);
											        
											        playButtonContainer = new FrameLayout(getContext());
											        playButtonContainer.addView(playButton, lp4); // 播放按钮的父容器
									        videoContainer.addView(playButtonContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight));
									        
										        volumeButton = new ImageView(getContext()); // 音量按钮
										        lp = new FrameLayout.LayoutParams(ResTools.dpToPxI(32.0F), ResTools.dpToPxI(32.0F));
										        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
										        lp.setMargins(0, 0, ResTools.dpToPxI(6.0F), ResTools.dpToPxI(6.0F));
									        videoContainer.addView(volumeButton, lp);
									        volumeButton.setOnClickListener(new MediaToggleClickListener(this));

								        // The topmost child, so setEndOffset can darken everything
								        // in the frame, including an attached player inserted
								        // below it.
								        videoMask = new View(getContext()); // 黑色遮罩
							        videoMask.setBackgroundColor(-16777216);
							        videoMask.setAlpha(0.0F);
							        videoContainer.addView(videoMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							        alphaValue = 255;

					        bottomBar = new RelativeLayout(getContext());
					        bottomBar.setId(3);
					        RelativeLayout.LayoutParams barLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					        // Id 2 is mContainer, so the bottom bar always follows the video
					        // frame.
					        barLp.addRule(RelativeLayout.BELOW, 2); // 居于视频容器之下
				        addView(bottomBar, barLp);
        
		        // For card type 1 the fields actionBar, commentArea, commentButton, moreButton,
		        // likeArea, extraArea, avatarView, authorNameView and actionMask all stay null.
		        // That is why several theme and offset methods test them for null.
		        if (cardType == 1) {
		            typeOneBar = new VideoParentView(this, getContext());
		            barLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		            barLp.addRule(RelativeLayout.BELOW, 1);
		            barLp.topMargin = ResTools.getDimenInt(R.dimen.infoflow_item_subline_top_margin_6);
		            barLp.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_three_image_padding_bottom);
		            typeOneBar.setPadding(ResTools.getDimenInt(R.dimen.infoflow_three_image_padding_bottom), 0, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0);
		            bottomBar.addView(typeOneBar, barLp);
		        } else {
		        		 actionBar = new LinearLayout(getContext());
					        actionBar.setOrientation(LinearLayout.HORIZONTAL);
					        actionBar.setGravity(Gravity.CENTER_VERTICAL);
					        actionBar.setClickable(true);
					        int padding = (int) ResTools.getDimen(R.dimen.infoflow_general_image_right_margin);
				        barLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_item_video_bottom_height));
				        barLp.addRule(RelativeLayout.BELOW, 1);
			            actionBar.setPadding(padding, 0, padding, 0);
		             bottomBar.addView(actionBar, barLp);
		             
		             		actionMask = new View(getContext());
		             		actionMask.setBackgroundColor(-16777216);
		             		actionMask.setAlpha(0.0F);
		             		// Same height as actionBar, so setExtraOffset can dim just the action
		             		// row.
		             		bottomBar.addView(actionMask, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_item_video_bottom_height)));
		             
			            commentArea = new FrameLayout(getContext());
			            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).gravity = Gravity.CENTER_VERTICAL;
			        // Zero width with weight 1 lets the comment area take whatever width the
			        // comment and more buttons leave over.
			        actionBar.addView(commentArea, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			        
		int btnSize = (int) ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);
		int toolbarCommentBtnWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_video_comment_btn_width);
		             
		             		commentButton = new CommentCountView(getContext());
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(toolbarCommentBtnWidth, btnSize);
						lp2.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_3);
			        actionBar.addView(commentButton, lp2);
			        commentButton.setVisibility(View.VISIBLE);
			             
			            moreButton = new ImageView(getContext()); // 更多按钮
			            // The more icon is drawn turned a quarter turn.
			            moreButton.setRotation(90.0F);
			        actionBar.addView(moreButton, new LinearLayout.LayoutParams(btnSize, btnSize));
					        
					        likeArea = new LinearLayout(getContext());
					        likeArea.setOrientation(LinearLayout.HORIZONTAL);
					        likeArea.setOnClickListener(new ImmerseActionClickListener(this));
				            avatarView = new CircleImageView(getContext());
				            authorHolder = new WeMediaHelper();
				            
				            	lp2 = new LinearLayout.LayoutParams((int) Utilities.convertDipToPixels(getContext(), 18.0F), (int) Utilities.convertDipToPixels(getContext(), 18.0F));
				            	lp2.gravity = Gravity.CENTER;
				            	lp2.rightMargin = (int) Utilities.convertDipToPixels(getContext(), 7.0F);
				            likeArea.addView(avatarView, lp2);
				            
				            authorNameView = new TextView(getContext());
				            authorNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(14.0F));
				            lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				            lp2.gravity = Gravity.CENTER;
					        likeArea.addView(authorNameView, lp2);
				        // likeArea and extraArea share commentArea's frame and overlap each other.
				        // bind hides both, so any code that fills one must also show it.
				        commentArea.addView(likeArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				        
			    		    extraArea = new LinearLayout(getContext());
					        extraArea.setOrientation(LinearLayout.HORIZONTAL);
		    		    commentArea.addView(extraArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			        
        }

        // Lets notify hear every media player state change, so this card can restore its play
        // button when playback starts without its own player view.
        NotificationCenter.getInstance().register(this, NotificationIds.MEDIA_PLAYER_STATE_CHANGED);
    }

    /**
     * Binds with darkTheme set to true.
     */
    public final void bind(Article article, int width, int height, int position) {
        bind(article, width, height, position, true);
    }

    /**
     * Order matters here: the text and labels come first, then sizing, cover and bottom bar, then
     * the stored article, and finally onThemeChanged so colors follow the new darkTheme value.
     */
    public final void bind(Article article, int width, int height, int index, boolean darkTheme) {
    	
    		this.darkTheme = darkTheme;
	        String title = article.getBaseInfo().title;
	        int length = article.getDetailInfo().duration;
	        titleView.setText(title);
		        // A zero or negative duration hides the label even when showDuration is true.
		        if (length <= 0) {
		            durationView.setVisibility(View.GONE);
		        } else {
		            durationView.setVisibility(showDuration ? View.VISIBLE : View.GONE);
		            durationView.setDuration(length);
		        }
        
        articleId = article.getId();
        // The play count shows only when VideoThemeState.isAbTest1004Control() returns true and
        // the article has at least one PlayStats entry; only the first entry is read.
        hasPlayCount = VideoThemeState.isAbTest1004Control() && article != null && article.getDetailInfo().playStats != null && article.getDetailInfo().playStats.size() > 0;
    	    if (hasPlayCount) {
    	    		playCountView.setVisibility(View.VISIBLE);
    	    		int playCount = ((PlayStats) article.getDetailInfo().playStats.get(0)).playCount;
    	    		// Below 10000 the raw number is shown. Below 100000000 the count is divided by
    	    		// 1000, rounded and divided by 10, then suffixed: 123456 / 1000 = 123.456,
    	    		// which rounds to 123 and gives 12.3, so "12.3" plus the suffix; 15000 gives
    	    		// "1.5". Larger counts show only the other suffix string.
    	    		playCountView.setText(playCount < 10000 ? String.valueOf(playCount) : playCount < 100000000 ? playCountFormat.format(Math.round((playCount / 1000.0F)) / 10.0F) + ResTools.getUCString(R.string.video_play_cnt_desc_over_ten_thousand_suffix) : ResTools.getUCString(R.string.video_play_cnt_desc_infinite_suffix));
    	    } else {
    	    		playCountView.setVisibility(View.GONE);
    	    }

        ImageInfo imageInfo = Article.getThumbnail(article.getDetailInfo());
	        // containerParams is the same object mContainer got in the constructor; setting it
	        // again requests a layout with the bound height.
	        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
	        containerParams.height = height;
	        coverImage.setImageSize(width, height);
	    	mContainer.setLayoutParams(containerParams);
	        // The title and the play button container are removed and re-added at their old index.
	        // This applies the new height without changing the stacking order that attachVideo
	        // counts on.
	        int titleIndex = videoContainer.indexOfChild(titleView);
	        if (titleIndex >= 0) {
	            videoContainer.removeView(titleView);
	            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
	            lp.gravity = Gravity.TOP;
	            videoContainer.addView(titleView, titleIndex, lp);
	        }
	        int buttonIndex = videoContainer.indexOfChild(playButtonContainer);
	        if (buttonIndex >= 0) {
	            videoContainer.removeView(playButtonContainer);
	            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
	            videoContainer.addView(playButtonContainer, buttonIndex, lp);
	        }
	        // With no thumbnail the cover gets an empty URL.
	        setCoverUrl(imageInfo == null ? "" : imageInfo.url);
	        commentCount = article.getDetailInfo().commentCount;
        alphaValue = 255;
        if (cardType == 1) {
	    		typeOneBar.bindSummary(ArticleSummary.fromArticle(article));
	    		typeOneBar.itemClickListener = new ItemClickListener(this, article);
        } else {
	        refreshCommentCount(commentCount);
	        // Both overlapping areas start hidden on each bind.
	        likeArea.setVisibility(View.GONE);
	        extraArea.setVisibility(View.GONE);
        }

        titleView.setAlpha(1.0F);
        titleView.setVisibility(showTitle ? 0 : 8);
        // Stores the list index in the position field inherited from the parent class.
        position = index;
        removeCoverView();
        this.article = article;
	        // A rebound card starts without the volume button; attachVideo shows it again if
	        // showVolumeButton is set.
	        volumeButton.setVisibility(View.GONE);
	        onThemeChanged();
    }

	    /**
	     * Called only on the non-type-1 paths, since commentButton exists only there.
	     */
	    private void refreshCommentCount(int count) {
	        commentButton.updateThemeIcons(isDarkStyle());
	        commentButton.setCommentCount(String.valueOf(count));
	    }
	    
	    /**
	     * True if any of three holds: the flag from bind, the play manager's dark theme, or night
	     * mode. A card bound with darkTheme true is therefore dark whatever the other two say.
	     */
	    final boolean isDarkStyle() {
            return darkTheme || VideoPlayManager.getInstance().isDarkTheme() || ResTools.isNightMode();
        }
	    
	    @Override
	    public final int getContainertHeight() {
	        return videoContainer.getHeight();
	    }

	    @Override
	    public final int getContainerWidth() {
	        return videoContainer.getWidth();
	    }
	    
	    /**
	     * attachVideo gives the player view id 8888, so finding it means this card holds the
	     * player. findViewById also searches deeper descendants, not only direct children.
	     */
	    @Override
	    public final boolean containVideoWidget() {
	        return videoContainer.findViewById(8888) != null;
	    }

	
	    
	    /**
	     * Top and bottom are measured within mContainer, the parent of videoContainer, not within
	     * this widget.
	     */
	    @Override
	    public final int getVideoTop() {
	        return videoContainer.getTop();
	    }

	    @Override
	    public final int getVideoBottom() {
	        return videoContainer.getBottom();
	    }
	    
	    
	    
    /**
     * Whether taps on the cover image are taken by the cover itself (for articles that are not
     * played in place) or pass to the widget.
     */
    public final void setTitleVisible(boolean visible) {
        // Remembered so that every later bind applies it again.
        this.showTitle = visible;
        titleView.setVisibility(visible ? 0 : 8);
    }

    /**
     * Hiding takes effect at once, but showing only takes effect at the next bind or resetVideo,
     * because this method clears the label and never sets it visible.
     */
    public final void setDurationVisible(boolean visible) {
        this.showDuration = visible;
        if (!visible) {
            durationView.setVisibility(View.GONE);
        }
    }

    /**
     * A clickable cover consumes taps on it, so those taps no longer reach this widget's own click
     * handling.
     */
    public final void setCoverClickable(boolean clickable) {
        coverImage.setClickable(clickable);
    }

    /**
     * Whether the played mark dims the cover: a video watched before stays dimmed.
     */
    public final void setPlayed(boolean played) {
        setSnapshotMaskVisible(played);
    }

    public final void setOnPlayClickListener(View.OnClickListener listener) {
        // The container fills the whole frame, so a tap anywhere over the picture triggers this
        // listener, as does performPlayClick.
        playButtonContainer.setOnClickListener(listener);
    }

    public final void setCoverUrl(String coverUrl) {
        coverImage.setImageUrl(coverUrl);
    }
    
    public final void setTopDividerVisible(boolean visible) {
        topDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Recolors every part from isDarkStyle. bind calls it last, and it can also be called alone
     * after a theme switch.
     */
    public final void onThemeChanged() {
        if (isDarkStyle()) {
            topDivider.setBackgroundColor(-16777216);
        } else {
	        	topDivider.setBackgroundColor(ResTools.getColor("default_white"));
        }
        
        titleView.setTextColor(ResTools.getColor("constant_white"));
        durationView.onThemeChanged();
        // The type 1 bar's texts and icons are white in both styles because they sit on the dark
        // card.
        if (cardType == 1) {
            BottomBarView typeOneBar = this.typeOneBar;
            
            typeOneBar.sourceView.setTextColor(ResTools.getColor("constant_white"));
            typeOneBar.timeView.setTextColor(ResTools.getColor("constant_white"));
            typeOneBar.tagView.setTextColor(ResTools.getColor("constant_white"));
            
	            typeOneBar.commentView.setTextColor(ResTools.getColor("constant_white"));
	            int dimen = ResTools.getDimenInt(R.dimen.infoflow_bottom_bar_comment_image_width);
	        Drawable drawable = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png");
	        drawable.setBounds(0, 0, dimen, dimen);
            typeOneBar.commentView.setCompoundDrawables(drawable, null, null, null);
            
            typeOneBar.deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "constant_white"));
        } else {
            refreshCommentCount(commentCount);
        }
        // authorNameView is null on type 1 cards.
        if (authorNameView != null) {
            authorNameView.setTextColor(ResTools.getColor(isDarkStyle() ? "constant_white50" : "default_gray50"));
        }
        coverImage.useVideoBgColor = isDarkStyle();
        coverImage.onThemeChange();
        if (moreButton != null) {
            if (isDarkStyle()) {
                // The dark style uses a themed drawable carrying alphaValue; the light style dyes
                // the same icon grayblue.
                moreButton.setImageDrawable(ResTools.getCurrentThemeModeDrawable(new ThemedStateDrawable(getResources(), ResTools.getDrawable("infoflow_menu_more_press.png"), alphaValue)));
            } else {
                moreButton.setImageDrawable(CustomizedUiUtils.getDyeDrawable("infoflow_menu_more_press.png", "default_grayblue"));
            }
        }
        
        bottomBar.setBackgroundColor(ResTools.getColor(isDarkStyle() ? "constant_dark" : "default_white"));
        // Every listed text view gets default_gray50 whatever the style.
        if (textViews != null) {
            Iterator it = textViews.iterator();
            while (it.hasNext()) {
                TextView textView = (TextView) it.next();
                if (textView != null) {
                		isDarkStyle();
		                textView.setTextColor(ResTools.getColor("default_gray50"));
                }
            }
        }
        
        
        playButton.onThemeChanged();
        if (avatarView != null) {
            avatarView.onThemeChanged();
        }
        // The eye icon is sized to 16 dp and placed left of the count with a 2 dp gap.
        playCountView.setTextColor(ResTools.getColor("constant_white75"));
        Drawable drawable = CustomizedUiUtils.getDyeDrawable("eye.png", "constant_white");
        drawable.setBounds(0, 0, ResTools.dpToPxI(16.0F), ResTools.dpToPxI(16.0F));
        playCountView.setCompoundDrawables(drawable, null, null, null);
        playCountView.setCompoundDrawablePadding(ResTools.dpToPxI(2.0F));
        
        titleView.onThemeChanged();
        if (commentButton != null) {
            commentButton.updateThemeIcons(isDarkStyle());
            commentButton.refreshLayout();
        }
        updateVolumeIcon();
    }

    /**
     * The icon follows the global auto-play setting: the silent icon while auto play is on, the
     * normal volume icon otherwise. Either way it is drawn at half opacity.
     */
    final void updateVolumeIcon() {
        if (volumeButton != null) {
            volumeButton.setImageDrawable(CustomizedUiUtils.getDyeDrawable(MediaPlayerManager.getInstance().isVideoAutoPlay() ? "volume_silent.png" : "volume.png", "constant_white"));
            volumeButton.setAlpha(0.5F);
        }
    }
    
    	@Override
    	public final void attachVideo(View container) {
        // A null container is ignored and nothing changes.
        if (container != null) {
	            // This id is what containVideoWidget and everything that branches on it look for.
	            container.setId(8888);
	            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	            // With the eight constructor children the index is 8 - 4 = 4, so the player lands
	            // above the cover, snapshot mask, duration and play count, and below the title,
	            // play button, volume button and videoMask.
	            videoContainer.addView(container, videoContainer.getChildCount() - 4, lp);
            // Hides the overlays that would sit under or compete with the player; resetVideo
            // brings them back.
            playButtonContainer.setVisibility(View.GONE);
	            durationView.setVisibility(View.GONE);
	            playCountView.setVisibility(View.GONE);
            coverImage.clearAnimation();
	            // Reports action 130 without params; resetVideo reports 131.
	            uiObserver.handleAction(130, null, null);
	            if (showVolumeButton) {
	                volumeButton.setVisibility(View.VISIBLE);
	            }
        }
    }
    
    	@Override
    	public final void resetVideo() {
        // The play button comes back only if setPlayButtonVisible last allowed it.
        if (showPlayButton) {
            playButtonContainer.setVisibility(View.VISIBLE);
        }
        durationView.setVisibility(showDuration ? View.VISIBLE : View.GONE);
        if (hasPlayCount) {
            playCountView.setVisibility(View.VISIBLE);
        }
        durationView.clearAnimation();
        uiObserver.handleAction(131, null, null);
        resetTitleAlpha();
        volumeButton.setVisibility(View.GONE);
    }

    @Override
    public final void reset() {
        // Runs the parent reset first, then restores the title and, when a control callback
        // exists, resets it and shows the play button.
        super.reset();
        resetTitleAlpha();
        if (videoCallback != null) {
            videoCallback.reset();
            setPlayButtonVisible(true);
        }
    }
    
    	@Override
    	public final boolean hasMediaPlayer() {
        return containVideoWidget();
    }

    	// 播放状态监听器
   @Override
   public final void handleVideoEvent(int statusCode, Object statusValue) {
        // Action 406 carries the card position, and only while the widget is still attached to a
        // parent.
        if (statusCode == MediaPlayerManager.EVENT_COMPLETION) {
            // The clip's end is reported only while the widget has a parent. The Params object is
            // recycled right after handleAction, so the receiver must not keep it.
            if (getParent() != null) {
            		Params params = Params.obtain();
                params.put(ParamKeys.POSITION, getPosition());
                uiObserver.handleAction(406, params, null);
                params.recycle();
            }
        } else if (statusCode == MediaPlayerManager.EVENT_VIDEO_VISIBLE) {
            // A true value means the video is visible, which makes the title fully opaque again;
            // false starts the fade below.
            if (((Boolean) statusValue).booleanValue()) {
                resetTitleAlpha();
            } else {
            		// 标题渐隐
                if (titleAnimator != null) {
                    // Cancels any running fade so two animators never write the title alpha at
                    // once.
                    titleAnimator.cancel();
                }
                // A title already at alpha 0 needs no fade.
                if (0.0F != titleView.getAlpha()) {
	                	// The animator runs from 0 to 1 over 1000 ms with a smooth interpolator.
	                	// The updater receives the current alpha as its start and the negated
	                	// alpha as its change, so from 0.8 it is given 0.8 and -0.8.
	                	titleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
	                float currentAlpha = titleView.getAlpha();
	                titleAnimator.addUpdateListener(new AlphaAnimUpdater(this, currentAlpha, 0.0F - currentAlpha));
	                titleAnimator.setDuration(1000L);
	                titleAnimator.setInterpolator(new com.uc.framework.ui.animation.interpolator.SmoothInterpolator());
	                titleAnimator.start();
                }
            }
        } else if (statusCode == MediaPlayerManager.EVENT_VIDEO_STOP) {
            // Action 461 with the position is sent whether or not the widget has a parent, unlike
            // the completion case.
            Params params = Params.obtain();
            params.put(ParamKeys.POSITION, getPosition());
            uiObserver.handleAction(461, params, null);
            params.recycle();
        } else if (statusCode == MediaPlayerManager.EVENT_VIDEO_PAUSE) {
            uiObserver.handleAction(493, null, null);
        } else if (statusCode == MediaPlayerManager.EVENT_ENTER_FULL_SCREEN) {
            // The full-screen action 515, carrying reco id, article id, channel id and open-from
            // 1, is sent only on API 21 and above; older versions send nothing.
            if (Build.VERSION.SDK_INT >= 21) { // 5.0
	            	Params params = Params.obtain();
	                params.put(ParamKeys.RECO_ID, article.getRecoId());
	                params.put(ParamKeys.ARTICLE_ID, article.getId());
	                params.put(ParamKeys.CHANNEL_ID, article.channelId);
	            params.put(ParamKeys.OPEN_FROM, 1);
	           
	            
	            
	                uiObserver.handleAction(515, params, null);
	            params.recycle();
            }
        } else if (statusCode == MediaPlayerManager.EVENT_PLAYER_OBSERVER) {
            // Volume button changes apply only while this card holds the player. A true value
            // hides the button; false shows it and refreshes its icon, but only if
            // showVolumeButton is set.
            if (containVideoWidget()) {
	            if (((Boolean) statusValue).booleanValue()) {
	                volumeButton.setVisibility(View.GONE);
                } else if (showVolumeButton) {
                    volumeButton.setVisibility(View.VISIBLE);
                    updateVolumeIcon();
	                }
        		}
        }
    }
    
    /**
     * Empties the text but leaves the title's visibility and alpha as they are.
     */
    public final void clearTitle() {
        if (titleView != null) {
            titleView.setText("");
        }
    }

    public final void hideTitle() {
        // The fade is cancelled first so that it cannot overwrite the alpha of 0 set next.
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        titleView.setAlpha(0.0F);
    }

   
    /**
     * The fade is cancelled first so that it cannot lower the alpha again after it is set back to
     * full.
     */
    private void resetTitleAlpha() {
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        titleView.setAlpha(1.0F);
    }

    /**
     * Stops the video while this widget holds the player.
     */
    public final void stopPlayback() {
        // Playback is stopped only when this card holds the player view.
        if (containVideoWidget()) {
            MediaPlayerManager.getInstance().stopPlayback();
        }
    }

    public final void performPlayClick() {
        // Runs the listener set by setOnPlayClickListener, as if the frame had been tapped.
        playButtonContainer.performClick();
    }
    
    public final void setBottomBarVisible(boolean visible) {
        if (bottomBar != null) {
            if (visible) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the bar's space from the layout.
                bottomBar.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public final void addSnapShort(View child) {
        // Any earlier snapshot is cleared first, so at most one snapshot is shown at a time.
        removeSnapShort();
        if (child != null) {
	            // Android refuses to add a view that already has a parent, so the child is
	            // detached from its old one first.
	            if (child.getParent() != null && child.getParent() instanceof ViewGroup) {
	                ((ViewGroup) child.getParent()).removeView(child);
	            }
	            snapshotContainer.setVisibility(View.VISIBLE);
	            snapshotContainer.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void setSnapshotMaskVisible(boolean visible) {
        if (visible) {
            snapshotMask.setVisibility(View.VISIBLE);
        } else {
            snapshotMask.setVisibility(View.GONE);
        }
    }

    @Override
    public final void removeSnapShort() {
        // Clears and hides the layer that addSnapShort filled.
        snapshotContainer.removeAllViews();
        snapshotContainer.setVisibility(View.GONE);
    }
    
    @Override
    public final void share() {
        // Forwards to the stored share listener with a null view; nothing happens if none is set.
        if (shareListener != null) {
            shareListener.onClick(null);
        }
    }
    
    public final void setPlayButtonVisible(boolean visible) {
        // Remembered for resetVideo. When showing, the button stays hidden while a player is
        // attached, so it never covers a playing video.
        showPlayButton = visible;
        if (visible) {
            if (!containVideoWidget()) {
	                playButtonContainer.setVisibility(View.VISIBLE);
            }
        } else {
            playButtonContainer.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void setStartOffset(float alpha) {
        // The same value becomes topMask's alpha, from 0 (clear) to 1 (black).
        super.setStartOffset(alpha);
        topMask.setAlpha(alpha);
    }
    
    @Override
    public final void setEndOffset(float offset) {
        // The offset both darkens the frame through videoMask and is forwarded to the control
        // callback as progress.
        super.setEndOffset(offset);
        videoMask.setAlpha(offset);
        if (videoCallback != null) {
            videoCallback.setProgress(offset);
        }
    }
    
    @Override
    public final void setExtraOffset(float offset) {
        // actionMask is null for type 1 cards.
        super.setExtraOffset(offset);
        if (actionMask != null) {
            actionMask.setAlpha(offset);
        }
    }
    
    @Override
    public final void updateThemeStyle(float offset, float y, int themeStyle) {
        boolean darkTheme = true;
        super.updateThemeStyle(offset, y, themeStyle);
        bottomBar.setBackgroundColor(ResTools.getTemporalColor(ResTools.getColor("default_white"), ResTools.getColor("constant_dark"), offset));
        topDivider.setBackgroundColor(ResTools.getTemporalColor(ResTools.getColor("default_white"), -16777216, offset));
        if (textViews != null) {
            Iterator it = textViews.iterator();
            while (it.hasNext()) {
                TextView textView = (TextView) it.next();
                if (textView != null) {
	                // Both color ends are default_gray50, so these texts keep that color at any
	                // offset.
	                textView.setTextColor(ResTools.getTemporalColor(ResTools.getColor("default_gray50"), ResTools.getColor("default_gray50"), offset));
                }
            }
        }
        if (authorNameView != null) {
            authorNameView.setTextColor(ResTools.getTemporalColor(ResTools.getColor("default_gray50"), ResTools.getColor("default_gray50"), offset));
        }
        if (themeStyle == 2 || themeStyle == 1) {
            // Style 1 keeps the local dark flag true and style 2 clears it.
            if (themeStyle != 1) {
	                darkTheme = false;
	            }
            Iterator it;
            commentButton.updateThemeIcons(darkTheme);
            commentButton.setCommentCount(String.valueOf(commentCount));
            if (dividerViews != null) {
                it = dividerViews.iterator();
                while (it.hasNext()) {
                    View view = (View) it.next();
	                    	// A rounded border with a 2 dp radius, in white50 when dark or gray50
	                    	// when light.
	                    	Drawable drawable = CustomizedUiUtils.getRoundCornerRectDrawable(ResTools.getColor(darkTheme ? "constant_white50" : "default_gray50"), ResTools.getColor("default_white_transparent"), ResTools.getColor("default_white_transparent"), ResTools.dpToPxI(2.0F));
                        view.setBackgroundDrawable(drawable);
                }
            }
            if (moreButton != null) {
                if (darkTheme) {
                    moreButton.setImageDrawable(ResTools.getCurrentThemeModeDrawable(new ThemedStateDrawable(getResources(), ResTools.getDrawable("infoflow_menu_more_press.png"), alphaValue)));
                } else {
	                	moreButton.setImageDrawable(CustomizedUiUtils.getDyeDrawable("infoflow_menu_more_press.png", "default_grayblue"));
                }
            }
            coverImage.useVideoBgColor = darkTheme;
            coverImage.onThemeChange();
        }
    }
    
    @Override
    public final void notify(Notification2 notification) {
    	// When a player starts playing and this card holds no player view, the card returns to its
    	// idle look: the callback is told it is not playing and the play button is shown.
    	if (notification.id == NotificationIds.MEDIA_PLAYER_STATE_CHANGED) {
            if (notification.data == MediaPlayerStateData.PlayStatus.Playing
            && !containVideoWidget()) {
            		if (videoCallback != null) {
		                videoCallback.setPlaying(false);
		            }
		            setPlayButtonVisible(true);
        }
	    }
    }

    public final void setVolumeClickable(boolean clickable) {
        // Controls only whether the volume button takes taps; its visibility is managed
        // separately.
        volumeButton.setClickable(clickable);
    }
}
