/*
 * Shows a full-window panel of content channels: a StickyLayout stacks a title bar, a channel tab
 * bar and a pager of channel lists, with an optional first-run tip and a refresh button laid over
 * them. handleAction keeps the tab bar in step with the pager for the tab actions it knows and
 * passes every other action to the observer given at construction. The panel moves sideways:
 * slidePanel animates its x to 0 or off the left edge, onEdgeEffectScroll makes it follow an edge
 * drag, and Back while fully open slides it out. Static helpers take the panel as an argument to
 * refresh a stale channel, preload neighbouring tabs, record the shown state and play a pending
 * highlight, sharing package fields such as highlightArticle, displayStartTime and isChannelShown.
 */
package com.uc.infoflow.business.qiqu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowContentView;
import com.uc.framework.ui.animation.interpolator.SlideInterpolator;
import com.uc.framework.ui.widget.TabPagerEdgeEffectScrollListener;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.guide.GuideFactory;
import com.uc.infoflow.business.guide.GuideBase;
import com.uc.infoflow.business.guide.TipGuide;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.controller.ChannelPagerAdapter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelView;
import com.uc.infoflow.channel.widget.channel.StickyLayout;
import com.uc.infoflow.channel.widget.humorous.HumorousCard;
import com.uc.infoflow.channel.widget.humorous.IGifAutoPlayable;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.weex.WeexIdleOperation;
import com.uc.weex.WeexManager;

import java.util.ArrayList;
import java.util.List;

public final class QiquChannelPanel extends WindowContentView implements AbsListView.OnScrollListener, TabPagerEdgeEffectScrollListener, IUiObserver {
   private final int modeNone = 0;
   private final int modeShown = 1;
   private final int modeHidden = 2;
   /**
    * Pager adapter holding the channel list; it maps a tab index to a channel id for getChannelId
    * and getTabIndexForChannel.
    */
   public ChannelPagerAdapter channelController;
   /**
    * Pager of channel pages; set in the constructor, yet every accessor still checks it for null
    * and falls back to -1 or null.
    */
   public InfoFlowChannelView channelView;
   /**
    * Optional hint label; when it is set, clearHighlightArticle fades it out over 200 ms.
    */
   TextView hintText;
   /**
    * Article whose visible card finishHighlight animates; cleared by clearHighlightArticle whether
    * or not a card matched.
    */
   Article highlightArticle;
   public float swipeProgress;
   /**
    * Root StickyLayout stacking the 60 dp title bar, the 40 dp tab bar and the content area.
    */
   StickyLayout tabContainer;
   /**
    * Receives every action handleAction does not mark handled, plus the actions the static helpers
    * send directly.
    */
   IUiObserver observer;
   /**
    * Epoch milliseconds stored by refreshIfExpired on an automatic refresh, only while it is still
    * 0, so the first start time is kept.
    */
   long displayStartTime;
   FrameLayout contentContainer;
   /**
    * Written only by setChannelShown: true after the enter report, false after the hide handling.
    */
   public boolean isChannelShown = false;
   public ChannelContainerView channelTabBar;
   private LinearLayout titleBar;
   private TextView titleText;
   private ImageView submitButton;
   private ImageView backButton;
   private ImageView channelTitleIcon;
   private ImageView refreshButton;
   /**
    * First-run tip, created only while the stored guide flag is false; otherwise it stays null.
    */
   GuideBase guideView;
   private View overlayView;
   private LinearLayout titleTextLayout;
   /**
    * Keeps showGuide from showing the tip more than once for this panel instance.
    */
   private boolean guideShown;
   /**
    * Non-null only when the status bar is transparent; dispatchDraw needs both before painting the
    * strip.
    */
   private Paint statusBarPaint;
   /**
    * Channel list shared by the tab bar and the pager adapter; never empty after construction,
    * since a null or empty argument is replaced by five built-in channels.
    */
   private List channels;
   /**
    * Highest offset reported during the current edge drag; 0 when no drag is in progress.
    */
   private float lastEdgeOffset;

