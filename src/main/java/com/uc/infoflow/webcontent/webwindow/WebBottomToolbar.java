/*
 * Turns the items of a config bar into equal-width item views and remembers each through a weak
 * reference in mItems, so later updates can find them. Comment count and favourite state are
 * pushed by scanning those references; taps go to the owning window or, lacking one, to the plain
 * listener. The music card controller and the audio bar are created lazily and then reused.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.card.MusicCardController;
import com.uc.infoflow.business.audios.player.AudioPlayBar;
import com.uc.infoflow.webcontent.bizcustom.bean.BizCustomItem;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.bizcustom.model.ToolbarItemData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar at the bottom of an article window: the items of the page's biz config (write a
 * comment, go to the comments with their count, favourite, share...) side by side. A tap goes to
 * the window as item (group 1001) with the item's view. An article with audio gets the player
 * card above the items (ListViewAttacher).
 */
public final class WebBottomToolbar extends LinearLayout implements View.OnClickListener {
    /** The item views, held weakly. */
    public final List mItems = new ArrayList();
    /**
     * When set, it takes taps in place of itemClickListener.
     */
    public InfoFlowWebWindow webWindow;
    /** The chat input of a page that shows one above the toolbar (weex pages). */
    public com.uc.framework.ui.widget.chatinput.IChatInputWindow chatInputWindow;
    /** Told about item taps when no article window owns the toolbar. */
    public OnItemClickListener itemClickListener;
    /** Made when a card is put above the items: the card, then the item row. */
    public LinearLayout contentLayout;
    public MusicCardController musicCard;
    /** The bar that plays the audio of this page, made on first use. */
    public AudioPlayBar audioPlayBar;
    /**
     * The row is the toolbar itself; item views are added to and removed from this.
     */
    private final LinearLayout itemRow;

    public WebBottomToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.itemRow = this;
        setGravity(Gravity.CENTER_VERTICAL);
        // The minimum height equals the height given to each item.
        setMinimumHeight(ResTools.getDimenInt(R.dimen.infoflow_toolbar_height));
        applyTheme();
    }

    /** Shows the items of the bar (BizCustomItem each). */
    public final void bindItems(BizCustomConfig.Bar bar) {
        // Only items still attached to this row are removed; cleared references are skipped.
        for (Object ref : this.mItems) {
            CommentItemData item = (CommentItemData) ((WeakReference) ref).get();
            if (item != null && item.getParent() == this.itemRow) {
                this.itemRow.removeView(item);
            }
        }
        this.mItems.clear();
        // A null bar or item list leaves the toolbar empty.
        if (bar == null || bar.items == null) {
            return;
        }
        for (Object entry : bar.items) {
            if (!(entry instanceof BizCustomItem)) {
                continue;
            }
            ToolbarItemData data = ToolbarItemData.from((BizCustomItem) entry);
            // An action equal to "goto_comment_id", in any letter case, gets the count view; every
            // other action gets the icon-only view.
            CommentItemData item = "goto_comment_id".equalsIgnoreCase(data.action)
                    ? new ToolbarCommentCount(getContext()) : new ToolbarItemView(getContext());
            item.setItemData(data);
            item.setOnClickListener(this);
            // Zero width with weight 1 splits the width equally, so four items each get a quarter.
            this.itemRow.addView(item, new LayoutParams(0, ResTools.getDimenInt(R.dimen.infoflow_toolbar_height), 1.0f));
            this.mItems.add(new WeakReference(item));
        }
    }

    /** The comment count the "go to comments" item shows. */
    public final void setCommentCount(String count) {
        for (Object ref : this.mItems) {
            Object item = ((WeakReference) ref).get();
            // Every count view gets the text; a cleared reference yields null and fails the
            // instanceof check.
            if (item instanceof ToolbarCommentCount) {
                ((ToolbarCommentCount) item).count = count;
                ((ToolbarCommentCount) item).refreshCount();
            }
        }
    }

    /** Marks the favourite item as set or not (a set one is drawn highlighted). */
    public final void setFavoriteState(boolean favorited, boolean animate) {
        for (Object ref : this.mItems) {
            CommentItemData item = (CommentItemData) ((WeakReference) ref).get();
            if (item == null || item.itemData == null) {
                continue;
            }
            String action = item.itemData.action;
            // Both "favo_item" and "favo" count as the favourite action; its icon name and tint
            // are switched and the icon redrawn.
            if ("favo_item".equalsIgnoreCase(action) || "favo".equalsIgnoreCase(action)) {
                item.itemData.iconName = favorited ? "infoflow_menu_collect_select.png" : "infoflow_menu_collect.png";
                item.itemData.iconDir = favorited ? "constant_yellow" : "default_grayblue";
                item.updateIconDrawable();
                // Only a change to favourited with animate set plays the pop: the icon starts at
                // 1.3 times its size and shrinks back to 1.0 over 200 ms.
                if (animate && favorited) {
                    item.iconView.setScaleX(1.3f);
                    item.iconView.setScaleY(1.3f);
                    item.iconView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
                }
            }
        }
    }

    /** The audio card controller of this page, made on first use. */
    public final MusicCardController getMusicController() {
        // Made on the first call and returned on every later one.
        if (this.musicCard == null) {
            this.musicCard = new MusicCardController();
        }
        return this.musicCard;
    }

    /** The audio bar of this page, made on first use. */
    public final AudioPlayBar getAudioPlayBar() {
        // Same lazy pattern, built with this toolbar's context.
        if (this.audioPlayBar == null) {
            this.audioPlayBar = new AudioPlayBar(getContext());
        }
        return this.audioPlayBar;
    }

    public final void applyTheme() {
        setBackgroundColor(ResTools.getColor("default_white"));
    }

    @Override
    public final void onClick(View view) {
        // The window wins when both are set; only CommentItemData views are reported, always as
        // item 0 with the view as data.
        OnItemClickListener target = this.webWindow != null ? this.webWindow : this.itemClickListener;
        if (target != null && view instanceof CommentItemData) {
            target.itemOnClick(1001, 0, view);
        }
    }
}
