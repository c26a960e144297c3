/*
 * Shows one we-media's personal page and routes its events. The constructor fills the scrolling
 * column that createBaseView built; after that the window is driven from outside: onDataChanged
 * updates the header, info card, follow button and article list from data notifications, clicks
 * and title-bar items become observer actions and statistics reports, and notifyWindowState pauses
 * or resumes it. dataItem and dataList are the sources read on each notification, and the observer
 * receives every action the window does not consume itself.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.IWeMediaAcrossAnimateView;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.ui.widget.AbstractFeedbackWrapperView;
import com.uc.framework.ui.widget.titlebar.ITitleBarListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.controller.SubscribeNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.FrontPageNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.LoadNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.view.State;
import com.uc.infoflow.business.wemedia.homepage.view.WemediaHeaderView;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeCardView;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.IDataItem;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.util.base.string.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Window stacking a header, expandable info card, article list, divider and follow button in one
 * scrolling column. It reacts to data notifications only while not paused and only for its own
 * wemediaId.
 */
public final class PersonalInfoWindow extends AbstractWindow implements View.OnClickListener, IWeMediaAcrossAnimateView, ITitleBarListener, IUiObserver, DataObserver {
 /**
  * Set on window state 7 when the window is not locked and cleared on state 6; while it is true,
  * onDataChanged ignores everything.
  */
 private boolean paused;

 /**
  * Public and compared with each notification's message, so changing it changes which
  * notifications this window reacts to.
  */
 public String wemediaId;

 /**
  * Set from outside; while true, state 7 neither sends action 49 nor pauses, and state 6 skips
  * action 44. State 6 always clears it.
  */
 public boolean locked = false;

 /**
  * Not assigned in this class; whatever the owner sets is passed to every WeMediaStats report and
  * sent with action 18.
  */
 public EntryInfo statistics;

 private ArticleListView listView;

 public WemediaHeaderView headerView;

 private AbstractFeedbackWrapperView followButton;

 private final IUiObserver observer;

 private IDataItem dataItem;

 private final IDataList dataList;

 private LinearLayout contentLayout;

 private ExpandableInfoView infoCard;

 private ScrollView scrollView;

 private View divider;

 /**
  * Null means no clip; otherwise a private copy of the last rect given to setClipBounds.
  */
 private Rect clipBounds;

 @Override
 public final int getDefaultShadowColor() {
  return ResTools.getMixedColor(ResTools.getColor("constant_black25"), ResTools.getColor("default_white"));
 }

 @Override
 public final TextView getTargetTitleText() {
  return this.headerView.titleView;
 }

 public PersonalInfoWindow(Context context, IDefaultWindowCallBacks windowCallBacks, String wemediaId, IUiObserver observer, IDataItem dataItem, IDataList dataList) {
  super(context, windowCallBacks, WindowLayerType.ONLY_USE_BASE_LAYER);
  this.observer = observer;
  this.wemediaId = wemediaId;
  this.dataItem = dataItem;
  this.dataList = dataList;
  // Views are added to contentLayout in this order, which is their top-to-bottom order on screen:
  // header, info card, article list, divider, follow button.
  this.headerView = new WemediaHeaderView(getContext());
  this.headerView.titleBar.setTitleBarListener(this);
  // contentLayout is only assigned in createBaseView, so this line depends on that having already
  // run.
  this.contentLayout.addView(this.headerView);
  this.infoCard = new ExpandableInfoView(getContext(), this);
  this.contentLayout.addView(this.infoCard, createWrapContentParams());
  this.listView = new ArticleListView(getContext(), this.wemediaId, this);
  // The feedback view shares this window's onClick, so its id decides which branch there handles
  // it.
  this.listView.feedbackView.setOnClickListener(this);
  this.contentLayout.addView(this.listView, createWrapContentParams());
  // The divider starts visible and is hidden together with the follow button once a front-page
  // load succeeds.
  this.divider = new HomeCardView(getContext());
  this.contentLayout.addView(this.divider);
  this.followButton = new FollowButtonView(this, getContext());
  ((ATTextView) this.followButton.getContent()).setText(ResTools.getUCString(R.string.wemedia_follow));
  ((ATTextView) this.followButton.getContent()).setGravity(Gravity.CENTER);
  float textSize = Utilities.convertDipToPixels(getContext(), 16.0F);
  ((ATTextView) this.followButton.getContent()).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  this.followButton.setOnClickListener(this);
  // onClick matches id 2 to send the follow action 18.
  this.followButton.setId(2);
  // Stays hidden until a successful front-page load finds an item that is neither subscribed nor
  // default.
  this.followButton.setVisibility(View.GONE);
  // Sizes are in dp, so at density 2.0 the button is 88px tall with 30px side margins and a 40px
  // top margin.
  int buttonHeight = (int) Utilities.convertDipToPixels(getContext(), 44.0F);
  int horizontalMargin = (int) Utilities.convertDipToPixels(getContext(), 15.0F);
  int topMargin = (int) Utilities.convertDipToPixels(getContext(), 20.0F);
  LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
  buttonParams.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
  this.contentLayout.addView(this.followButton, buttonParams);
  // The background is painted white here and again on every theme change.
  this.applyBackground();
 }

