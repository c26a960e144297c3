/*
 * Places and shows a full-screen PopupWindow holding an InfoFlowNoInterestLayer around a
 * NoInterestPanel of dislike reasons. showPopup checks whether a 270 dp panel fits between the
 * card and the toolbar, and if it fits it shows at once. Otherwise it either asks the observer
 * with action 295 to scroll and shows 250 ms later through DelayedShowTask, or shows in place in
 * not-fully-visible mode. BackKeyListener and PopupTouchListener dismiss the current layer, and
 * setShown dismisses it on the owner's request.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.nointerest.NoInterestPanel;
import com.uc.infoflow.channel.widget.nointerest.InfoFlowNoInterestLayer;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

public final class NoInterestPopup {
    private Context mContext;
    InfoFlowNoInterestLayer noInterestLayer;
    PopupWindow popupWindow;
    private View anchorView;
    IUiObserver observer;
    int sourceType;
    private List reasons;

    public NoInterestPopup(Context context, IUiObserver observer, View anchorView, List reasons, int sourceType) {
        mContext = context;
        this.observer = observer;
        this.anchorView = anchorView;
        this.reasons = reasons;
        this.sourceType = sourceType;
    }

    public final void showPopup(View view, ChannelArticle article, boolean animate, int type) {
        boolean fullyVisible = true;

        int popupHeight = (int) Utilities.convertDipToPixels(mContext, 270.0f);
        int[] out = new int[2];
        view.getLocationInWindow(out);
        // how far the popup would overflow the space below the view
        int popupMaxHeight = popupHeight - (((mContext.getResources().getDisplayMetrics().heightPixels - out[1]) - view.getHeight()) - ResTools.getDimenInt(R.dimen.toolbar_height));
        // Example: on a 1920 px screen, a card at top 1400 with height 300 and a 150 px toolbar
        // leaves 70 px, so an 810 px panel gives a positive overflow of 740. With 900 px free the
        // result is -90, so this branch runs.
        if (popupMaxHeight <= 0) {
            popupMaxHeight = view.getTop();
            // A fitting panel gives 0, unless the card's top is above its parent's top, in which
            // case that negative top is kept and later sent as the scroll offset.
            popupMaxHeight = popupMaxHeight >= 0 ? 0 : popupMaxHeight;
        }

        if (popupMaxHeight == 0) {
            createPopup(view, article, true, animate);
            if (noInterestLayer != null) {
                noInterestLayer.show();
            }
        } else {
            if (popupMaxHeight > 0) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // True when the card's vertical center is at or above mid-screen; e.g. top 700 and
                // height 300 give 850, under 960 on a 1920 px screen.
                boolean inUpperHalf = location[1] + view.getHeight() / 2 <= view.getResources().getDisplayMetrics().heightPixels / 2;
                // Only an overflowing card in the lower half with type below 2 opens in place; a
                // type of 2 or more always scrolls first.
                if (type < 2 && !inUpperHalf) {
                    fullyVisible = false;
                }
            }
            if (fullyVisible) {
                // scroll the list first, then show the popup
                Params params = Params.obtain();
                params.put(ParamKeys.ANIM_DURATION, Integer.valueOf(200));
                params.put(ParamKeys.SCROLL_OFFSET, Integer.valueOf(popupMaxHeight));
                observer.handleAction(295, params, null);
                params.recycle();
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedShowTask(this, view, article, animate), 250);
            } else {
                createPopup(view, article, fullyVisible, animate);
                if (noInterestLayer != null) {
                    noInterestLayer.show();
                }
            }
        }
    }

    /**
     * Builds nothing unless the article is an Article and the reasons given at construction are
     * non-empty; then the previous layer, if any, stays in noInterestLayer.
     */
    final void createPopup(View view, ChannelArticle article, boolean fullyVisible, boolean animate) {
        if (Article.class.isInstance(article)) {
            if (reasons != null && !reasons.isEmpty()) {
                NoInterestPanel nib = new NoInterestPanel(mContext, observer, view, reasons, fullyVisible, animate);
                noInterestLayer = new InfoFlowNoInterestLayer(mContext, nib, new NoInterestDismissListener(this, nib));
                popupWindow = new PopupWindow(noInterestLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setClippingEnabled(false);
                // Focus in touch mode lets the content view receive the key events that
                // BackKeyListener handles.
                popupWindow.getContentView().setFocusableInTouchMode(true);
                popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
                popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this, nib, new Rect()));
                // anchorView must already have a parent.
                popupWindow.showAtLocation((View) anchorView.getParent(), Gravity.CENTER, 0, 0);
                return;
            }
        }
    }

    /**
     * Dismisses the current layer, passing the flag through; PopupDislikeHandler passes true when
     * a reason was picked (action 101) and false from its dismiss.
     */
    public final void setShown(boolean shown) {
        if (noInterestLayer != null) {
            noInterestLayer.dismiss(shown);
        }
    }
}
