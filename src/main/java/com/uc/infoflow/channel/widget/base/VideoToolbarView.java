/*
 * Toolbar for a video item with a comment count view, a favorite button and a share button, hidden
 * until a caller shows it. setFavorite keeps the favorite flag and the button's icon in step.
 * While attached it listens for status-changed notifications. With a favorite pending, status 101
 * or 105 refreshes favorites from the cloud and clicks the favorite button again. shareBitmap
 * sends two messages through uiObserver, one setting the share bitmap and then one starting the
 * share with the built ShareParams.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.channel.widget.video.ImmerseFrameLayout;
import com.uc.infoflow.channel.widget.video.CommentCountView;

public final class VideoToolbarView extends LinearLayout
  implements INotify
{
  /**
   * Must be set before a share or an article click, as both call it directly.
   */
  public IUiObserver uiObserver;
  /**
   * Channel id reported with article-click stats.
   */
  public int channelId;
  public int toolbarState;
  public String tag;
  public CommentCountView commentButton;
  public ImmerseFrameLayout favoriteButton;
  public ImageView shareButton;
  boolean favorite;
  /**
   * Only read in notify: while true, a status change of 101 or 105 clicks the favorite button
   * again.
   */
  boolean pendingFavorite;

  // Hands the bitmap to the share flow, then opens the share panel for it
  static void shareBitmap(VideoToolbarView toolbarView, Bitmap bitmap)
  {
    // A null bitmap shares nothing.
    if (bitmap != null)
    {
      ShareParams shareParams = ShareParams.obtain();
      shareParams.mTitle = ResTools.getUCString(R.string.share_title);
      shareParams.mContent = ResTools.getUCString(R.string.share_big_image_title_diary);
      shareParams.mimeType = "image/*";
      Params bitmapMsgParams = Params.obtain();
      bitmapMsgParams.put(ParamKeys.MSG_ID, MsgIds.SET_SHARE_BITMAP);
      bitmapMsgParams.put(ParamKeys.MSG_OBJ, bitmap);
      toolbarView.uiObserver.handleAction(362, bitmapMsgParams, null);
      bitmapMsgParams.recycle();
      shareParams.shareMode = 2;
      shareParams.shareSource = 5;
      Params shareMsgParams = Params.obtain();
      shareMsgParams.put(ParamKeys.MSG_ID, MsgIds.SHARE);
      shareMsgParams.put(ParamKeys.MSG_OBJ, shareParams.build());
      shareMsgParams.put(ParamKeys.MSG_ARG, 0);
      toolbarView.uiObserver.handleAction(362, shareMsgParams, null);
      shareMsgParams.recycle();
    }
  }

  static Bitmap getImageBitmap(ImageView imageView)
  {
    if (imageView != null)
    {
      Drawable drawable = imageView.getDrawable();
      if (drawable != null)
        return ((BitmapDrawable)drawable).getBitmap();
    }
    return null;
  }

  public VideoToolbarView(Context context)
  {
    super(context);
    // The toolbar stays hidden until a caller shows it.
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    setClickable(true);
    setVisibility(View.GONE);
    // Sizes come from dimension resources, cut to whole pixels.
    int buttonSize = (int)ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);
    int commentButtonWidth = (int)ResTools.getDimen(R.dimen.infoflow_item_video_comment_btn_width);
    this.commentButton = new CommentCountView(getContext());
    LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(commentButtonWidth, buttonSize);
    commentParams.rightMargin = ((int)ResTools.getDimen(R.dimen.infoflow_common_dimen_5));
    // Children are added left to right: comment, then favorite, then share, all buttonSize tall.
    addView(this.commentButton, commentParams);
    this.favoriteButton = new ImmerseFrameLayout(getContext());
    LinearLayout.LayoutParams favoriteParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
    favoriteParams.rightMargin = ((int)ResTools.getDimen(R.dimen.infoflow_item_video_favorite_right_margin));
    addView(this.favoriteButton, favoriteParams);
    this.shareButton = new ImageView(getContext());
    LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
    addView(this.shareButton, shareParams);
  }

  // The toolbar is registered while attached to a window, so notify can run while it is hidden.
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Paired with the unregister in onDetachedFromWindow, so a detached toolbar stops receiving
    // notifications.
    NotificationCenter.getInstance().register(this, NotificationIds.STATUS_CHANGED);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    NotificationCenter.getInstance().unregister(this, NotificationIds.STATUS_CHANGED);
    super.onDetachedFromWindow();
  }

  public final void setFavorite(boolean favorite)
  {
    // favoriteButton is set in the constructor, so this check only skips when the field has been
    // cleared.
    if (this.favoriteButton != null)
    {
      updateFavoriteIcon(favorite);
      this.favorite = favorite;
    }
  }

  final void updateFavoriteIcon(boolean selected)
  {
    // Selected shows the collected icon tinted constant_yellow, otherwise the plain collect icon;
    // both are fully opaque at alpha 255.
    if (selected)
    {
      Resources resources = getResources();
      Drawable drawable = ResTools.getXxhdpiDrawable("infoflow_toolbar_collect_selected.png", "constant_yellow");
      this.favoriteButton.coverImage.setImageDrawable(ResTools.getCurrentThemeModeDrawable(new ThemedStateDrawable(resources, drawable, 255)));
    }
    else
    {
      Resources resources = getResources();
      Drawable drawable = ResTools.getXxhdpiDrawable("picviewer_collect.png");
      this.favoriteButton.coverImage.setImageDrawable(ResTools.getCurrentThemeModeDrawable(new ThemedStateDrawable(resources, drawable, 255)));
    }
  }

  public final void notify(Notification2 notification)
  {
    if (notification.id == NotificationIds.STATUS_CHANGED)
    {
      // The data is cast to Bundle, and a null Bundle is ignored.
      Bundle bundle = (Bundle)notification.data;
      if (bundle != null)
      {
        // getInt gives 0 for a missing key, which matches neither status.
        int status = bundle.getInt("status");
        if ((this.pendingFavorite) && ((status == 101) || (status == 105)))
        {
          FavoriteModel.getInstance().refreshFromCloud();
          // performClick runs whatever click listener the favorite button has, as a user tap
          // would.
          this.favoriteButton.performClick();
        }
      }
    }
  }

  public final void setFavoriteButtonVisible(boolean visible)
  {
    if (this.favoriteButton != null)
    {
      ImmerseFrameLayout button = this.favoriteButton;
      // 0 is View.VISIBLE and 8 is View.GONE, so hiding also frees the button's space.
      int visibility = visible ? 0 : 8;
      button.setVisibility(visibility);
    }
  }
}