 @Override
 public final boolean handleAction(int actionId, Params params, Params result) {
  // Starts true so an action consumed here, such as 58, is not passed on; the default branch
  // clears it.
  boolean handled = true;
  switch(actionId) {
  // Action 58 is only reported as a "more_info" click and is not passed on to the observer.
  case 58:
   WeMediaStats.Holder.getInstance();
   WeMediaStats.reportHomeClick(this.statistics, "more_info");
   break;
  case 14:
   // For action 14 the caller's params must be non-null, since the wemediaId is written into it
   // before it goes to the observer.
   params.put(WeMediaIds.ID_TYPE_15, this.wemediaId);
   WeMediaStats.Holder.getInstance();
   WeMediaStats.reportHomeClick(this.statistics, "history");
   // the history action is still passed on to the observer
  default:
   handled = false;
  }

  if(!handled) {
   // Every id other than 58 ends up here, so the observer's answer becomes this method's result.
   handled = this.observer.handleAction(actionId, params, result);
  }

  return handled;
 }

 @Override
 protected final ViewGroup createBaseView() {
  this.scrollView = new ScrollView(this.getContext());
  // The content stretches to the full height even when it is shorter than the screen.
  this.scrollView.setFillViewport(true);
  FrameLayout container = new FrameLayout(this.getContext());
  this.contentLayout = new LinearLayout(this.getContext());
  this.contentLayout.setOrientation(LinearLayout.VERTICAL);
  // Leaves 20 dp below the last child, 40 px at density 2.0.
  this.contentLayout.setPadding(0, 0, 0, (int) Utilities.convertDipToPixels(this.getContext(), 20.0F));
  container.addView(this.contentLayout);
  this.scrollView.addView(container);
  return this.scrollView;
 }

