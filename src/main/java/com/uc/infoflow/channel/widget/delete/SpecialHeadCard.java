/*
 * Builds and binds a header card made of a top divider above a horizontal row. The row holds a
 * round avatar, a single-line title that takes the spare width, an optional action image, a
 * colored tag and a delete button. initContent must run before bind or onThemeChanged, since both
 * use the views it creates, and it ends by calling onThemeChanged itself. bind accepts only a
 * SPECIAL_HEAD ContentCard, shows or hides the tag, avatar and action image from its fields, and
 * wires the action image to an ArticleClickListener. onVisibilityChanged, onAppear and onDisappear
 * toggle the divider and delete button afterwards.
 */
package com.uc.infoflow.channel.widget.delete;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.auto.theme.ThemeAwareView;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

public final class SpecialHeadCard extends AbstractInfoFlowCard {
	private View divider;
	private LinearLayout headerRow;
	private CircleImageView avatarView;
	private NetImageWrapper avatarImage;
	private CardTitleView titleView;
	private LinearLayout.LayoutParams contentParams;
	private TextView tagView;
	private LinearLayout titleRow;
	/**
	 * RGB of the last bound tag. Both uses OR in 0xFF000000, which forces it opaque; for example
	 * 0x3399FF is drawn as 0xFF3399FF.
	 */
	private int tagColor;
	private NetImageWrapper actionImage;
	View.OnClickListener cardClickListener;
	/**
	 * Created lazily by getDeleteButton, so onAppear and onDisappear do nothing until it exists.
	 */
	private ThemeAwareView deleteButton;
	
	private static int itemPadding = 10;
	
	public SpecialHeadCard(Context context){
		super(context);
	}
	
	/**
	 * Uses titleView, tagView, divider, avatarView and avatarImage without null checks, so it must
	 * not run before initContent.
	 */
	public final void onThemeChanged(){
		super.onThemeChanged();
		titleView.setTextColor(ResTools.getColor("default_grayblue"));
		tagView.setTextColor(ChannelUtils.getNightAdjustedColor(0xFF000000 | tagColor));
		divider.setBackgroundColor(ResTools.getColor("default_background_gray"));
		avatarView.setBackgroundDrawable(ResTools.getDrawableSmart("infoflow_avatar_bg.png"));
		avatarView.onThemeChanged();
		// One config object is shared by both image wrappers, with the same transparent color for
		// the default, loading and error placeholders.
		INetImageViewManager.ThemeConfig config = new INetImageViewManager.ThemeConfig();
	    config.defaultDrawable = new ColorDrawable(ResTools.getColor("constant_white_transparent"));
	    config.loadingDrawable = new ColorDrawable(ResTools.getColor("constant_white_transparent"));
	    config.errorDrawable = new ColorDrawable(ResTools.getColor("constant_white_transparent"));
	    avatarImage.onThemeChange(config);
	    if(actionImage != null) {
    	    actionImage.onThemeChange(config);
    	}
		if (deleteButton != null) {
			deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
		}
	}

	/**
	 * Layout order matters. The divider sits at the top, and the
	 * header row sits below it by infoflow_item_special_padding.
	 */
	public final void initContent(Context context){
		divider = new View(context);
		addView(divider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ResTools.getDimen(R.dimen.infoflow_item_divider_height), Gravity.TOP));
		
		headerRow = new LinearLayout(context);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		headerRow.setGravity(Gravity.CENTER_VERTICAL);
        