   // Refreshes the current channel when the refresh interval (in seconds) has passed since lastShownSeconds.
   static void refreshIfExpired(QiquChannelPanel panel, long lastShownSeconds) {
      panel.getCurrentTab();
      // Seconds since the epoch, so lastShownSeconds must be in seconds as well.
      long nowSeconds = System.currentTimeMillis() / 1000L;
      long refreshInterval = ChannelUtils.getArticleUpdateInterval();
      // A zero or negative interval turns the automatic refresh off. E.g. interval 600: shown 1000
      // s ago triggers the refresh, shown 500 s ago only reports visibility with true.
      if (refreshInterval > 0L && nowSeconds - lastShownSeconds > refreshInterval) {
         if (panel.channelView != null) {
            panel.channelView.scrollToTop();
         }
         // Reports the channel with IMMEDIATE false here, while the branch without a refresh
         // reports it with true.
         panel.notifyVisibility(false);
         Params params = Params.obtain();
         params.put(ParamKeys.IS_REFRESH, true);
         params.put(ParamKeys.IS_AUTO, true);
         params.put(ParamKeys.REFRESH_TYPE, 0);
         params.put(ParamKeys.CHANNEL_ID, panel.getCurrentChannelId());
         params.put(ParamKeys.SOURCE_TYPE, 0);
         // Action 23 with IS_REFRESH and IS_AUTO asks for an automatic refresh of the current
         // channel; handleAction has no case for 23, so it reaches the observer unchanged.
         panel.handleAction(23, params, null);
         // The params object is returned to its pool right after the synchronous call, so no
         // handler may keep a reference to it.
         params.recycle();
         if (panel.displayStartTime == 0L) {
            panel.displayStartTime = System.currentTimeMillis();
         }
      } else {
         panel.notifyVisibility(true);
      }
   }