 @Override
 public final void onDataChanged(NotifyItem item) {
  // Notifications that arrive while paused are dropped, not queued.
  if(!this.paused && StringUtils.equals(item.message, this.wemediaId)) {
   if(item instanceof FrontPageNotifyItem) {
    if(((FrontPageNotifyItem) item).state == NotifyItem.State.LOAD_SUCCESS) {
     // The notification only signals a change; the data shown is read from dataItem at this
     // moment.
     WeMediaInfo data = (WeMediaInfo) this.dataItem.getData();
     if(data != null) {
      this.headerView.loadAvatar(data.avatarUrl);
      this.headerView.setTitle(data.wmName);
      LinkedHashMap infoRows = new LinkedHashMap();
      // LinkedHashMap keeps the rows in the order they are put, which is the order fillInfoRows
      // receives them.
      ExpandableInfoView.putInfoOrDefault(infoRows, ResTools.getUCString(R.string.wemedia_personal_info), data.introduction);
      this.infoCard.fillInfoRows(infoRows);
      // The follow button and divider are always shown or hidden together.
      if(!data.isSubscribed() && !data.isDefault()) {
       this.followButton.setVisibility(View.VISIBLE);
       this.divider.setVisibility(View.VISIBLE);
      } else {
       this.followButton.setVisibility(View.GONE);
       this.divider.setVisibility(View.GONE);
      }

      // A default account also hides the article list, so only the header and info card remain; a
      // subscribed, non-default account keeps the list but hides the divider and button.
      if(data.isDefault()) {
       this.listView.setVisibility(View.GONE);
      } else {
       this.listView.setVisibility(View.VISIBLE);
      }
     }
    }
   } else if(item instanceof LoadNotifyItem) {
    LoadNotifyItem loadItem = (LoadNotifyItem) item;
    ArticleListView articleList = this.listView;
    IDataList articles = this.dataList;
    // The handling depends on the list's current state. Only STATE_ORIGINAL moves the list to
    // STATE_LOADING here. In STATE_COMPLETE and STATE_EMPTY, only refresh successes change what is
    // shown.
    switch(articleList.state) {
    // Success and error both call hideLoading first; any other state, such as a repeated LOADING,
    // is ignored.
    case STATE_LOADING:
     switch(loadItem.state) {
     case LOAD_SUCCESS:
      articleList.hideLoading();
      articleList.onListUpdated(articles, loadItem);
      return;
     case LOAD_ERROR:
      articleList.hideLoading();
      articleList.showEmptyState();
      return;
     default:
      return;
     }
    case STATE_COMPLETE:
     switch(loadItem.state) {
     case LOAD_SUCCESS:
      // A success that is not a refresh is ignored in this state, so the list is only redrawn here
      // by a refresh.
      if(loadItem.refresh) {
       // A refresh that yields no articles hides the container and falls back to the empty state.
       List collected = articleList.collectArticles(articles);
       if(collected.isEmpty()) {
        articleList.getArticleContainer().setVisibility(View.GONE);
        articleList.showEmptyState();
       } else {
        articleList.showArticles(collected);
       }
      }
      return;
     default:
      return;
     }
    case STATE_ORIGINAL:
     switch(loadItem.state) {
     case LOADING:
      articleList.getLoadingView().startLoading();
      articleList.getLoadingView().setVisibility(View.VISIBLE);
      articleList.state = State.STATE_LOADING;
      return;
     case LOAD_SUCCESS:
      // No loading view was started in this state, so the list is updated without hideLoading.
      articleList.onListUpdated(articles, loadItem);
      return;
     case LOAD_ERROR:
      articleList.showEmptyState();
      return;
     default:
      return;
     }
    case STATE_EMPTY:
     switch(loadItem.state) {
     case LOAD_SUCCESS:
      if(loadItem.refresh) {
       List collected = articleList.collectArticles(articles);
       // An empty refresh leaves the empty state as it is.
       if(!collected.isEmpty()) {
        // Moving from empty to complete needs a refresh with at least one article: the empty text
        // is hidden, the state switched, then the articles shown.
        articleList.getEmptyText().setVisibility(View.GONE);
        articleList.showCompleteState();
        articleList.showArticles(collected);
       }
      }
      return;
     default:
      return;
     }
    // Any other list state ignores load notifications.
    default:
     return;
    }
   } else if(item instanceof SubscribeNotifyItem) {
    SubscribeNotifyItem subscribeItem = (SubscribeNotifyItem) item;
    if(subscribeItem.state == NotifyItem.State.LOAD_SUCCESS) {
     Params params;
     // If the item is unsubscribed, action 12 is sent with the window. If it is subscribed, action
     // 13 is sent with the id and the window.
     if(!subscribeItem.subscribed) {
      // Each Params is recycled right after handleAction returns, so the observer must use it
      // during the call and not keep it.
      params = Params.obtain();
      params.put(WeMediaIds.KEY_WINDOW, this);
      this.observer.handleAction(12, params, null);
      params.recycle();
     } else {
      params = Params.obtain();
      params.put(WeMediaIds.ID_TYPE_15, this.wemediaId);
      params.put(WeMediaIds.KEY_WINDOW, this);
      this.observer.handleAction(13, params, null);
      params.recycle();
     }
    }
   }
  }
 }

 private static LinearLayout.LayoutParams createWrapContentParams() {
  // Full width with its own height, used for the info card and the article list.
  return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
 }

