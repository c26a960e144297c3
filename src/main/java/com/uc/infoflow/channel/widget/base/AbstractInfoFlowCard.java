/*
 * A FrameLayout base for feed cards. The constructor lets the subclass build its content through
 * initContent, then adds a bottom divider, colours it for the current theme and registers for
 * theme-change notifications, so onThemeChanged runs again on each switch. Subclasses supply bind,
 * unbind and getCardType, and the card keeps its article in cardData. User actions go upward
 * through handleAction, which tags them with cardData before passing them to the observer set by
 * setUiObserver. Divider visibility is the AND of two flags, and reportVisibleRect sends a child's
 * on-screen rectangle to the same observer.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.annotation.IMethod;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

public abstract class AbstractInfoFlowCard extends FrameLayout implements INotify, IUiCommandProcessor, IUiObserver {
    public View dividerView;
    public ChannelArticle cardData;
    public boolean enabled = true;
    public IUiObserver observer;
    public int mFrom = -1;
    /**
     * The article shown below this card in the list, set after each bind.
     */
    public ChannelArticle nextArticle;
    /**
     * Both flags start true, so the divider is visible until one of the setters turns it off.
     */
    private boolean showDivider = true;
    private boolean showBottomLine = true;

    /**
     * True while the card shows data that is out of date; a bind clears it.
     */
    protected boolean isStale;
    /**
     * True while a bind is owed to the card.
     */
    protected boolean pendingBind;

    /**
     * Records whether the card shows its current data.
     */
    protected final void setBindState(boolean bound) {
        this.isStale = !bound;
    }

    public AbstractInfoFlowCard(Context context) {
        super(context);

        dividerView = new View(context);
        // initContent runs inside this base constructor, before any subclass field initializers
        // have run, so subclass fields assigned at their declaration still hold their defaults
        // here. Content is added before the divider, so the divider is the last child and a
        // FrameLayout draws it above the content.
        initContent(context);
        initDivider();
        // Gives the divider its first colour; later theme switches arrive through notify.
        onThemeChanged();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        ViewHelper.setLayoutDirection(this, 0);
    }

    public abstract void initContent(Context context);

    public abstract void bind(int position, ChannelArticle data);

    public abstract void unbind();

    public abstract int getCardType();

    public boolean isCardEnabled() {
        return enabled;
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    public void setUiObserver(IUiObserver observer) {
        this.observer = observer;
    }

    /**
     * Forwards an action to the observer with this card's article stored under ParamKeys.ARTICLE,
     * and returns the observer's answer, or false when no observer is set. A null args is replaced
     * by a pooled Params that is recycled once the observer returns, so the observer must not keep
     * it. A caller's own args is written into and left for the caller to recycle.
     */
    @Override
    public boolean handleAction(int actionId, Params args, Params result) {
        boolean needRecycle = false;
        boolean processed = false;
        if (observer != null) {
            if (args == null) {
                args = Params.obtain();
                needRecycle = true;
            }
            args.put(ParamKeys.ARTICLE, cardData);
            processed = observer.handleAction(actionId, args, result);
            if (needRecycle) {
                args.recycle();
            }
        }
        return processed;
    }

    /**
     * Reports every command as processed without acting on it.
     */
    @Override
    public boolean processCommand(int cmdId, Params args, Params result) {
        return true;
    }

    /**
     * Replaces the full-width, bottom-gravity, side-margined params that initDivider set.
     */
    public final void setDividerLayoutParams(LayoutParams lp) {
        dividerView.setLayoutParams(lp);
    }

    public void initDivider() {
        // The divider is full width minus the 12 text margin on each side, and its height comes
        // from the divider-height dimen.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_item_divider_height));
        lp.gravity = Gravity.BOTTOM;
        lp.leftMargin = lp.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        addView(dividerView, lp);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The list shows the divider only where both the grouping (setShowDivider) and the article's
     * display options (show/hideBottomLine) allow it.
     */
    public void setShowDivider(boolean show) {
        // Example: setShowDivider(true) after hideBottomLine leaves the divider gone, and a later
        // showBottomLine shows it again.
        this.showDivider = show;
        setDividerVisible(this.showDivider && this.showBottomLine);
    }

    public void showBottomLine() {
        this.showBottomLine = true;
        setDividerVisible(this.showDivider && this.showBottomLine);
    }

    public void hideBottomLine() {
        this.showBottomLine = false;
        // Hides the divider whatever showDivider holds; showBottomLine checks both flags again.
        setDividerVisible(false);
    }

    /**
     * Every card but the list's first keeps a gap of one divider height above it.
     */
    public void setHasTopSpacing(boolean hasTopSpacing) {
        int top = hasTopSpacing ? ResTools.getDimenInt(R.dimen.infoflow_item_divider_height) : 0;
        // Calls setPadding only when the top padding differs, and keeps the left, right and bottom
        // padding.
        if (getPaddingTop() != top) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
    }

    public void setNextArticle(ChannelArticle next) {
        this.nextArticle = next;
    }

    public void onThemeChanged() {
        dividerView.setBackgroundColor(ResTools.getColor("default_gray10"));
    }

    public void onAppear() {
    }

    public void onDisappear() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @IMethod
    public ChannelArticle getCardData() {
        return cardData;
    }

    public void setCardData(ChannelArticle article) {
        cardData = article;
    }

    /**
     * Returns the laid-out height, so it is 0 before the first layout pass.
     */
    public int getCardHeight() {
        return getHeight();
    }

    public void onFocusChanged(boolean focus, boolean isExit) {
    }

    /**
     * Each call makes a new listener bound to this card and to the given article, not to cardData.
     */
    public final View.OnClickListener createItemClickListener(ChannelArticle data) {
        return new CardDetailClickListener(this, data);
    }

    public final View.OnClickListener createActionClickListener(ChannelArticle data) {
        return new CardActionClickListener(this, data);
    }

    /**
     * Sends action 101 carrying cardData, the child's rectangle from getGlobalVisibleRect and this
     * card, and does nothing when the observer, the child or cardData is null. The Params is
     * pooled and recycled right after handleAction returns, so the observer must copy anything it
     * needs; no result is collected.
     */
    public final void reportVisibleRect(View child) {
        if (observer != null && child != null && cardData != null) {
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            Params params = Params.obtain();
            params.put(ParamKeys.ARTICLE, cardData);
            params.put(ParamKeys.VISIBLE_RECT, rect);
            params.put(ParamKeys.CARD_VIEW, this);
            observer.handleAction(101, params, null);
            params.recycle();
        }
    }

    public void onDataChanged(ChannelArticle data) {
    }

    /**
     * Callback for a click on a card's delete button, given the clicked view.
     */
    public static interface IListener {
        void onCardDeleteButtonClick(View view);
    }
}
