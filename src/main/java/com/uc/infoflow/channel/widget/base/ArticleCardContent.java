/*
 * Builds a vertical article card in one of two fixed arrangements picked by bigImageMode in the
 * constructor. The first is a title row holding the delete button, then the image, an avatar
 * footer pulled up over the image, and the subtitle. The second is the footer holding the delete
 * button, then the image, title, subtitle and a right-aligned toolbar. Both arrangements end with
 * the action bar. The delete button is created once through getDeleteButton and placed in
 * whichever row the mode picks. onThemeChanged reapplies colors and drawables to the children and
 * runs last in the constructor, so every view it reads without a check must exist by then.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.auto.theme.ThemeAwareView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;
import com.uc.infoflow.channel.widget.video.CommentCountView;
import com.uc.util.base.device.HardwareUtil;

public abstract class ArticleCardContent extends LinearLayout {
   /**
    * The same instance passed to addView for imageView in both modes, so it describes the image's
    * current layout.
    */
   public LinearLayout.LayoutParams imageParams;
   public NetImageWrapper imageView;
   public TextView subtitleView;
   public FrameLayout titleContainer;
   public CardTitleView titleView;
   public VideoToolbarView toolbar;
   /**
    * Read only during construction here; setting it later does not rebuild or reorder the
    * children.
    */
   public boolean bigImageMode;
   public ThemeAwareView deleteButton;
   /**
    * Only onThemeChanged reads it, to pick the title color, so a change shows only after the next
    * onThemeChanged call.
    */
   public boolean darkMode;
   public CardFooter avatarBar;
   public View.OnClickListener deleteListener;
   public ArticleActionBar actionBar;

   public ArticleCardContent(Context context, boolean bigImageMode) {
      super(context);
      this.bigImageMode = bigImageMode;
      // Children stack in addView order, so the addView sequence below sets the visual order.
      this.setOrientation(LinearLayout.VERTICAL);
      // Top padding uses the item padding dimension and bottom padding the 12 text margin; there
      // is no horizontal padding, so each child sets its own side margins.
      this.setPadding(0, ResTools.getDimenInt(R.dimen.infoflow_item_top_bottom_padding), 0, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12));
      LinearLayout.LayoutParams titleParams;
      LinearLayout.LayoutParams params;
      if(this.bigImageMode) {
         titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         titleParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
         titleParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
         if(this.titleContainer == null) {
            this.titleContainer = new FrameLayout(this.getContext());
            CardTitleView title;
            this.titleView = title = new CardTitleView(this.getContext());
            title.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The delete button shares this FrameLayout at CENTER_VERTICAL | RIGHT.
            textParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            textParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
            this.titleContainer.addView(this.titleView, textParams);
            FrameLayout container = this.titleContainer;
            // In big-image mode the delete button sits at the right end of the title row,
            // vertically centered against the title text.
            View deleteView = this.getDeleteButton();
            int[] iconSize = ChannelUtils.getDeleteIconSize();
            FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(iconSize[0], iconSize[1]);
            deleteParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            container.addView(deleteView, deleteParams);
         }

         this.addView(this.titleContainer, titleParams);
         this.imageView = new NetImageWrapper(context);
         int imageHeight = ResTools.getDimenInt(R.dimen.infoflow_item_small_image_height);
         // Width is the screen width minus a 12 margin on each side, e.g. a 1080 px screen with a
         // 36 px margin gives 1008 px; the height is the small image height dimension in both
         // modes.
         LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(HardwareUtil.screenWidth - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2, imageHeight);
         this.imageParams = imageLayoutParams;
         // Centers the narrower image horizontally.
         imageLayoutParams.gravity = Gravity.CENTER;
         this.imageParams.topMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
         this.addView(this.imageView, this.imageParams);
         this.avatarBar = new CardFooter(context, false);
         params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // The negative top margin pulls the footer up by the avatar bar offset, so it overlaps
         // the bottom edge of the image above it.
         params.topMargin = -ResTools.getDimenInt(R.dimen.infoflow_item_avatar_bar_offset);
         params.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
         this.addView(this.avatarBar, params);
         // Here the subtitle follows the footer; in the other mode it follows the title.
         this.initSubtitle(context);
      } else {
         int margin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
         this.avatarBar = new CardFooter(context, true);
         LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         barParams.leftMargin = margin;
         barParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
         this.addView(this.avatarBar, barParams);
         CardFooter footer = this.avatarBar;
         // Here the delete button goes into the footer rather than the title row, so the title
         // container holds only the title.
         View deleteView = this.getDeleteButton();
         int[] iconSize = ChannelUtils.getDeleteIconSize();
         LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(iconSize[0], iconSize[1]);
         deleteParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
         // This places the delete button at the footer's right end.
         footer.addView(deleteView, deleteParams);
         this.imageView = new NetImageWrapper(context);
         int imageHeight = ResTools.getDimenInt(R.dimen.infoflow_item_small_image_height);
         LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(HardwareUtil.screenWidth - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2, imageHeight);
         this.imageParams = imageLayoutParams;
         imageLayoutParams.topMargin = margin;
         this.imageParams.gravity = Gravity.CENTER;
         this.addView(this.imageView, this.imageParams);
         params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // The gap between image and title comes from the single-image top margin; this params
         // object is used only for the title container.
         params.topMargin = ResTools.getDimenInt(R.dimen.infoflow_single_image_margin_top);
         params.leftMargin = margin;
         if(this.titleContainer == null) {
            this.titleContainer = new FrameLayout(this.getContext());
            CardTitleView title;
            this.titleView = title = new CardTitleView(this.getContext());
            title.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            // Only this mode sets extra title line spacing, the same spacing the subtitle uses.
            this.titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0F);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            textParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
            this.titleContainer.addView(this.titleView, textParams);
         }

         this.addView(this.titleContainer, params);
         this.initSubtitle(context);
         VideoToolbarView toolbarView = new VideoToolbarView(this.getContext());
         this.toolbar = toolbarView;
         LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // The toolbar is created only in this branch, so it stays null in big-image mode.
         toolbarParams.gravity = Gravity.RIGHT;
         this.addView(toolbarView, toolbarParams);
      }

      // The action bar (daily-moment items) closes the card in both layouts; it starts hidden.
      this.actionBar = new ArticleActionBar(context);
      this.addView(this.actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // Must run after every child exists: it dereferences titleView, subtitleView, avatarBar and
      // imageView without null checks, all of which both branches set, while the toolbar may be
      // null and is checked.
      this.onThemeChanged();
   }

   /**
    * The subtitle starts GONE and must be made visible by whoever sets its text. Text size
    * is in pixels, matching the pixel value getDimen returns.
    */
   private void initSubtitle(Context context) {
      TextView subtitle;
      this.subtitleView = subtitle = new TextView(context);
      subtitle.setVisibility(View.GONE);
      this.subtitleView.setMaxLines(2);
      this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
      this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_avatar_subtitle_size));
      this.subtitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0F);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // A fixed 3 dp gap separates the subtitle from the view above it.
      params.topMargin = ResTools.dpToPxI(3.0F);
      int margin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
      params.leftMargin = margin;
      params.rightMargin = margin;
      this.addView(this.subtitleView, params);
   }

   /**
    * Each subclass supplies this; nothing in this class calls it.
    */
   public abstract ViewParent getContentParent();

   /**
    * Creates the button on the first call and returns the same instance afterwards, so the
    * constructor's single call fixes which row holds it. It starts at 15% opacity with its icon
    * tinted default_grayblue, and clicks go to a DeleteButtonClickListener built around this card.
    */
   final View getDeleteButton() {
      if(this.deleteButton == null) {
         Context context = this.getContext();
         ClickExpandContainerSource source = new ClickExpandContainerSource(this);
         this.deleteButton = new InfoflowCardDeleteButton(context, source);
         this.deleteButton.setIconDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
         this.deleteButton.setAlpha(0.15F);
         this.deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
      }

      return this.deleteButton;
   }

   /**
    * Picks the title color from darkMode (default_gray75 when dark, default_grayblue otherwise),
    * then resets the subtitle, footer name, avatar background and avatar placeholders, the image,
    * the action bar, the toolbar icons and finally the delete button's background.
    */
   public final void onThemeChanged() {
      String titleColor;
      if(this.darkMode) {
         titleColor = "default_gray75";
      } else {
         titleColor = "default_grayblue";
      }

      this.titleView.setTextColor(ResTools.getColor(titleColor));
      this.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
      CardFooter footer = this.avatarBar;
      footer.nameView.setTextColor(ResTools.getColor("default_grayblue"));
      footer.avatarBackground.setBackgroundDrawable(ResTools.getDrawableSmart("infoflow_avatar_bg.png"));
      // Loading, error and default placeholders all use the avatar background drawable, so an
      // avatar that fails to load looks the same as one still loading.
      INetImageViewManager.ThemeConfig themeConfig = new INetImageViewManager.ThemeConfig();
      themeConfig.loadingDrawable = ResTools.getDrawableSmart("infoflow_avatar_bg.png");
      themeConfig.errorDrawable = ResTools.getDrawableSmart("infoflow_avatar_bg.png");
      themeConfig.defaultDrawable = ResTools.getDrawableSmart("infoflow_avatar_bg.png");
      footer.avatarImage.onThemeChange(themeConfig);
      this.imageView.onThemeChange();
      if(this.actionBar != null) {
         this.actionBar.onThemeChanged();
      }
      // The toolbar stays null in big-image mode, so this block runs only in the other layout.
      VideoToolbarView toolbarView = this.toolbar;
      if(toolbarView != null) {
         if(toolbarView.favoriteButton != null) {
            // Re-applies the icon for the current favorite flag, so it is reloaded for the new
            // theme without changing the favorite state.
            toolbarView.updateFavoriteIcon(toolbarView.favorite);
         }

         if(toolbarView.commentButton != null) {
            CommentCountView commentView = toolbarView.commentButton;
            Drawable normalIcon = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png");
            Drawable highlightIcon = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment_1.png");
            commentView.normalIcon = normalIcon;
            commentView.highlightIcon = highlightIcon;
            // The count is set again after the icons are swapped; toolbarState is shown as its
            // decimal text, e.g. 12 becomes "12".
            toolbarView.commentButton.setCommentCount(String.valueOf(toolbarView.toolbarState));
         }

         if(toolbarView.shareButton != null) {
            toolbarView.shareButton.setImageDrawable(ResTools.getXxhdpiDrawable("share_icon_dark.png", "default_grayblue"));
         }
      }

      if(this.deleteButton != null) {
         this.deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
      }

   }
}
