/*
 * Builds a horizontal row: a weighted link text, a square share icon and a FavoriteButton made of
 * an AnimationView icon and a count text. The bar starts hidden and in full mode, and setFullMode
 * toggles the link and share icon together. The favourite state lives in the favorite field.
 * setFavorite mirrors it into the button's selected state and icon, and onThemeChanged re-runs
 * setFavorite so the icon is reloaded for the current theme. playAnimation only scales the icon
 * and never changes the state.
 */
package com.uc.infoflow.channel.widget.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * The bar under a daily-moment article: a link that opens the article, a share button and a
 * favourite button with the favourite count. In the short mode (tag items) only the favourite
 * button is shown.
 */
public class ArticleActionBar extends LinearLayout {
    /**
     * Receives the share request sent by ActionButtonClickListener; while it is null, a share tap
     * does nothing.
     */
    public IUiObserver uiObserver;
    public String articleId;
    public int favoriteCount;
    /**
     * 0 for a tag item, 1 for an article.
     */
    public int itemType;
    public TextView linkView;
    public ImageView actionButton;
    public FavoriteButton favoriteButton;
    /**
     * Kept so that onThemeChanged can reload the icon that matches the current state.
     */
    boolean favorite;

    public ArticleActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar starts hidden, so its owner must make it visible.
        setVisibility(GONE);
        int buttonSize = (int) ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);

        this.linkView = new TextView(context);
        this.linkView.setText(ResTools.getUCString(R.string.favorite_check));
        this.linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_avatar_subtitle_size));
        this.linkView.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the link take all the room the two buttons leave, which
        // pushes them to the right end.
        addView(this.linkView, new LinearLayout.LayoutParams(0, buttonSize, 1.0f));

        this.actionButton = new ImageView(context);
        this.actionButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        actionParams.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_video_favorite_right_margin);
        addView(this.actionButton, actionParams);

        this.favoriteButton = new FavoriteButton(context);
        addView(this.favoriteButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize));
        // Runs while favorite is still false, so the unselected icon is shown until setFavorite is
        // called.
        onThemeChanged();
    }

    /**
     * Full mode shows the link and the share button next to the favourite button.
     */
    public final void setFullMode(boolean fullMode) {
        int visibility = fullMode ? VISIBLE : GONE;
        this.linkView.setVisibility(visibility);
        this.actionButton.setVisibility(visibility);
    }

    /**
     * Changes only the state and its look; the bounce in AnimationView.playAnimation is separate
     * and must be called on its own.
     */
    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
        this.favoriteButton.setSelected(favorite);
        this.favoriteButton.animationView.setImageDrawable(ResTools.getDrawable(favorite ? "infoflow_menu_collect_select.png" : "infoflow_menu_collect.png"));
    }

    public final boolean isFavorite() {
        return this.favorite;
    }

    public final void onThemeChanged() {
        this.linkView.setTextColor(ResTools.getColor("default_grayblue"));
        this.actionButton.setImageDrawable(ResTools.getDrawable("share_default.png"));
        this.favoriteButton.countView.setTextColor(ResTools.getColor("default_gray50"));
        // Re-applying the stored state loads the favourite icon again from the current theme's
        // resources.
        setFavorite(this.favorite);
    }

    /**
     * The favourite icon with the count beside it.
     */
    public static final class FavoriteButton extends LinearLayout {
        public final AnimationView animationView;
        final TextView countView;

        /**
         * The icon is a square the same size as the bar's buttons, and the count beside it wraps
         * its text.
         */
        public FavoriteButton(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int iconSize = (int) ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);
            this.animationView = new AnimationView(context);
            addView(this.animationView, new LinearLayout.LayoutParams(iconSize, iconSize));
            this.countView = new TextView(context);
            this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_avatar_subtitle_size));
            addView(this.countView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public final void setCountText(String text) {
            this.countView.setText(text);
        }
    }

    /**
     * The favourite icon; it bounces once when the article was added.
     */
    public static final class AnimationView extends ImageView {
        public AnimationView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_INSIDE);
        }

        /**
         * Scales the icon from 1.0 to 1.4 and back on both axes at the same time over 400 ms. Each
         * call builds and starts a new AnimatorSet.
         */
        public final void playAnimation() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 1.4f, 1.0f),
                    ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 1.4f, 1.0f));
            set.setDuration(400L);
            set.start();
        }
    }
}