   /**
    * On show, reports entry for the current channel and makes it the stat reporter's channel; on
    * hide, sends action 536, stops video with argument 2 and turns off GIF autoplay. Hiding
    * requires the current page to be a content tab, because getCurrentListView returns null
    * otherwise and the loop reads its children.
    */
   static void setChannelShown(QiquChannelPanel panel, boolean shown) {
      panel.isChannelShown = shown;
      if (shown) {
         InfoFlowStatReporter.getInstance().reportChannelEnter(panel.getCurrentChannelId());
         InfoFlowStatReporter.getInstance().setChannelId(panel.getCurrentChannelId());
      } else {
         panel.observer.handleAction(536, null, null);
         MediaPlayerManager.getInstance().stopVideo(2);
         ListView listView = panel.getCurrentListView();
         // Only the rows attached to the list right now are visited; rows scrolled off screen are
         // not touched.
         for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof IGifAutoPlayable) {
               ((IGifAutoPlayable) child).autoTurnOffGif();
            }
         }
      }
   }

   static void slideOut(QiquChannelPanel panel) {
      // Animates the panel off the left edge; AnimationEndListener receives show as false.
      panel.slidePanel(false);
   }

   // Loads the current tab and asks for the neighbouring tabs' articles, not at once.
   static void requestVisibleChannels(QiquChannelPanel panel) {
      int currentTab = panel.getCurrentTab();
      // The window is the current tab and its direct neighbours, clamped to the valid range. E.g.
      // with 5 channels: tab 0 gives 0..1, tab 2 gives 1..3, tab 4 gives 3..4.
      int first = Math.max(0, currentTab - 1);
      // With no channel view, currentTab is -1 and last is 0, so tab 0 is still requested as a
      // neighbour.
      int last = Math.min(currentTab + 1, panel.channelView == null ? 0 : panel.channelView.getChannelCount() - 1);
      for (; first <= last; first++) {
         if (first == currentTab) {
            // The current tab loads through requestChannelData on the work thread; neighbours only
            // get action 17 with IMMEDIATE false.
            panel.requestChannelData();
         } else {
            Params params = Params.obtain();
            params.put(ParamKeys.CHANNEL_ID, panel.getChannelId(first));
            params.put(ParamKeys.POSITION, 1002);
            params.put(ParamKeys.IMMEDIATE, false);
            panel.observer.handleAction(17, params, null);
            params.recycle();
         }
      }
   }

   /**
    * Plays a 300 ms highlight on each visible humorous card whose id equals highlightArticle's id,
    * then clears the article and fades the hint. Nothing happens while no article is set, and a
    * card that is not on screen gets no highlight.
    */
   static void finishHighlight(QiquChannelPanel panel) {
      if (panel.highlightArticle != null) {
         View currentTabView = panel.getCurrentTabView();
         if (currentTabView instanceof InfoFlowChannelContentTab) {
            ListView listView = (ListView) ((InfoFlowChannelContentTab) currentTabView).listView;
            for (int i = 0; i < listView.getChildCount(); i++) {
               View child = listView.getChildAt(i);
               if (child instanceof HumorousCard) {
                  HumorousCard card = (HumorousCard) child;
                  if (StringUtils.equals(card.getCardData().getId(), panel.highlightArticle.getId())) {
                     card.playHighlightAnimation(300);
                  }
               }
            }
         }
         // Cleared even when no card matched, so a pending highlight is tried only once.
         panel.clearHighlightArticle();
      }
   }

   /**
    * Builds the tree top-down: status bar padding, the StickyLayout with title bar, tab bar and
    * pager, then the optional tip and the refresh button over everything. onThemeChange comes last
    * because it needs every image view and the tab bar to exist.
    */
   public QiquChannelPanel(Context context, IUiObserver observer, List channels) {
      super(context, observer);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.observer = observer;
      // With a transparent status bar, top padding pushes content below it and dispatchDraw paints
      // the strip left free.
      if (SystemUtils.isTransparentStatusBar()) {
         setPadding(0, SystemUtil.getStatusBarHeight(getContext()), 0, 0);
         statusBarPaint = new Paint();
      }

      // 60 dp is the title bar height given to the StickyLayout; the same value sizes the title
      // bar and is taken off the content height.
      tabContainer = new StickyLayout(getContext(), ResTools.dpToPxI(60.0F));
      addView(tabContainer, params);
      tabContainer.stickyListener = new StickyScrollListener(this);
      titleBar = new LinearLayout(getContext());
      titleBar.setOrientation(LinearLayout.HORIZONTAL);
      tabContainer.addView(titleBar, -1, ResTools.dpToPxI(60.0F));
      submitButton = new ImageView(getContext());
      // The left title-bar button sends action 530 through QiquBackClickListener.
      submitButton.setOnClickListener(new QiquBackClickListener(this));
      LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(32.0F),
              ResTools.dpToPxI(32.0F));
      submitParams.gravity = Gravity.CENTER_VERTICAL;
      submitParams.leftMargin = ResTools.dpToPxI(11.0F);
      titleBar.addView(submitButton, submitParams);
      channelTitleIcon = new ImageView(getContext());
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(120.0F),
              ResTools.dpToPxI(46.0F));
      iconParams.gravity = Gravity.CENTER;
      iconParams.topMargin = ResTools.dpToPxI(3.0F);
      iconParams.leftMargin = ResTools.dpToPxI(15.0F);
      // Weight 1 gives the title icon all width left over between the left button and the title
      // text group.
      iconParams.weight = 1.0F;
      titleBar.addView(channelTitleIcon, iconParams);
      titleTextLayout = new LinearLayout(getContext());
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER_VERTICAL;
      layoutParams.rightMargin = ResTools.dpToPxI(6.0F);
      titleBar.addView(titleTextLayout, layoutParams);
      titleText = new TextView(getContext());
      titleText.setText(ResTools.getUCString(R.string.infoflow_feature_name_short));
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(18.0F));
      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      textParams.gravity = Gravity.CENTER_VERTICAL;
      titleTextLayout.addView(titleText, textParams);
      backButton = new ImageView(getContext());
      LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(32.0F),
              ResTools.dpToPxI(32.0F));
      backParams.gravity = Gravity.CENTER_VERTICAL;
      titleTextLayout.addView(backButton, backParams);
      // The text and its arrow form one click target through their shared layout.
      titleTextLayout.setOnClickListener(new ActionClickListener(this));
      // A null or empty argument is replaced by five built-in channels in this order, with ids
      // 10070, 10071, 10072, 10073 and 10160.
      if (channels != null && channels.size() != 0) {
         // The caller's list is stored by reference, not copied.
         this.channels = channels;
      } else {
         this.channels = new ArrayList<>();
         ChannelItem mainChannel = new ChannelItem();
         mainChannel.id = 10070L;
         mainChannel.name = "精选";
         mainChannel.textColor = ResTools.getColor("constant_black");
         mainChannel.imageUrl = "http://cdn.example/s/uae/g/3e/img/qiqu_main_channel_icon.png";
         ChannelItem reportChannel = new ChannelItem();
         reportChannel.id = 10071L;
         reportChannel.imageUrl = "http://cdn.example/s/uae/g/3e/img/xiaojian_report_channel_icon.png";
         reportChannel.textColor = ResTools.getColor("constant_black");
         reportChannel.name = "小贱";
         ChannelItem gifChannel = new ChannelItem();
         gifChannel.id = 10072L;
         gifChannel.imageUrl = "http://cdn.example/s/uae/g/3e/img/qiqu_gif_channel_icon.png";
         gifChannel.textColor = ResTools.getColor("constant_black");
         gifChannel.name = "GIF";
         ChannelItem comicChannel = new ChannelItem();
         comicChannel.id = 10073L;
         comicChannel.imageUrl = "http://cdn.example/s/uae/g/3e/img/qiqu_comic_channel_icon.png";
         comicChannel.textColor = ResTools.getColor("constant_black");
         comicChannel.name = "短漫";
         ChannelItem rankChannel = new ChannelItem();
         rankChannel.id = 10160L;
         rankChannel.name = "排行";
         rankChannel.textColor = ResTools.getColor("constant_black");
         rankChannel.imageUrl = "http://cdn.example/s/uae/g/3e/img/daily_report_channel_icon.png";
         this.channels.add(mainChannel);
         this.channels.add(reportChannel);
         this.channels.add(gifChannel);
         this.channels.add(comicChannel);
         this.channels.add(rankChannel);
      }

      // The tab bar and the pager adapter both index this.channels, so a tab position and a pager
      // position name the same channel.
      channelTabBar = new ChannelContainerView(getContext(), this.channels, this);
      LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(40.0F));
      tabContainer.addView(channelTabBar, tabBarParams);
      contentContainer = new FrameLayout(getContext());
      channelController = new ChannelPagerAdapter(getContext(), this, this, 0);
      channelController.setChannelList(this.channels);
      channelView = new InfoFlowChannelView(getContext(), channelController, this);
      channelView.tabChangeListener = new TabChangeListener(this);
      // Starts the pager on tab 0.
      channelView.reset(0);
      channelView.setChannelScrollListener(this);
      contentContainer.addView(channelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Content height is the device height minus the 60 dp title bar, e.g. 1920 px at 3x density
      // gives 1920 - 180 = 1740 px.
      tabContainer.addView(contentContainer, -1, HardwareUtil.getDeviceHeight() - ResTools.dpToPxI(60.0F));
      // Must follow channelView's creation, since resetContentTabs reads the pager's attached
      // pages.
      resetContentTabs();
      // showGuide sets this stored flag; once it is true, no tip is created and guideView stays
      // null.
      if (!KeyValueStore.getBoolean("7881ACDD52DEA8C6A143D668A3F5257F", false)) {
         this.guideView = GuideFactory.createGuide(getContext(), 5);
         View guide = this.guideView.getView();
         // The cast requires the factory to return a TipGuide for type 5.
         TipGuide tipGuide = (TipGuide) this.guideView;
         String hint = ResTools.getUCString(R.string.toutiao_switch_gate);
         // An empty hint string leaves the tip's own text in place.
         if (StringUtils.isNotEmpty(hint)) {
            TipGuide.Holder holder = tipGuide.holder;
            if (holder.hintText != null) {
               holder.hintText.setText(hint);
            }
         }
         FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // The guide sits in the top right corner, 40 dp in from each edge.
         guideParams.gravity = Gravity.TOP | Gravity.RIGHT;
         guideParams.topMargin = ResTools.dpToPxI(40.0F);
         guideParams.rightMargin = ResTools.dpToPxI(40.0F);
         addView(guide, guideParams);
      }

      refreshButton = new ImageView(getContext());
      FrameLayout.LayoutParams refreshParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(59.0F),
              ResTools.dpToPxI(59.0F));
      // Places the refresh button in the lower right corner.
      refreshParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
      refreshParams.rightMargin = ResTools.dpToPxI(15.0F);
      refreshParams.bottomMargin = ResTools.dpToPxI(19.0F);
      addView(refreshButton, refreshParams);
      refreshButton.setOnClickListener(new ReloadClickListener(this));
      // Applies drawables and colours now; it dereferences the image views, title bar and tab bar
      // created above without null checks.
      onThemeChange();
      // A clickable view consumes touches in its own onTouchEvent, so taps on empty areas stop at
      // the panel instead of reaching views beneath it.
      setClickable(true);
   }

   @Override
   public final boolean handleAction(int action, Params params, Params result) {
      boolean handled;
      switch (action) {
      case 4:
         if (params != null) {
            // params must hold Integer values for targetTab and previousTab; a missing key fails
            // when unboxing.
            int tabIndex = (Integer) params.get(ParamKeys.targetTab);
            int previousTab = (Integer) params.get(ParamKeys.previousTab);
            if (channelView != null) {
               // A finished tab change ends the pager's animation state and unlocks sliding.
               channelView.isAnimating = false;
               channelView.slideLocked = false;
            }

            if (channelTabBar != null) {
               channelTabBar.setCurrentTab(tabIndex);
            }

            // Posted rather than run inline, so it runs after this handler has returned.
            ThreadManager.post(ThreadManager.THREAD_UI, new DelayedRunnable(this));
            long channelId = getChannelId(tabIndex);
            InfoFlowChannelArticleModel.getInstance().cacheLimit = channelId;
            // A negative previousTab means there was no earlier tab; then, as when the tab did not
            // change, neither the stat channel nor the observer is updated.
            if (tabIndex != previousTab && previousTab >= 0) {
               InfoFlowStatReporter.getInstance().setChannelId(channelId);
            }

            // CHANNEL_ID is written into the caller's params, so both the observer and the caller
            // see it.
            params.put(ParamKeys.CHANNEL_ID, getChannelId(tabIndex));
            if (tabIndex != previousTab && previousTab >= 0) {
               observer.handleAction(action, params, null);
            }
         }
         handled = true;
         break;
      case 43:
         dismissLater();
         // Returns false on purpose so the action still reaches the observer after the delayed
         // report of the shown cards is scheduled.
         handled = false;
         break;
      // 44 and 45 are absorbed here and never reach the observer.
      case 44:
      case 45:
         handled = true;
         break;
      case 200:
         if (params != null) {
            // A tab tapped in the bar (its position, and whether it changed): the pages switch to
            // it, as the home channels' bar does. The tips record uses the id of that channel.
            int channelIndex = (Integer) params.get(ParamKeys.POSITION);
            // Both POSITION and POSITION_CHANGED must be present; a missing value fails when
            // unboxing.
            boolean show = (Boolean) params.get(ParamKeys.POSITION_CHANGED);
            InfoFlowChannelTipsModel.putRecord("a", Long.valueOf(getChannelId(channelIndex)));
            channelView.selectTabFromBar(channelIndex, show);
         }
         handled = true;
         break;
      case 212:
         if (channelTabBar != null) {
            // A drag starts on the current tab; the pager sends only its width.
            int position = getCurrentTab();
            channelTabBar.setTabIndex(position);
         }
         handled = true;
         break;
      case 213:
         if (channelTabBar != null) {
            // Unlike case 4, params is not checked for null, so 213 must always carry both tab
            // keys.
            int tabIndex = (Integer) params.get(ParamKeys.targetTab);
            int previousTab = (Integer) params.get(ParamKeys.previousTab);
            channelTabBar.notifyTabMoved(previousTab, tabIndex);
         }
         handled = true;
         break;
      case 214:
         if (channelTabBar != null) {
            ((Integer) params.get(ParamKeys.targetTab)).intValue();
            ((Integer) params.get(ParamKeys.previousTab)).intValue();
            channelTabBar.tabStrip.resetScrollState();
         }
         handled = true;
         break;
      case 215:
         if (channelTabBar != null) {
            // The value under VIEW_WIDTH becomes the first argument and SLIDE_POSITION the second.
            int position = (Integer) params.get(ParamKeys.VIEW_WIDTH);
            int offset = (Integer) params.get(ParamKeys.SLIDE_POSITION);
            channelTabBar.notifyTabScrolled(position, offset);
         }
         handled = true;
         break;
      // 460 is absorbed here without any work.
      case 460:
         handled = true;
         break;
      case 535:
         // Removes the overlay only if one exists; the action counts as handled either way.
         if (overlayView != null) {
            removeView(overlayView);
         }
         handled = true;
         break;
      default:
         handled = false;
      }

      // Fallback for action 43 and every code without a case above.
      if (!handled) {
         handled = observer.handleAction(action, params, result);
      }

      return handled;
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      boolean consumed = true;
      // Back slides the panel out only while it rests fully open, with translation 0; during a
      // slide, the event goes to the normal dispatch.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && getTranslationX() == 0.0F) {
         // Only ACTION_UP is taken here; the matching ACTION_DOWN still goes through normal
         // dispatch.
         slidePanel(false);
      } else {
         consumed = super.dispatchKeyEvent(event);
      }

      return consumed;
   }

   /**
    * Shows the tip at most once: guideShown stops repeats in this panel and the stored flag stops
    * them in panels built later. HideViewRunnable is posted to the UI thread 3000 ms later.
    */
   public final void showGuide() {
      if (!guideShown && guideView != null && !KeyValueStore.getBoolean("7881ACDD52DEA8C6A143D668A3F5257F", false)) {
         guideShown = true;
         guideView.show(true);
         // Written as soon as the tip shows, so a panel built afterwards creates no guide.
         KeyValueStore.setBoolean("7881ACDD52DEA8C6A143D668A3F5257F", true);
         ThreadManager.postDelayed(ThreadManager.THREAD_UI, new HideViewRunnable(this), 3000L);
      }
   }

   /**
    * Turns off adapter loading and pull-to-refresh; pull is disabled only on pages the pager has
    * attached at the time of the call.
    */
   private void resetContentTabs() {
      if (channelController != null) {
         channelController.loadingEnabled = false;
      }

      View[] views;
      if (channelView == null) {
         views = null;
      } else {
         // toArray copies the attached pages, so the loop works on a fixed snapshot.
         views = channelView.tabPager.getAttachedViews().toArray(new View[0]);
      }

      if (views != null) {
         int length = views.length;
         for (int i = 0; i < length; i++) {
            View view = views[i];
            if (view instanceof InfoFlowChannelContentTab) {
               ((InfoFlowChannelContentTab) view).setPullEnabled(false);
            }
         }
      }
   }

   @Override
   public final void onThemeChange() {
      refreshButton.setImageDrawable(ResTools.getDrawable("qiqu_special_refresh.png"));
      channelTitleIcon.setImageDrawable(ResTools.getDrawable("qiqu_special_channel_title.png"));
      backButton.setImageDrawable(ResTools.getDrawable("qiqu_channel_back.png"));
      submitButton.setImageDrawable(ResTools.getDrawable("qiqu_submission_entrance.png"));
      setBackgroundColor(ResTools.getColor("default_white"));
      if (titleText != null) {
         titleText.setTextColor(ResTools.getColor("default_grayblue"));
      }

      if (guideView != null) {
         guideView.onThemeChange();
      }

      channelTabBar.onThemeChanged();
      channelTabBar.setBackgroundColor(ResTools.getColor("constant_light_yellow"));
      titleBar.setBackgroundColor(ResTools.getColor("constant_light_yellow"));

      // Pages are counted by the tab strip's children; getTabViewAt may return null, which fails
      // the instanceof test and is skipped.
      for (int i = 0; i < channelTabBar.tabStrip.getChildCount(); i++) {
         View view = getTabViewAt(i);
         if (view instanceof InfoFlowChannelContentTab) {
            ((InfoFlowChannelContentTab) view).onThemeChanged();
         }
      }
   }

   /**
    * Sends action 17 for the current channel with IMMEDIATE set to visible; requestVisibleChannels
    * sends the same action with false for neighbours.
    */
   final void notifyVisibility(boolean visible) {
      Params params = Params.obtain();
      params.put(ParamKeys.CHANNEL_ID, getCurrentChannelId());
      params.put(ParamKeys.POSITION, 1002);
      params.put(ParamKeys.IMMEDIATE, visible);
      observer.handleAction(17, params, null);
      params.recycle();
   }

   /**
    * Loads the current channel on the work thread through LoadChannelRunnable. Skipped for a
    * negative id, such as the -1 getChannelId returns without an adapter, or when no server URL is
    * configured.
    */
   public final void requestChannelData() {
      long channelId = getCurrentChannelId();
      if (channelId >= 0L && !StringUtils.isEmpty(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getServerUrl())) {
         ThreadManager.post(ThreadManager.THREAD_WORK, new LoadChannelRunnable(this, channelId));
      }
   }

   public final long getCurrentChannelId() {
      return getChannelId(getCurrentTab());
   }

   public final int getCurrentTab() {
      // -1 signals that there is no channel view.
      return channelView == null ? -1 : channelView.tabPager.getCurrentTab();
   }

   public final long getChannelId(int tabIndex) {
      // -1 without an adapter; otherwise the adapter's id for the index, so an index out of range
      // is handled by the adapter.
      return channelController == null ? -1L : channelController.getItemIdAt(tabIndex);
   }

   @Override
   protected final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Tells Weex that a context was disposed whenever the panel leaves the window.
      WeexManager.getInstance().notifyIdle(WeexIdleOperation.NOTIFY_CONTEXT_DISPOSE);
   }

   public final int getTabIndexForChannel(long channelId) {
      return channelController == null ? -1 : channelController.indexOfChannelId(channelId);
   }

   public final View getCurrentTabView() {
      return channelView == null ? null : channelView.tabPager.getCurrentTabView();
   }

   public final ListView getCurrentListView() {
      View currentTabView = getCurrentTabView();
      // null when there is no channel view or the current page is not a content tab.
      return currentTabView instanceof InfoFlowChannelContentTab
              ? (ListView) ((InfoFlowChannelContentTab) currentTabView).listView : null;
   }

   public final View getTabViewAt(int index) {
      return channelView == null ? null : channelView.getContentTabAt(index);
   }

   public final int getHeaderAdjustedPosition(int position) {
      ListView listView = getCurrentListView();
      // Adds the list's header count to a position, e.g. position 3 with 1 header gives 4; without
      // a list the position comes back unchanged.
      return listView != null ? position + listView.getHeaderViewsCount() : position;
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {}

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

   // mode 0: top of the whole card, 1: top of its visible part, 2: bottom relative to the list bottom.
   final int getArticleOffset(Article article, int offset, int mode) {
      View currentTabView = getCurrentTabView();
      if (currentTabView instanceof InfoFlowChannelContentTab) {
         ListView listView = (ListView) ((InfoFlowChannelContentTab) currentTabView).listView;
         for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof AbstractInfoFlowCard) {
               AbstractInfoFlowCard card = (AbstractInfoFlowCard) child;
               if (card == null || card.getCardData() == null || article == null) {
                  return offset;
               }
               if (StringUtils.equals(card.getCardData().getId(), article.getId())) {
                  Rect childRect = new Rect();
                  child.getGlobalVisibleRect(childRect);
                  Rect listRect = new Rect();
                  listView.getGlobalVisibleRect(listRect);
                  if (mode == 0) {
                     // Visible bottom minus full height gives the card's real top even when it is
                     // clipped above the list; e.g. a 400 px card visible from 100 to 300 with
                     // list top 100 gives 300 - 400 - 100 = -200.
                     offset = childRect.bottom - child.getHeight() - listRect.top;
                     return offset;
                  }
                  if (mode == 1) {
                     // Uses the visible top, so a card clipped above the list gives 0.
                     offset = childRect.top - listRect.top;
                     return offset;
                  }
                  if (mode == 2) {
                     // The visible rect cannot reach past the list's bottom, so this is zero or
                     // negative.
                     offset = childRect.bottom - listRect.bottom;
                     return offset;
                  }
               }
            }
         }
      }
      return offset;
   }

   public final int getArticleTopOffset(Article article) {
      // Returns 0 when the card is not visible.
      return getArticleOffset(article, 0, 1);
   }

   public final int getArticleBottomOffset(Article article) {
      // Integer.MIN_VALUE marks a card not found, because 0 is a valid bottom offset.
      return getArticleOffset(article, Integer.MIN_VALUE, 2);
   }

   final void clearHighlightArticle() {
      if (hintText != null) {
         ObjectAnimator animator = ObjectAnimator.ofFloat(hintText, "alpha", new float[]{1.0F, 0.0F});
         animator.setDuration(200L);
         animator.start();
         animator.addListener(new HintFadeOutListener(this));
      }

      // The article is cleared at once, not when the fade ends.
      highlightArticle = null;
   }

   /**
    * Animates the x property to 0 to show or to minus the window width to hide; the duration is
    * windowWidth / distance * 300 ms. E.g. width 1080 hiding from 0 gives 1080 / 1080 * 300 = 300
    * ms; hiding from -540 gives distance 1620 and 200 ms. AnimationEndListener receives the
    * direction.
    */
   public final void slidePanel(boolean show) {
      long defaultDuration = 300L;
      float distance;
      ObjectAnimator animator;
      if (show) {
         animator = ObjectAnimator.ofFloat(this, "x", new float[]{getTranslationX(), 0.0F});
         distance = getTranslationX();
      } else {
         animator = ObjectAnimator.ofFloat(this, "x", new float[]{getTranslationX(), -HardwareUtil.windowWidth});
         distance = Math.abs(HardwareUtil.windowWidth - getTranslationX());
      }

      long duration;
      // A zero distance would make the quotient infinite and the cast give Long.MAX_VALUE, so 300
      // ms is used instead.
      if (distance == 0.0F) {
         duration = 300L;
      } else {
         duration = (long) (HardwareUtil.windowWidth / distance * 300.0F);
      }

      // A zero or negative result falls back to 300 ms; e.g. showing from -540 on a 1080 px window
      // gives 1080 / -540 * 300 = -600.
      animator.setDuration(duration > 0L ? duration : defaultDuration);
      animator.setInterpolator(new SlideInterpolator());
      animator.start();
      animator.addListener(new AnimationEndListener(this, show));
   }

   @Override
   protected final void dispatchDraw(Canvas canvas) {
      // Children draw first, so the status bar strip is painted over them.
      super.dispatchDraw(canvas);
      // Paint the area behind the transparent status bar.
      if (SystemUtils.isTransparentStatusBar() && statusBarPaint != null) {
         statusBarPaint.setColor(ResTools.getColor("constant_light_yellow"));
         canvas.drawRect(0.0F, 0.0F, getWidth(), SystemUtil.getStatusBarHeight(getContext()), statusBarPaint);
      }
   }

   @Override
   public final void onEdgeEffectScroll(int state, float offset) {
      // Offsets not above the last one are ignored, so the panel never moves back during one drag.
      if (state == 2 && offset > this.lastEdgeOffset) {
         setTranslationX(-offset * HardwareUtil.windowWidth);
         this.lastEdgeOffset = offset;
      } else if (state == 0 && Math.abs(this.lastEdgeOffset) > 0.0F) {
         if (this.lastEdgeOffset < -0.6) {
            slidePanel(true);
         } else {
            slidePanel(false);
         }
         // Cleared so a later state-0 event without a new drag changes nothing.
         this.lastEdgeOffset = 0.0F;
      }
   }

   /** Forgets the edge drag the home tabs drove, once their drag has ended. */
   public final void resetDrag() {
      // Without this, the next state-0 event would slide the panel using an old offset.
      this.lastEdgeOffset = 0.0F;
   }

   /**
    * Posts DismissRunnable to the UI thread after 300 ms; handleAction calls this for action 43
    * before forwarding it.
    */
   public final void dismissLater() {
      // The expression always gives 300, so the shown cards are reported 300 ms later on thread 2.
      ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DismissRunnable(this), -1L < 0L ? 300L : -1L);
   }
}
