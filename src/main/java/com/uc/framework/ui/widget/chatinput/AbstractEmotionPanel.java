/*
 * Lets a subclass show either the reader's stored stickers or an empty view in place of the base
 * pager. setItems turns each EmotionItem url into an EmojiImageInfo thumbnail for setEmotions and
 * removes the empty view. setEmptyView together with hideContent swaps the pager for a
 * placeholder. initListeners and every setItems copy emotionDeletedListener into the base's
 * deleteListener, so it must be set before either of them is called.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of network stickers the reader keeps (shown in pages of eight), with an empty view in
 * their place while there are none; stickers may be deleted from it when deleteEnabled.
 */
public abstract class AbstractEmotionPanel extends NetEmotionTabWidget {

    /**
     * A sticker in the panel, by its picture's address.
     */
    public static class EmotionItem {
        public String imageUrl;
    }

    /**
     * Whether the stickers here can be deleted (long press).
     */
    protected boolean deleteEnabled;
    /**
     * Told when a sticker has been deleted from the panel.
     */
    protected NetEmotionAdapter.IEmotionDeleted emotionDeletedListener;
    private View emptyView;

    public AbstractEmotionPanel(Context context, IUiObserver observer) {
        super(context, observer);
    }

    protected void initViews() {
        setOrientation(LinearLayout.VERTICAL);
    }

    protected void initListeners() {
        this.deleteListener = this.emotionDeletedListener;
    }

    protected void initTheme() {
        setIndicatorColor(ThemeManager.getInstance().currentTheme.getColor("default_gray50"));
    }

    /**
     * Hides the sticker pages (the empty view may take their place).
     */
    protected final void hideContent() {
        if (this.pager != null) {
            this.pager.setVisibility(View.GONE);
        }
        hideIndicator();
    }

    /**
     * Shows the view instead of the stickers; the title, when given, is the empty view's tag.
     */
    protected final void setEmptyView(View view, String title) {
        // Only one empty view exists at a time: the old one is removed first, and null just
        // removes it. The pager is not hidden here; hideContent does that.
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = view;
        if (view != null) {
            view.setTag(title);
            addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the stickers (the empty view goes).
     */
    protected final void setItems(ArrayList items) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
            this.emptyView = null;
        }
        if (this.pager != null) {
            this.pager.setVisibility(View.VISIBLE);
        }
        // Copied again so that a listener set after initListeners still reaches the pages.
        this.deleteListener = this.emotionDeletedListener;
        List emotions = new ArrayList();
        // Each item must be an EmotionItem or the cast fails, and only thumbUrl is filled in. An
        // empty list still removes the empty view.
        for (Object item : items) {
            EmojiImageInfo info = new EmojiImageInfo();
            info.thumbUrl = ((EmotionItem) item).imageUrl;
            emotions.add(info);
        }
        setEmotions(emotions);
    }
}
