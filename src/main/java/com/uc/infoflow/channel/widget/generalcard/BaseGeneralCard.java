/*
 * Builds a row of a network image and a title-and-bottom-bar view, then forwards article data,
 * titles, the image URL, callbacks and theme changes to those two children. The constructor calls
 * init, so a subclass that overrides init builds its own layout and must still assign titleBar and
 * image. The bottom-bar methods do nothing when the title view or its bar is null. The other
 * forwarding methods dereference both views without a check.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.TitleAndBottomBar;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.model.ArticleSummary;

public abstract class BaseGeneralCard extends LinearLayout {
    /**
     * Assigned in init, and a subclass may assign its own title bar type here.
     */
    protected TitleAndBottomBar titleBar;
    protected LinearLayout.LayoutParams titleLayoutParams;
    protected NetImageWrapper image;

    public BaseGeneralCard(Context context, boolean imageOnLeft) {
        super(context);
        init(context, imageOnLeft);
    }

    protected void init(Context context, boolean isImageOnLeftSide) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp;
        int itemMargin12 = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        int margin10 = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_10);

        // Bottom padding of one divider height sits below the children, while the top and sides
        // stay zero.
        setPadding(0, 0, 0, ResTools.getDimenInt(R.dimen.infoflow_item_divider_height));

        image = new NetImageWrapper(context);
        int imgWidth = ChannelUtils.getItemImageWidth();
        // image height is about 5/6 of its width
        int imgHeight = (int) (0.8333333F * imgWidth);
        image.setImageSize(imgWidth, imgHeight);
        lp = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        titleBar = new ParentedTitleBar(this, context);
        // The title gets the image's height and, with zero width and weight 1, all the width left
        // beside the image.
        titleLayoutParams = new LinearLayout.LayoutParams(0, imgHeight, 1);
        if (isImageOnLeftSide) {
            lp.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_general_image_left_margin);
            lp.leftMargin = itemMargin12;
            lp.topMargin = margin10;
            lp.bottomMargin = margin10;

            titleLayoutParams.topMargin = itemMargin12;
            titleLayoutParams.rightMargin = itemMargin12;
            titleLayoutParams.gravity = Gravity.TOP;

            addView(image, lp);
            addView(titleBar, titleLayoutParams);
        } else {
            lp.leftMargin = itemMargin12;
            lp.rightMargin = itemMargin12;
            lp.topMargin = margin10;
            lp.bottomMargin = margin10;

            // With the image on the right, the title is inset 14 from the top and 12 from the left
            // and has no right margin, since the image's own left margin separates the two.
            titleLayoutParams.topMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_14);;
            titleLayoutParams.leftMargin = itemMargin12;
            titleLayoutParams.gravity = Gravity.TOP;

            addView(titleBar, titleLayoutParams);
            addView(image, lp);
        }
        onThemeChanged();
    }

    /**
     * This writes straight to the title bar's field without a null check, so it relies on init
     * having assigned titleBar.
     */
    public final void setBottomBarCallback(TitleAndBottomBar.IBottomBarCallback callback) {
        titleBar.bottomBarCallback = callback;
    }

    protected abstract ViewParent getContentContainer();

    public final void setArticle(Article article) {
        image.bindArticle(article);
    }

    public final void bindTitles(String title, String subTitle, boolean isYidianha){
        titleBar.setTitleAndSubtitle(title, subTitle, isYidianha);
    }

    public final void setItemCallback(ArticleSummary itemCallback) {
        titleBar.setItemData(itemCallback);
    }

    public final void setImageUrl(String imageUrl){
        image.setImageUrl(imageUrl);
    }

    /**
     * Called at the end of init, so it runs once during construction, and later calls pass each
     * theme change on to both children.
     */
    public final void onThemeChanged() {
        titleBar.onThemeChanged();
        image.onThemeChange();
    }

    /**
     * The listener is stored as the bottom bar's itemClickListener, while
     * setBottomBarClickListener fills the separate actionClickListener.
     */
    public final void setTitleClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            TitleAndBottomBar titleAndBottomBar = titleBar;
            if (titleAndBottomBar.bottomBar != null) {
                titleAndBottomBar.bottomBar.itemClickListener = listener;
            }
        }
    }

    public final void showBottomBar() {
        if (titleBar != null) {
            TitleAndBottomBar titleAndBottomBar = titleBar;
            if (titleAndBottomBar.bottomBar != null) {
                titleAndBottomBar.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the bar's space in layout. Like showBottomBar, this does
     * nothing while the title view or its bottom bar is null.
     */
    public final void hideBottomBar() {
        if (titleBar != null) {
            TitleAndBottomBar titleAndBottomBar = titleBar;
            if (titleAndBottomBar.bottomBar != null) {
                titleAndBottomBar.bottomBar.setVisibility(View.GONE);
            }
        }
    }

    public final void setBottomBarClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            TitleAndBottomBar titleAndBottomBar = titleBar;
            if (titleAndBottomBar.bottomBar != null) {
                titleAndBottomBar.bottomBar.actionClickListener = listener;
            }
        }
    }
}
