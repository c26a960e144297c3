/*
 * A swipeable carousel: pages given to setChildren go into a looping TabPager, an IndicatorView
 * draws one dot per page, and a repeat timer with id 1, configured by TimerConfig, runs at
 * timerInterval. The pager reports tab changes to this view as its listener, and onTabChanged
 * reduces the tab index modulo the page count and stores it in mIndex and the indicator. The timer
 * starts in the constructor and pauses on drag start or when the window is not visible. It resumes
 * on drag end or on becoming visible only when autoScroll is set.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.Timer;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TabPagerListener;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.Collections;
import java.util.List;

public abstract class CardPagerView extends RelativeLayout implements TabPager.ScrollableChildView, TabPagerListener {
   public CardPagerView.IndicatorView indicator;
   public List children;
   public TabPager pager;
   public IUiObserver observer;
   private Timer repeatTimer;
   protected int timerInterval;
   public int mIndex;
   private boolean autoScroll;

   /**
    * Moves the pager to the next tab with animation; does nothing if pager is null.
    */
   static void access$2000(CardPagerView view) {
      if(view.pager != null) {
         view.pager.scrollToNextTab(true);
      }
   }

   public CardPagerView(Context context, boolean autoScroll) {
      super(context);
      this.autoScroll = autoScroll;
      this.pager = new CardPagerView.PagerTabView(this.getContext());
      this.pager.setTabPagerListener((TabPagerListener) this);
      this.indicator = new CardPagerView.IndicatorView(this.getContext());
      // Starts timer id 1 as soon as the view is built.
      this.getRepeatTimer().doRepeatWithDelay(1);
   }

   @Override
   public boolean determineTouchEventPriority(MotionEvent event) {
      return true;
   }

   /**
    * Falls back to an immutable empty list, so getChildren never returns null, but nothing can be
    * added to the fallback.
    */
   public final List getChildren() {
      if(this.children == null) {
         this.children = Collections.emptyList();
      }

      return this.children;
   }

   @Override
   public int getTabIndex() {
      return this.mIndex;
   }

   public final Timer getRepeatTimer() {
      if(this.repeatTimer == null) {
         this.repeatTimer = new Timer(new TimerConfig(this));
      }

      return this.repeatTimer;
   }

   @Override
   public void onBeginDragged() {}

   @Override
   public void onTabChangeStart(int from, int to) {}

   @Override
   public void onTabChanged(int index, int previous) {
      // Reads children directly, so setChildren must have run first. With 5 pages, index 7 maps to
      // page 2.
      if(!this.children.isEmpty()) {
         int page = index % this.children.size();
         if(this.indicator != null) {
            this.indicator.currentPage = page;
            this.indicator.invalidate();
         }

         this.mIndex = page;
      }

   }

   @Override
   public void onTabSliding(int offset, int width) {}

   @Override
   public boolean onTabSlideOut() {
      return false;
   }

   @Override
   protected void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
      // Resumes only when visible, the timer already exists and autoScroll is set; in any other
      // case an existing timer's id 1 is stopped.
      if(visibility == View.VISIBLE && this.repeatTimer != null && this.autoScroll) {
         this.repeatTimer.doRepeatWithDelay(1);
      } else if(this.repeatTimer != null) {
         this.repeatTimer.stop(1);
      }

   }

   public final void setChildren(List children) {
      this.children = children;
      // Old tabs and views are dropped first, so the pager holds exactly the new pages.
      this.pager.tabs.clear();
      this.pager.removeAllViews();
      for(View child : (List<View>) this.getChildren()) {
         this.pager.addView(child);
      }

      this.indicator.pageCount = this.getChildren().size();
      // The new pages start at the first, whose texts and dot show as on a turn to it.
      this.pager.setCurrentTab(0);
      this.onTabChanged(0, 0);
   }

   /**
    * Stored for TimerConfig.getTime, which reports it as the timer's time for id 1.
    */
   public final void setTimerInterval(int interval) {
      this.timerInterval = interval;
   }

   public final class IndicatorView extends View {
      public int currentPage;
      public int dotSize;
      public int dotSpacing;
      private Paint mPaint;
      public int pageCount;
      public int activeColor;
      public int inactiveColor;

      public IndicatorView(Context context) {
         super(context);
         // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving the dots smooth edges.
         this.mPaint = new Paint(1);
      }

      @Override
      public final void draw(Canvas canvas) {
         super.draw(canvas);
         // With one page or none, no dots are drawn.
         if(this.pageCount > 1) {
            int width = this.getWidth();
            int radius = this.dotSize / 2;
            // Example: dotSize 10, dotSpacing 10, pageCount 3 and width 100 give radius 5 and a span
            // of 3 * 10 + 2 * 10 = 50, so the dots shift right by 25.
            canvas.translate((width - (radius * 2 * this.pageCount + this.dotSpacing * (this.pageCount - 1))) / 2, 0.0F);
            this.mPaint.setColor(this.inactiveColor);

            for(int page = 0; page < this.pageCount; ++page) {
               if(page != this.currentPage) {
                  // Dot centers step by diameter plus spacing; with radius 5 and spacing 10, page
                  // 2 is centered at x 45, y 5. Inactive dots are drawn first and the active one
                  // last, over them.
                  canvas.drawCircle((radius * 2 + this.dotSpacing) * page + radius, radius, radius, this.mPaint);
               }
            }

            this.mPaint.setColor(this.activeColor);
            canvas.drawCircle(this.currentPage * (radius * 2 + this.dotSpacing) + radius, radius, radius, this.mPaint);
         }
      }

      @Override
      protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         // Width is the span of the dot row and height one dot, e.g. 3 dots of 10 with spacing 10
         // give 50 by 10; the measure specs are ignored.
         this.setMeasuredDimension(this.dotSize * this.pageCount + this.dotSpacing * (this.pageCount - 1), this.dotSize);
      }
   }

   public final class PagerTabView extends TabPager {
      public PagerTabView(Context context) {
         super(context);
         // With loopScroll set, onTabChanged folds whatever index arrives back into the page range
         // with its modulo.
         this.loopScroll = true;
      }

      @Override
      protected final void onDragEnd() {
         super.onDragEnd();
         if(!CardPagerView.this.autoScroll) {
            CardPagerView.this.getRepeatTimer().stopAll();
         } else {
            CardPagerView.this.getRepeatTimer().doRepeatWithDelay(1);
         }
      }

      @Override
      protected final void onDragStart() {
         super.onDragStart();
         CardPagerView.this.getRepeatTimer().stop(1);
      }
   }
}
