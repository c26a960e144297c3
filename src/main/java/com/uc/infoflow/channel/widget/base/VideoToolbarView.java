package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
  public IUiObserver uiObserver;
  public int channelId;
  public int toolbarState;
  public String tag;
  public CommentCountView commentButton;
  public ImmerseFrameLayout favoriteButton;
  public ImageView shareButton;
  boolean favorite;
  boolean pendingFavorite;

  // Hands the bitmap to the share flow, then opens the share panel for it
  static void shareBitmap(VideoToolbarView paramVideoToolbarView, Bitmap paramBitmap)
  {
    // A null bitmap shares nothing and gives no feedback.
    if (paramBitmap != null)
    {
      ShareParams localShareInfo = ShareParams.obtain();
      localShareInfo.mTitle = ResTools.getUCString(R.string.share_title);
      localShareInfo.mContent = ResTools.getUCString(R.string.share_big_image_title_diary);
      localShareInfo.mimeType = "image/*";
      Params localParams1 = Params.obtain();
      localParams1.put(ParamKeys.MSG_ID, MsgIds.SET_SHARE_BITMAP);
      localParams1.put(ParamKeys.MSG_OBJ, paramBitmap);
      // The bitmap goes to the observer in its own message before the share request.
      paramVideoToolbarView.uiObserver.handleAction(362, localParams1, null);
      localParams1.recycle();
      // Both fields are set before build() is called on the share info.
      localShareInfo.shareMode = 2;
      localShareInfo.shareSource = 5;
      Params localParams2 = Params.obtain();
      localParams2.put(ParamKeys.MSG_ID, MsgIds.SHARE);
      localParams2.put(ParamKeys.MSG_OBJ, localShareInfo.build());
      localParams2.put(ParamKeys.MSG_ARG, 0);
      paramVideoToolbarView.uiObserver.handleAction(362, localParams2, null);
      localParams2.recycle();
    }
  }

  static Bitmap getImageBitmap(ImageView paramImageView)
  {
    if (paramImageView != null)
    {
      Drawable localDrawable = paramImageView.getDrawable();
      if (localDrawable != null)
        return ((BitmapDrawable)localDrawable).getBitmap();
    }
    return null;
  }

  public VideoToolbarView(Context paramContext)
  {
    super(paramContext);
    // 0 is HORIZONTAL, 16 is Gravity.CENTER_VERTICAL and 8 is GONE. The toolbar stays hidden until
    // a caller shows it.
    setOrientation(0);
    setGravity(16);
    // Being clickable, the toolbar takes taps that land between its buttons.
    setClickable(true);
    setVisibility(8);
    int i = (int)ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);
    int j = (int)ResTools.getDimen(R.dimen.infoflow_item_video_comment_btn_width);
    this.commentButton = new CommentCountView(getContext());
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(j, i);
    localLayoutParams1.rightMargin = ((int)ResTools.getDimen(R.dimen.infoflow_common_dimen_5));
    addView(this.commentButton, localLayoutParams1);
    this.favoriteButton = new ImmerseFrameLayout(getContext());
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(i, i);
    localLayoutParams2.rightMargin = ((int)ResTools.getDimen(R.dimen.infoflow_item_video_favorite_right_margin));
    addView(this.favoriteButton, localLayoutParams2);
    this.shareButton = new ImageView(getContext());
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(i, i);
    addView(this.shareButton, localLayoutParams3);
  }

  // The toolbar is registered while attached to a window, so notify can run while it is hidden.
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    NotificationCenter.getInstance().register(this, NotificationIds.STATUS_CHANGED);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    NotificationCenter.getInstance().unregister(this, NotificationIds.STATUS_CHANGED);
    super.onDetachedFromWindow();
  }

  public final void setFavorite(boolean paramBoolean)
  {
    if (this.favoriteButton != null)
    {
      // With no favorite button, neither the icon nor the flag changes. Otherwise the icon is
      // updated before the flag.
      updateFavoriteIcon(paramBoolean);
      this.favorite = paramBoolean;
    }
  }

  /**
   * This only swaps the icon and leaves the favorite flag unchanged. Alpha 255 is fully opaque.
   */
  final void updateFavoriteIcon(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      Resources localResources2 = getResources();
      Drawable localDrawable2 = ResTools.getXxhdpiDrawable("infoflow_toolbar_collect_selected.png", "constant_yellow");
      this.favoriteButton.coverImage.setImageDrawable(ResTools.getCurrentThemeModeDrawable(new ThemedStateDrawable(localResources2, localDrawable2, 255)));
    }
    else
    {
      Resources localResources1 = getResources();
      Drawable localDrawable1 = ResTools.getXxhdpiDrawable("picviewer_collect.png");
      this.favoriteButton.coverImage.setImageDrawable(ResTools.getCurrentThemeModeDrawable(new ThemedStateDrawable(localResources1, localDrawable1, 255)));
    }
  }

  public final void notify(Notification2 paramNotification2)
  {
    if (paramNotification2.id == NotificationIds.STATUS_CHANGED)
    {
      // Notification data for this id must be a Bundle; any other type throws ClassCastException.
      Bundle localBundle = (Bundle)paramNotification2.data;
      if (localBundle != null)
      {
        int i = localBundle.getInt("status");
        // pendingFavorite is not cleared here, so every matching status repeats the click until it
        // is reset elsewhere.
        if ((this.pendingFavorite) && ((i == 101) || (i == 105)))
        {
          // The cloud refresh is started before the click is replayed.
          FavoriteModel.getInstance().refreshFromCloud();
          this.favoriteButton.performClick();
        }
      }
    }
  }

  public final void setFavoriteButtonVisible(boolean paramBoolean)
  {
    if (this.favoriteButton != null)
    {
      ImmerseFrameLayout localImmerseFrameLayout = this.favoriteButton;
      // GONE also frees the button's space, so the share button moves left.
      int i = paramBoolean ? 0 : 8;
      localImmerseFrameLayout.setVisibility(i);
    }
  }
}