 @Override
 protected final void onDraw(Canvas canvas) {
  // The clip is applied before the window draws, so nothing outside clipBounds is painted.
  if(this.clipBounds != null) {
   canvas.clipRect(this.clipBounds);
  }

  super.onDraw(canvas);
 }

 @Override
 public final View getTargetIcon() {
  return this.headerView.avatarView;
 }

 @Override
 public final void onThemeChange() {
  // Base theme handling runs before the window repaints its own background and children.
  super.onThemeChange();
  this.applyBackground();
  if(this.listView != null) {
   this.listView.onThemeChange();
  }

  if(this.infoCard != null) {
   this.infoCard.onThemeChange();
  }

  this.headerView.onThemeChange();
 }

 @Override
 public final void onTitleBarActionItemClick(int itemId) {
  // Only item 90001 is handled, and it exits the window.
  if(itemId == 90001) {
   this.callBacks.onWindowExitEvent(true);
  }

 }

 private void applyBackground() {
  this.baseView.setBackgroundColor(ResTools.getColor("default_white"));
 }

 @Override
 public final void onClick(View view) {
  // A Params is obtained for every click, even for ids that match no case, and is always recycled
  // at the end.
  Params params = Params.obtain();
  params.put(WeMediaIds.ID_TYPE_15, this.wemediaId);
  // Every branch sends the wemediaId in params. Id 1 only reports statistics.
  switch(view.getId()) {
  case 1:
   WeMediaStats.Holder.getInstance();
   WeMediaStats.reportHomeClick(this.statistics, "more_info");
   break;
  case 2:
   // Only the follow action carries the statistics object along with the id.
   params.put(WeMediaIds.KEY_ENTRY_INFO, this.statistics);
   this.observer.handleAction(18, params, null);
   WeMediaStats.Holder.getInstance();
   WeMediaStats.reportHomeClick(this.statistics, "follow");
   break;
  case 3:
   this.observer.handleAction(17, params, null);
   WeMediaStats.Holder.getInstance();
   WeMediaStats.reportHomeClick(this.statistics, "more_article");
  }

  params.recycle();
 }

 @Override
 public final void setClipBounds(Rect rect) {
  // A rect equal to the current one does nothing. A null rect removes the clip without
  // invalidating.
  if(rect != null) {
   if(rect.equals(this.clipBounds)) {
    return;
   }

   if(this.clipBounds == null) {
    // The first clip invalidates the whole view, since nothing was clipped before.
    this.invalidate();
    // The rect is copied, so later changes to the caller's rect have no effect here.
    this.clipBounds = new Rect(rect);
    return;
   }

   // Old and new areas are invalidated together so both get redrawn. Going from (0,0,100,100) to
   // (50,50,200,150) invalidates (0,0,200,150).
   this.invalidate(Math.min(this.clipBounds.left, rect.left), Math.min(this.clipBounds.top, rect.top), Math.max(this.clipBounds.right, rect.right), Math.max(this.clipBounds.bottom, rect.bottom));
   // set copies the values into the private Rect, which stays separate from the caller's.
   this.clipBounds.set(rect);
  } else {
   // A later non-null rect then takes the first-clip path and invalidates the whole view.
   this.clipBounds = null;
  }

 }

 @Override
 public final void notifyWindowState(byte windowState) {
  // On state 6, action 44 is sent unless the window is locked, and then paused and locked are both
  // cleared. On state 7, action 49 is sent and the window pauses, but only if it is not locked. A
  // locked window keeps handling notifications until the next state 6.
  switch(windowState) {
  case 6:
   if(!this.locked) {
    Params params = Params.obtain();
    params.put(WeMediaIds.KEY_WINDOW, this);
    this.observer.handleAction(44, params, null);
    params.recycle();
   }

   // These two resets run on state 6 whether or not the window was locked.
   this.paused = false;
   this.locked = false;
   break;
  case 7:
   if(!this.locked) {
    Params params = Params.obtain();
    params.put(WeMediaIds.ID_TYPE_15, this.wemediaId);
    this.observer.handleAction(49, params, null);
    params.recycle();
    this.paused = true;
   }
  }

  // The base class is told about every state, after this window's own handling and whether or not
  // the window was locked.
  super.notifyWindowState(windowState);
 }
}
