/*
 * Shows a stack of adapter-created card views that the user swipes sideways to move between pages.
 * onTouchEvent turns horizontal drags into a State and a scrollProgress; applyScrollOffset and
 * applyDragTransform turn that progress into card or whole-pager translation, scale and rotation,
 * and drawChild darkens the cards behind the front one. When a drag ends, an animator carries the
 * motion to its end value, and setPagerState makes the target position current and reports to the
 * FlipPagerListener. itemOffsets, itemScales and itemAlphas hold the resting look of each layer by
 * child index, with index COUNT-1 being the front card.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.viewflippager;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.util.ChannelUtils;

public final class ViewFlipPager extends ViewGroup
{
  private int COUNT;
  private FlipPagerAdapter adapter;
  /**
   * Resting horizontal offset of each card by child index; the front card's entry also shifts
   * where every card is laid out.
   */
  private int[] itemOffsets;
  private float[] itemScales;
  private float[] itemAlphas;
  private boolean pendingLayout;
  private State state;
  private State previousState;
  private VelocityTracker velocityTracker;
  private int minFlingVelocity;
  private int maxFlingVelocity;
  private int touchSlop;
  /**
   * Drag progress as a fraction of the view width: positive only in over-scroll, otherwise zero or
   * negative, with -1 meaning the front card is swiped fully away. Package-visible so the bounce
   * animator can write it.
   */
  float scrollProgress;
  private float scrollOffset;
  private ValueAnimator scrollAnimator;
  private FlipPagerListener listener;
  private float downX;
  /**
   * Current page, from 0 up to adapter.getCount() inclusive; at getCount() there is no next page
   * and taps do not click the front card.
   */
  private int mCurrentPosition;
  /**
   * Page the pending swipe ends on; copied into mCurrentPosition when the state returns to
   * DEFAULT.
   */
  private int targetPosition;
  /**
   * Reused by drawChild for each overlay clip.
   */
  private RectF clipRect;

  protected ViewFlipPager()
  {
    super(null);
  }

  private void resetChildOrder(int currentPosition)
  {
    ensureChildren();
    for (int i = 0; i < this.COUNT; i++)
    {
      getChildAt(this.COUNT - 1 - i);
    }
  }

  /**
   * Creates COUNT card views from the adapter, but only when there are no children yet, so
   * repeated calls keep the same views.
   */
  private void ensureChildren()
  {
    if (getChildCount() > 0)
      return;
    for (int i = -1 + this.COUNT; ; i--)
    {
      if (i < 0)
        return;
      addView(this.adapter.createItemView());
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    // Size comes from the first card: unless a dimension is MeasureSpec.EXACTLY, width is 1.5
    // times and height 1.2 times its measured size, so a 200x100 card gives 300x120.
    View firstChild = getChildAt(0);
    int width = firstChild.getMeasuredWidth();
    int height = (int)(1.2F * firstChild.getMeasuredHeight());
    if (widthMode != 1073741824)
      width = (int)(width * 1.5F);
    else
      width = widthSize;
    if (heightMode == 1073741824)
      height = heightSize;
    setMeasuredDimension(width, height);
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Every card gets the same frame: centred vertically then raised by 5% of the height, and
    // shifted right by 10% of the width plus room for the front offset. With width 1000, card
    // width 600 and front offset -40, left is 100 + (1000 - 640) / 2 + 40 = 320.
    int i = getChildCount();
    int j = 0;
    while (true)
    {
      if (j >= i)
      {
        if (this.pendingLayout)
          break;
        return;
      }
      View child = getChildAt(j);
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      int childTop = (getHeight() - childHeight) / 2 - (int)(getHeight() * 0.05F);
      int childLeft = (int)(0.0F + (0.1F * getWidth() + (getWidth() - (childWidth + Math.abs(this.itemOffsets[(-1 + this.COUNT)]))) / 2 + Math.abs(this.itemOffsets[(-1 + this.COUNT)])));
      child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
      j++;
    }
    // Resting scales and offsets are applied only on a layout after pendingLayout was set, so
    // other layouts keep the transforms a swipe has applied.
    this.pendingLayout = false;
    for (int k = 0; ; k++)
    {
      if (k >= i)
        return;
      View child = getChildAt(k);
      setChildScale(child, this.itemScales[k]);
      child.setTranslationX(this.itemOffsets[k]);
    }
  }

  /**
   * Computes the on-screen rectangle of a scaled, translated view, assuming scaling about its
   * centre. For left 100, width 200, translationX 10 and scale 0.8, left is 100 + 10 + 0.2 * 200 /
   * 2 = 130 and right 130 + 160 = 290.
   */
  private static void computeBounds(View view, RectF rect)
  {
    rect.left = (view.getLeft() + view.getTranslationX() + (1.0F - view.getScaleX()) * view.getWidth() / 2.0F);
    rect.top = (view.getTop() + view.getTranslationY() + (1.0F - view.getScaleY()) * view.getHeight() / 2.0F);
    rect.right = (rect.left + view.getWidth() * view.getScaleX());
    rect.bottom = (rect.top + view.getHeight() * view.getScaleY());
    rect.inset(view.getPaddingLeft() * view.getScaleX(), view.getPaddingTop() * view.getScaleY());
  }

  @Override
  protected final boolean drawChild(Canvas canvas, View view, long drawingTime)
  {
    // Finds the child's index by identity, falling back to 0 if it is not a child.
    int i = 0;
    int j = 0;
    int index;
    while (true)
    {
      int childCount = getChildCount();
      index = 0;
      if (j >= childCount)
        break;
      if (getChildAt(j) == view)
      {
        index = j;
        break;
      }
      j++;
    }
    boolean drawn;
    // Cards behind the front one are drawn, then covered within their visible bounds by black at
    // an alpha blended toward the next layer's alpha by scrollProgress. With alphas 0.4 and 0.2
    // and progress -0.5, alpha is 0.4 - 0.5 * 0.2 = 0.3; at -1 it equals the next layer's.
    if (index < -1 + this.COUNT)
    {
      drawn = super.drawChild(canvas, view, drawingTime);
      canvas.save();
      computeBounds(view, this.clipRect);
      canvas.clipRect(this.clipRect);
      float alpha = this.itemAlphas[index] + this.scrollProgress * (this.itemAlphas[index] - this.itemAlphas[(index + 1)]);
      int color = Color.argb((int)(alpha * 255.0F), i, i, i);
      canvas.drawColor(color);
      canvas.restore();
    }
    else
    {
      drawn = super.drawChild(canvas, view, drawingTime);
    }
    return drawn;
  }

  private static void setChildScale(View view, float scale)
  {
    view.setScaleX(scale);
    view.setScaleY(scale);
  }

  /**
   * Takes every touch away from the children; a tap on the front card becomes performClick in
   * ACTION_UP instead.
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return true;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    // While animating, touches are ignored and reported as unhandled.
    if (this.state != State.ANIMATING)
    {
      float x = event.getX();
      new StringBuilder("onTouchEvent ").append(event.getAction()).append(" radio ").append(this.scrollProgress);
      this.velocityTracker.addMovement(event);
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        this.downX = x;
        break;
      case MotionEvent.ACTION_UP:
        // A release without a drag clicks the front card only if it lands inside the card's scaled
        // visible bounds.
        if (this.state == State.DEFAULT)
        {
          if (this.mCurrentPosition != this.adapter.getCount())
          {
            RectF bounds = new RectF();
            View frontChild = getFrontChild();
            computeBounds(frontChild, bounds);
            if (bounds.contains((int)event.getX(), (int)event.getY()))
              frontChild.performClick();
          }
        }
        else if (this.state == State.OVER_SCROLL)
        {
          // Over-scroll release animates scrollProgress back to 0 with overshoot over 400 ms,
          // moving the whole pager through applyDragTransform; the end listener then restores
          // DEFAULT.
          ValueAnimator animator = ValueAnimator.ofFloat();
          animator.addUpdateListener(new PagerAnimatorUpdateListener(this));
          animator.addListener(new ReturnToDefaultListener(this));
          animator.setFloatValues(this.scrollProgress, 0.0F);
          animator.setInterpolator(new OvershootInterpolator());
          animator.setDuration(400L);
          animator.start();
          setPagerState(State.ANIMATING);
        }
        else
        {
          // Velocity is in pixels per second. The swipe settles back unless it moved over 20% of
          // the width or flung faster than minFlingVelocity; targetPosition changes only when it
          // commits.
          this.velocityTracker.computeCurrentVelocity(1000);
          float xVelocity = this.velocityTracker.getXVelocity();
          this.scrollAnimator.setDuration(400L);
          int endValue;
          int startValue;
          if (!(Math.abs(this.scrollProgress) > 0.2F) && !(Math.abs(xVelocity) > this.minFlingVelocity))
          {
            // not far or fast enough: slide back to the current page
            if (this.state == State.SCROLL_NEXT)
            {
              startValue = (int)this.scrollOffset;
              endValue = 0;
            }
            else if (this.state == State.SCROLL_LAST)
            {
              startValue = (int)(this.scrollProgress * getWidth());
              endValue = -getWidth();
            }
            else
            {
              endValue = 0;
              startValue = 0;
            }
          }
          else
          {
            // Committing next animates the front card to -width and targets the following page,
            // capped at getCount(); committing last animates to 0 and targets the previous page,
            // floored at 0.
            if (this.state == State.SCROLL_NEXT)
            {
              endValue = -getWidth();
              startValue = (int)(this.scrollProgress * getWidth());
              this.targetPosition = Math.min(this.mCurrentPosition + 1, this.adapter.getCount());
            }
            else if (this.state == State.SCROLL_LAST)
            {
              startValue = (int)(this.scrollProgress * getWidth());
              this.targetPosition = Math.max(this.mCurrentPosition - 1, 0);
              endValue = 0;
            }
            else
            {
              endValue = 0;
              startValue = 0;
            }
            // faster flings animate quicker
            float velocityRatio = Math.min(Math.abs(xVelocity) / this.maxFlingVelocity, 1.0F);
            // Duration falls from 400 ms to 150 ms at maxFlingVelocity or above; half the maximum
            // speed gives 400 - 0.5 * 250 = 275 ms.
            this.scrollAnimator.setDuration((long)(400.0F - velocityRatio * 250.0F));
          }
          this.scrollAnimator.setIntValues(startValue, endValue);
          this.scrollAnimator.start();
          if (this.listener != null)
            this.listener.onPagerChangeStart(this.targetPosition, this.mCurrentPosition);
        }
        // Clearing the tracker keeps this gesture's samples out of the next velocity.
        this.velocityTracker.clear();
        break;
      case MotionEvent.ACTION_MOVE:
        this.scrollOffset = x - this.downX;
        // Drags within touchSlop are ignored unless a scroll is already under way.
        if (!(Math.abs(x - this.downX) > this.touchSlop) && this.state != State.SCROLL_LAST && this.state != State.SCROLL_NEXT)
          break;
        this.scrollProgress = this.scrollOffset / getWidth();
        if (this.scrollProgress > 0.0F)
        {
          // Dragging right on the first page over-scrolls, moving the whole pager instead of the
          // cards.
          if (this.mCurrentPosition <= 0)
          {
            setPagerState(State.OVER_SCROLL);
            applyDragTransform();
            break;
          }
          // Shifting by -1 maps a rightward drag onto the leftward scale: 30% right gives 0.3 - 1
          // = -0.7, so the front card starts 70% out and returns toward rest as the drag
          // continues.
          this.scrollProgress -= 1.0F;
          setPagerState(State.SCROLL_LAST);
          applyScrollOffset(this.scrollProgress);
          break;
        }
        // Dragging left starts a next-page scroll only while a next page exists.
        if (this.mCurrentPosition < this.adapter.getCount())
        {
          setPagerState(State.SCROLL_NEXT);
          applyScrollOffset(this.scrollProgress);
        }
        break;
      default:
        break;
      }
      handled = true;
    }
    return handled;
  }

  /**
   * Moves and scales the whole pager for over-scroll: progress 0.25 shifts it 20 dp and scales it
   * to 0.975.
   */
  final void applyDragTransform()
  {
    setTranslationX(this.scrollProgress * ResTools.dpToPxI(80.0F));
    setScaleX(1.0F - this.scrollProgress * 0.1F);
    setScaleY(1.0F - this.scrollProgress * 0.1F);
  }

  /**
   * Poses the cards for an offset from -1 to 0: the front card follows the finger at 1.5 times
   * speed, tilts up to 20 degrees and grows up to 1.1 times, while each middle card blends its
   * resting offset and scale toward the next layer's, reaching them at -1. Child 0 stays at rest.
   */
  private void applyScrollOffset(float offset)
  {
    getFrontChild().setTranslationX(1.5F * (offset * getWidth()) + this.itemOffsets[(-1 + this.COUNT)]);
    getFrontChild().setRotation(20.0F * Math.abs(offset));
    getFrontChild().setRotationY(-20.0F * Math.abs(offset));
    setChildScale(getFrontChild(), 1.0F + 0.1F * Math.abs(offset));
    int i = 1;
    while (true)
    {
      int lastIndex = -1 + this.COUNT;
      if (i >= lastIndex)
      {
        // Redraws so drawChild recomputes the overlays for the new progress.
        invalidate();
        if (this.listener != null)
        {
          // Listeners get a fractional page position: after a rightward drag it is position - 1 +
          // |offset|, otherwise position + |offset|; page 3 gives 3.4 for offset -0.4, or 2.7 for
          // -0.7 after a rightward drag.
          if ((this.state != State.SCROLL_LAST) && ((this.state != State.ANIMATING) || (this.previousState != State.SCROLL_LAST)))
            break;
          int position = mCurrentPosition;
          float fraction = Math.abs(offset);
          this.listener.onPagerSliding(fraction + (position - 1));
        }
        return;
      }
      getChildAt(i).setTranslationX(this.itemOffsets[i] + offset * (this.itemOffsets[i] - this.itemOffsets[(i + 1)]));
      View child = getChildAt(i);
      setChildScale(child, this.itemScales[i] + offset * (this.itemScales[i] - this.itemScales[(i + 1)]));
      i++;
    }
    if ((this.state == State.SCROLL_NEXT) || ((this.state == State.ANIMATING) && (this.previousState == State.SCROLL_NEXT)))
    {
      int nextPosition = mCurrentPosition;
      float nextFraction = Math.abs(offset);
      this.listener.onPagerSliding(nextFraction + nextPosition);
      return;
    }
    int otherPosition = mCurrentPosition;
    float otherFraction = Math.abs(offset);
    this.listener.onPagerSliding(otherFraction + otherPosition);
  }

  /**
   * Acts only on a real change and remembers the previous state, which applyScrollOffset reads to
   * tell which swipe an animation continues.
   */
  final void setPagerState(State newState)
  {
    if (this.state == newState)
      return;
    this.previousState = this.state;
    this.state = newState;
    switch (newState)
    {
    default:
      return;
    // Returning to DEFAULT turns the card layers off (LAYER_TYPE_NONE), reports the change while
    // mCurrentPosition still holds the old page, and only then makes the target current.
    case DEFAULT:
      setLayerTypeAll(0);
      if (this.listener != null)
        this.listener.onPagerChanged(this.targetPosition, this.mCurrentPosition);
      this.mCurrentPosition = this.targetPosition;
      return;
    case SCROLL_NEXT:
      // Swiping gives every card a hardware layer (LAYER_TYPE_HARDWARE) while its transforms
      // change each frame.
      setLayerTypeAll(2);
      if (this.previousState == State.SCROLL_LAST)
        resetChildOrder(Math.min(this.mCurrentPosition, this.adapter.getCount()));
      return;
    case SCROLL_LAST:
      setLayerTypeAll(2);
      resetChildOrder(Math.max(this.mCurrentPosition - 1, 0));
      return;
    case OVER_SCROLL:
    }
    // Only OVER_SCROLL reaches this, posing the cards for offset 0 and reporting the current
    // position to the listener.
    applyScrollOffset(0.0F);
  }

  private void setLayerTypeAll(int layerType)
  {
    for (int i = 0; ; i++)
    {
      if (i >= this.COUNT)
        return;
      getChildAt(i).setLayerType(layerType, null);
    }
  }

  /**
   * The last-added child is drawn on top, so it serves as the front card.
   */
  private View getFrontChild()
  {
    return getChildAt(-1 + this.COUNT);
  }

  /**
   * INIT and ANIMATING trigger nothing in setPagerState; ANIMATING makes onTouchEvent ignore
   * input.
   */
  enum State
  {
    INIT, DEFAULT, SCROLL_NEXT, SCROLL_LAST, ANIMATING, OVER_SCROLL;
  }

  @Override
  protected final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Turns ChannelUtils animations off while the pager is attached; detaching turns them back on.
    ChannelUtils.setAnimEnabled(false);
  }

  @Override
  protected final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    ChannelUtils.setAnimEnabled(true);
  }
}