        int hPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        int vPaddingTop = ResTools.getDimenInt(R.dimen.infoflow_item_special_head_top_padding);
        int vPaddingBottom = ResTools.getDimenInt(R.dimen.infoflow_item_special_head_bottom_padding);
		headerRow.setPadding(hPadding, vPaddingTop, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), vPaddingBottom);
		
		FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// onVisibilityChanged switches this margin between this same dimension and 0, in step with
		// hiding the divider.
		headerParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_special_padding);
		headerParams.gravity = Gravity.TOP;
		addView(headerRow, headerParams);
		
		avatarView = new CircleImageView(context);
		avatarView.setBorderWidth(0);
		avatarImage = new NetImageWrapper(context, avatarView, true);
		avatarImage.setShowBackgroundDrawable(true);
		int size = (int) ResTools.getDimen(R.dimen.infoflow_item_special_head_icon_size);
		// contentParams is reused: it is reassigned for the action image below. Because addView
		// keeps the object it was given, that reassignment does not change the avatar's params.
		contentParams = new LinearLayout.LayoutParams(size, size);
		contentParams.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_special_head_icon_right_margin);
		contentParams.gravity = Gravity.CENTER_VERTICAL;
		avatarImage.setImageViewSize(size, size);
		headerRow.addView(avatarImage, contentParams);
		
		titleRow = new LinearLayout(context);
		
		titleView = new CardTitleView(context);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER);
		titleView.setExtraSize(4.0F);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		titleView.setPadding(0, 0, 0, ResTools.getDimenInt(R.dimen.infoflow_item_special_head_new_text_bottom_padding));
		titleRow.addView(titleView, textParams);
		
		// Width 0 with weight 1 gives the title row only the width the other children leave, so a
		// long title ellipsizes instead of pushing the tag or delete button out.
		LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		headerRow.addView(titleRow, titleRowParams);
		
		actionImage = new NetImageWrapper(getContext());
		actionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		actionImage.setShowBackgroundDrawable(false);
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageParams.gravity = Gravity.RIGHT;
		actionImage.setLayoutParams(imageParams);
		contentParams = new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_common_dimen_100), ResTools.getDimenInt(R.dimen.infoflow_common_dimen_20));
		contentParams.gravity = Gravity.CENTER;
		contentParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_5);
		headerRow.addView(actionImage, contentParams);
		
		tagView = new TextView(context);
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_acticle_bottom_bar_text_size));
		tagView.setSingleLine();
		tagView.setEllipsize(TextUtils.TruncateAt.END);
		tagView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// size is reused here as the tag's left and right padding.
		size = (int) ResTools.getDimen(R.dimen.infoflow_item_special_head_tag_padding);
		tagParams.gravity = Gravity.CENTER_VERTICAL;
		tagView.setPadding(size, 0, size, 0);
		headerRow.addView(tagView, tagParams);
		// The first call creates the button; later calls return the same instance.
		View deleteView = getDeleteButton();
		int deleteSize = ResTools.getDimenInt(R.dimen.infoflow_delete_size);
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(deleteSize, deleteSize);
		deleteParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_card_delete_button_left_margin);
		deleteParams.gravity = Gravity.CENTER_VERTICAL;
		headerRow.addView(deleteView, deleteParams);

		enabled = false;
		// Colors and drawables are applied here because every view they touch now exists.
		onThemeChanged();
	}
	
	public final void bind(int position, ChannelArticle article){
		// Anything other than a ContentCard of type SPECIAL_HEAD is rejected with a
		// RuntimeException naming both types.
		boolean isValidArticle = article != null && article instanceof ContentCard && article.getCardType() == CardType.SPECIAL_HEAD;
		if(!isValidArticle){
			throw new RuntimeException("Invalid card data. DataType:" + article.getCardType() + " CardType:" + CardType.SPECIAL_HEAD);
		}else{
			super.setDividerVisible(false);
			ContentCard content = (ContentCard) article;
			// The tag and avatar show only when their text or URL is non-empty, the content URL is
			// not an external URI, and styleType is not 101. For example, a card with tag text but
			// styleType 101 hides the tag.
			boolean isExtURI = URLUtil.isExtURI(content.getUrl());
			boolean shouldLogo = content.getBaseInfo().styleType != 101;
			if(!StringUtils.isEmpty(content.getBaseInfo().tagText) && !isExtURI && shouldLogo)
				tagView.setVisibility(View.VISIBLE);
			else
				tagView.setVisibility(View.GONE);
			tagView.setText(content.getBaseInfo().tagText);
			if(!StringUtils.isEmpty(content.getBaseInfo().iconUrl) && !isExtURI && shouldLogo){
				avatarImage.setVisibility(View.VISIBLE);
				avatarImage.setImageUrl(content.getBaseInfo().iconUrl);
			}else{
				// Only visibility changes here, so the hidden avatar keeps whatever image an
				// earlier bind loaded.
				avatarImage.setVisibility(View.GONE);
			}
			if (content.actionInfo != null && !TextUtils.isEmpty(content.actionInfo.imageUrl)) {
				// The action image is shown only when actionInfo exists and has a non-empty image
				// URL.
				actionImage.setImageViewSize(0, 0);
				actionImage.setVisibility(View.VISIBLE);
				actionImage.setImageUrl(content.actionInfo.imageUrl, 2);
			} else {
				actionImage.setVisibility(View.GONE);
			}
			// Stored so onThemeChanged can recompute the night-adjusted tag color without the
			// article.
			tagColor = content.getBaseInfo().tagColor;
			tagView.setTextColor(ChannelUtils.getNightAdjustedColor(0xFF000000 | tagColor));
			titleView.setText(content.getBaseInfo().title);
			cardClickListener = createItemClickListener(article);
			// A fresh listener per bind captures this content, so a click reports the article
			// currently bound. It is attached even when the action image is hidden.
			actionImage.setOnClickListener(new ArticleClickListener(this, content, article));
			return;
		}
	}
	
	/**
	 * Does nothing; the views keep the last bound data until the next bind.
	 */
	public final void unbind(){
	}
	
	public final int getCardType(){
		return CardType.SPECIAL_HEAD;
	}
	
	/**
	 * Hiding removes both the divider and the header row's top margin, so the row sits at the very
	 * top. Showing restores the margin from the same dimension initContent used. setLayoutParams
	 * is called again so the changed margin takes effect in a new layout pass.
	 */
	public final void onVisibilityChanged(boolean visible){
		FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) headerRow.getLayoutParams();
		if (headerParams != null) {
			headerParams.topMargin = visible ? (int) ResTools.getDimen(R.dimen.infoflow_item_special_padding) : 0;
			headerRow.setLayoutParams(headerParams);
		}
		this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Builds one CardDeleteButton tied to this card, with a DeleteDataSource that names this card
	 * as its expand container. Alpha 0.15 draws it at 15% opacity, and its clicks go to a
	 * DeleteClickListener.
	 */
	final View getDeleteButton() {
		if (this.deleteButton == null) {
			DeleteDataSource source = new DeleteDataSource(this);
			this.deleteButton = new CardDeleteButton(this, getContext(), source);
			this.deleteButton.setIconDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
			this.deleteButton.setAlpha(0.15f);
			this.deleteButton.setOnClickListener(new DeleteClickListener(this));
		}
		return this.deleteButton;
	}
	
	/**
	 * Shows the delete button and makes it clickable; onDisappear reverses both.
	 */
	public final void onAppear() {
		if (this.deleteButton != null) {
			this.deleteButton.setVisibility(View.VISIBLE);
			this.deleteButton.setClickable(true);
		}
	}
	
	public final void onDisappear() {
		if (this.deleteButton != null) {
			this.deleteButton.setVisibility(View.GONE);
			this.deleteButton.setClickable(false);
		}
	}

	/**
	 * For a SPECIAL_BODY article this removes only the header row's bottom padding and keeps the
	 * other three sides. Other types, or a call before initContent, leave the padding as it is.
	 */
	public final void adjustForCard(ChannelArticle article) {
		
		if(article.getCardType() == CardType.SPECIAL_BODY && headerRow != null){
			headerRow.setPadding(headerRow.getPaddingLeft(), headerRow.getPaddingTop(), headerRow.getPaddingRight(), 0);
		}
		
	}
}
