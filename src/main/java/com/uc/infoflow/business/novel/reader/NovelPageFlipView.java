/*
 * Shows a book one page at a time and turns pages with a horizontal slide, driven by taps, drags
 * and chapter-load callbacks. The page shown at rest sits in staticPageView. For a turn,
 * movingPageView gets either the current page's bitmap, which slides off to the left, or the
 * previous page, which slides in from the left, and the animation helper moves it with shadowView.
 * nextPageView is never added to the layout and only holds a pre-rendered following page for
 * reuse. Loaded chapters live in the inherited chapters list, addressed by chapterIndex and
 * pageIndex; getPage reads them and onAnimationFinished advances them once a slide ends.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.smooth.FpsCal;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.List;

/**
 * Receives slide completion through IAnimationCallback. The inherited state field selects
 * behaviour: 0 is normal reading, touch down and release in state 3 go to the superclass, and
 * state 2, set by prepareNextPage, is settled in onAnimationFinished.
 */
public final class NovelPageFlipView extends AbstractNovelReaderView implements NovelHorizonAnimationHelper.IAnimationCallback {
    /**
     * True when a slide should end on a new page, false when a released drag snaps back;
     * onAnimationFinished reads it to decide whether pageIndex moves.
     */
    private boolean shouldTurnPage;
    /**
     * Moves movingPageView and shadowView; the constructor configures it with a 250 ms linear
     * animator.
     */
    NovelHorizonAnimationHelper animationHelper = new NovelHorizonAnimationHelper(this);
    /**
     * Added to the off-screen left target; the constructor sets it to 0, so a finished forward
     * slide ends exactly one window width to the left.
     */
    int pageGap = 0;
    private ImageView shadowView;
    /**
     * The page that slides; it starts hidden and is filled only by the two prepare methods.
     */
    private NovelPageView movingPageView;
    /**
     * The page seen at rest, and the page a slide uncovers or covers.
     */
    private NovelPageView staticPageView;
    /**
     * Off-layout buffer that pre-renders the page after the current one, so a forward turn can
     * reuse its bitmap.
     */
    private NovelPageView nextPageView;
    /**
     * 0 when the previous page slides in from the left, 2 when the current page slides off to the
     * left; set by the prepare methods and read on release and in onAnimationFinished.
     */
    private int turnDirection;
    /**
     * X of the last applied drag step, so each move passes only the change since the previous step
     * to dragBy.
     */
    private int lastMoveX;
    private int lastMoveY;
    private int downX;
    private int downY;
    /**
     * Fed every event; read on release to tell a fling from a slow drag.
     */
    private VelocityTracker velocityTracker;
    private boolean pendingFlag = false;
    /**
     * Set once the finger leaves the touch slop on either axis; while it is false, a release is
     * first offered to staticPageView.
     */
    private boolean hasMoved;
    /**
     * Stays true until a horizontal move passes the slop; a release while it is true is treated as
     * a tap.
     */
    private boolean isTapPending;
    /**
     * Lets only the first horizontal move of a gesture choose the direction and prepare the pages.
     */
    private boolean isFirstMovePending;
    /**
     * Set when a drag found no page to show; it blocks further drag handling for that gesture and
     * makes the release only reset it.
     */
    private boolean isScrolling;

    /**
     * Stacks staticPageView, then movingPageView, then shadowView, so the sliding page and its
     * shadow draw over the resting page; the page views are sized to the window rather than to
     * this view.
     */
    public NovelPageFlipView(Context context, INovelReaderUICallback callback) {
        super(context, callback);
        hasMoved = false;
        isScrolling = false;
        theme = ThemeManager.getInstance().theme;
        velocityTracker = VelocityTracker.obtain();
        int windowWidth = HardwareUtil.windowWidth;
        int windowHeight = HardwareUtil.windowHeight;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowWidth, windowHeight);
        staticPageView = new NovelPageView(getContext(), uiCallback);
        addView(staticPageView, params);
        
        movingPageView = new NovelPageView(getContext(), uiCallback);
        movingPageView.setVisibility(INVISIBLE);
        addView(movingPageView, params);
        
        shadowView = new ImageView(getContext());
        shadowView.setVisibility(INVISIBLE);
        shadowView.setBackgroundDrawable(ThemeManager.getInstance().theme.getDrawable("novel_reader_page_shadow.9.png"));
        pageGap = 0;
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, windowHeight);
        addView(shadowView, params);
        
        // Created but never added as a child; it only renders bitmaps ahead of time.
        nextPageView = new NovelPageView(getContext(), uiCallback);
        
        NovelHorizonAnimationHelper animationHelper = this.animationHelper;
        // movingPageView is the helper's leftView, whose right edge the release logic compares
        // with the window width.
        animationHelper.leftView = movingPageView;
        animationHelper.auxView = staticPageView;
        animationHelper.rightView = shadowView;
        animationHelper.layoutHelper = new HorizonSlideLayout(movingPageView, shadowView);
        // The duration is stored in the field and also applied to the animator; with the linear
        // interpolator the slide moves at constant speed.
        animationHelper.ANIMATION_DURATION = 250;
        animationHelper.animator.setDuration(animationHelper.ANIMATION_DURATION);
        animationHelper.animator.setInterpolator(new LinearInterpolator());
        animationHelper.animator.addUpdateListener(new HorizonAnimatorUpdateListener(animationHelper));
        animationHelper.animator.addListener(new HorizonAnimationListener(animationHelper));
    }

    /**
     * Handles the whole gesture itself. Children get events only through super in state 3, or
     * through staticPageView.handleTouchEvent on a release without movement. Returns true for
     * every event it keeps.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean inContentArea = false;
        boolean handled = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Every event is recorded, so the release velocity covers the whole gesture; the tracker
        // is cleared only at the end of a handled release.
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        // Other actions, such as extra pointers, are consumed without effect.
        default:
            return handled;

        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            lastMoveX = downX;
            lastMoveY = downY;
            isTapPending = true;
            isFirstMovePending = true;
            if (state == 3)
                return super.dispatchTouchEvent(event);
            // touches in the top and bottom margins are not consumed
            int dimensionPixelSize = (int) Theme.getDimen(R.dimen.novel_common_padding_12);
            // Returning false for a down outside the content band means Android delivers no
            // further events of that gesture to this view.
            if (downY <= getHeight() - dimensionPixelSize && downY >= dimensionPixelSize)
                inContentArea = true;
            if (!inContentArea) {
                handled = false;
            }
            return handled;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A release without movement goes to the resting page first; if that page handles it,
            // no page turn or tool layer follows.
            if (!hasMoved && staticPageView != null && staticPageView.isShown() && staticPageView.handleTouchEvent(event)) {
                return handled;
            } else {
                if (state == 3) {
                    isScrolling = false;
                    return super.dispatchTouchEvent(event);
                } else if (isScrolling) {
                    isScrolling = false;
                } else if (isTapPending) {
                    // 0: previous page, 1: tool layer, 2: next page
                    int touchLocation = 0;
                    // Full-touch mode: the centre ninth opens the tool layer and any other tap
                    // moves forward, so no tap goes back in this mode.
                    if (isFullTouchMode()) {
                        int width = getWidth();
                        int height = getHeight();

                        if ((x >= width * 1 / 3) && (x <= width * 2 / 3)
                                && (y >= height * 1 / 3) && (y <= height * 2 / 3)) {
                            touchLocation = 1;
                        } else
                            touchLocation = 2;
                    } else {
                        int width = getWidth();
                        int height = getHeight();

                        // Other mode, e.g. on 1080x1920: (900,100) has x ≥ 720 and moves forward;
                        // (500,1500) has y > 1280 and moves forward; (500,1000) opens the tool
                        // layer; (500,100) and (100,y) stay 0 and go back.
                        if (x >= width * 2 / 3 || (x >= width / 3 && y > height * 2 / 3)) {
                            touchLocation = 2;
                        } else {
                            // In this branch x is already below two thirds of the width, so this
                            // region is the middle column between the upper and lower thirds.
                            if (x > width / 3
                                    && (x > width * 2 / 3 || y > height / 3))
                                touchLocation = 1;
                        }
                    }

                    shouldTurnPage = true;
                    // lastTapTime comes from the superclass; a tap within 300 ms of the previous
                    // one, e.g. taps 250 ms apart, counts as a double tap.
                    long curTapTime = System.currentTimeMillis() - lastTapTime;
                    lastTapTime = System.currentTimeMillis();

                    boolean isDoubleTap = true;
                    if (curTapTime > 300) {
                        isDoubleTap = false;
                    }

                    if (touchLocation == 1) {
                        uiCallback.showToolLayer();
                    } else if (touchLocation == 2) {
                        // Forward tap: the current bitmap slides from 0 to a full window width off
                        // the left, uncovering the following page in staticPageView. If a slide is
                        // running or the tap is a double tap, the helper's stop() is called
                        // instead of starting a slide.
                        if (preparePrevPage()) {
                            if (!animationHelper.animating && !isDoubleTap) {
                                animationHelper.setAnimationDelay(0);
                                int fromX = 0;
                                int toX = -HardwareUtil.windowWidth - pageGap;
                                animationHelper.animateBetween(fromX, toX);
                            } else {
                                animationHelper.stop();
                            }
                        }
                    } else if (touchLocation == 0) {
                        // Backward tap: the previous page slides from one window width off the
                        // left to 0, covering the current page.
                        if (prepareNextPage())
                            if (!animationHelper.animating && !isDoubleTap) {
                                animationHelper.animateBetween(-HardwareUtil.windowWidth, 0);
                            } else {
                                animationHelper.stop();
                            }
                    }

                } else if (!isScrolling) {
                    // Velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    // Forward drag, e.g. width 1080 gives a threshold of 960. A page dragged 100
                    // px left (right edge 980) snaps back unless it is flung left faster than 200
                    // px/s; a page dragged 200 px (edge 880) completes the turn.
                    if (turnDirection > 1) {
                        if (animationHelper.leftView.getRight() >= HardwareUtil.windowWidth * 8 / 9 && !(xVelocity < -200F)) {
                            shouldTurnPage = false;
                            animationHelper.animateBetween(movingPageView.getLeft(), 0);
                        } else {
                            shouldTurnPage = true;
                            // The finishing slide of a drag waits 16 ms; the tap path uses 0.
                            animationHelper.setAnimationDelay(16);
                            int fromX = movingPageView.getLeft();
                            int toX = -HardwareUtil.windowWidth - pageGap;
                            animationHelper.animateBetween(fromX, toX);
                        }
                    } else if (animationHelper.leftView.getRight() <= HardwareUtil.windowWidth * 1 / 9 && !(xVelocity > 200F)) {
                        shouldTurnPage = false;
                        int fromX = movingPageView.getLeft();
                        int toX = -HardwareUtil.windowWidth - pageGap;
                        animationHelper.animateBetween(fromX, toX);
                    } else {
                        shouldTurnPage = true;
                        animationHelper.animateBetween(movingPageView.getLeft(), 0);
                    }
                }

                // Reset per gesture, so the next release measures only its own movement.
                velocityTracker.clear();
                hasMoved = false;
            }
            return handled;

        case MotionEvent.ACTION_MOVE:
            // Motion past the slop on either axis marks the gesture as moved, which keeps the
            // release from reaching staticPageView.
            if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                hasMoved = true;
            }

            // Only horizontal motion starts a drag. E.g. slop 16, down at 500, finger at 530: x
            // becomes 514, so the first dragBy moves 14 px instead of jumping 30.
            if (!isScrolling && Math.abs(x - downX) > touchSlop) {
                // measure the drag from the edge of the touch slop
                if (x > downX) {
                    x -= touchSlop;
                } else {
                    x += touchSlop;
                }
                isTapPending = false;
                // Moves during a running slide are ignored, though the gesture no longer counts as
                // a tap.
                if (!animationHelper.animating) {
                    if (isFirstMovePending) {
                        boolean canScroll = false;
                        if (isFirstMovePending) {
                            isFirstMovePending = false;
                            // A finger moving right brings the previous page in from a full width
                            // off the left; a finger moving left puts the current bitmap at 0 to
                            // be dragged away. This first move fixes the direction for the rest of
                            // the gesture.
                            if (x - downX > 0) {
                                if (prepareNextPage()) {
                                    animationHelper.scrollToPosition(-movingPageView.getWidth());
                                    canScroll = true;
                                }
                            } else if (preparePrevPage()) {
                                animationHelper.scrollToPosition(0);
                                canScroll = true;
                            }
                        }

                        // There is no page in that direction, so the gesture is marked as refused
                        // and no view moves.
                        if (!canScroll) {
                            isScrolling = true;
                            return handled;
                        }
                    }

                    // The change since the last move, so the page follows the finger step by step.
                    int finalScrollCount = x - lastMoveX;
                    lastMoveX = x;

                    if (animationHelper.layoutHelper != null) {
                        animationHelper.layoutHelper.dragBy(finalScrollCount);
                    }
                }
            }

            return handled;
        }
    }

    /**
     * Readies a backward slide and returns whether one can start. In state 0 the resting view gets
     * the current page and the moving view the page before it, which getPage may take from the end
     * of the previous chapter. In state 3 the moving view gets the current page and state becomes
     * 2. Other states refuse. getPage is called here with notify, so the UI learns of chapter
     * edges.
     */
    private boolean prepareNextPage()
    {
        turnDirection = 0;
        if(state == 0)
        {
            ReaderLine curpage = getPage(chapterIndex, pageIndex, true);
            ReaderLine prevpage = getPage(chapterIndex, pageIndex - 1, true);
            if(curpage == null || prevpage == null)
                return false;
            staticPageView.setPage(curpage);
            movingPageView.setPage(prevpage);
        } else
        if(state == 3)
        {
            state = 2;
            ReaderLine curpage = getPage(chapterIndex, pageIndex, true);
            if(curpage != null)
                movingPageView.setPage(curpage);
            else
                return false;
        } else
        {
            return false;
        }
        return true;
    }

    private boolean preparePrevPage()
    {
        turnDirection = 2;
        // Readies a forward slide. The moving view takes the bitmap now on screen, so the slide
        // starts looking unchanged, and staticPageView beneath it gets the following page. Returns
        // false only when no following page exists; the moving view has already received the
        // bitmap by then.
        movingPageView.setPageBitmap(staticPageView.mBitmap);
        Bitmap bitmap = nextPageView.mBitmap;
        // reuse the already rendered bitmap of the following page when it is still valid
        if(!nextPageView.isBitmapDirty && bitmap != null && !bitmap.isRecycled())
        {
            staticPageView.setPageBitmap(bitmap);
            staticPageView.setVisibility(VISIBLE);
        } else
        {
            ReaderLine followingPage = getPage(chapterIndex, pageIndex + 1, true);
            if(followingPage != null)
            {
                staticPageView.setPage(followingPage);
            } else
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores a loaded chapter at its catalog order, padding the list with nulls where needed.
     * Unless preloading, it becomes the current position: page pageIdx, which must lie within the
     * list, is stamped with progress and shown, the following page is preloaded, and the UI is
     * told the page is readable. With an empty list, only the position moves when not preloading,
     * and the shown page stays as it was.
     */
    @Override
    public final void onChaptersAppended(CatalogChapter chapter, List list, int pageIdx, boolean preload)
    {
        (new StringBuilder("onNotifyData chapterOrdid = ")).append(chapter.chapterOrder).append(" pageIdx = ").append(pageIdx).append("preload:").append(preload);
        if(list == null || list.size() == 0)
        {
            if(!preload)
            {
                chapterIndex = chapter.chapterOrder;
                pageIndex = pageIdx;
            }
            return;
        }

        setChapterData(chapter.chapterOrder, new ChapterData(Integer.valueOf(chapter.chapterOrder), list));
        if(!preload)
        {
            chapterIndex = chapter.chapterOrder;
            pageIndex = pageIdx;
            ReaderLine page = (ReaderLine)list.get(pageIndex);
            drawPage(page, chapterIndex, pageIndex, list.size());
            staticPageView.setPage(page);
            ReaderLine nextPage = getPage(chapterIndex, pageIndex + 1, false);
            nextPageView.setPage(nextPage);
            nextPageView.preloadPage(nextPage);
            uiCallback.onCurrentPageReadable();
        }
    }

    /**
     * Inserts a chapter before all others, unless an entry with the same key is already stored; in
     * that case tryActivateChapter activates that entry instead.
     */
    @Override
    public final void onChaptersPrepended(CatalogChapter chapter, List list, int pageIdx, boolean preload)
    {
        if(list == null || list.size() == 0 || tryActivateChapter(chapter, list, pageIdx, preload))
            return;
        chapters.add(0, new ChapterData(chapter.chapterKey, list));
        if(!preload)
        {
            chapterIndex = 0;
            pageIndex = pageIdx;
            staticPageView.setPage((ReaderLine)list.get(pageIndex));
            nextPageView.preloadPage(getPage(chapterIndex, pageIndex + 1, false));
        } else
        {
            // Inserting at the front shifts every entry right by one, so the index is raised to
            // keep pointing at the same chapter, e.g. 2 becomes 3.
            chapterIndex++;
        }
    }

    /**
     * Appends a chapter at the end unless its key is already stored. When shown, the position
     * becomes 0 if none was set yet (-1), otherwise the new last index.
     */
    @Override
    public final void onChaptersReplaced(CatalogChapter chapter, List list, int pageIdx, boolean preload)
    {
        if(list == null || list.size() == 0 || tryActivateChapter(chapter, list, pageIdx, preload))
        {
            return;
        }
        chapters.add(new ChapterData(chapter.chapterKey, list));
        if(!preload)
        {
            if(chapterIndex == -1)
            {
                chapterIndex = 0;
            } else
            {
                chapterIndex = chapters.size() - 1;
            }
            pageIndex = pageIdx;
            staticPageView.setPage((ReaderLine)list.get(pageIndex));
            nextPageView.preloadPage(getPage(chapterIndex, pageIndex + 1, false));
        }
    }

    /**
     * Scans for the first entry whose data is a String equal to the chapter key. On a match it
     * returns true and, unless preloading, makes that entry current. The shown page then comes
     * from the passed list, while the following page is looked up in the stored entry.
     */
    private boolean tryActivateChapter(CatalogChapter chapter, List list, int pageIdx, boolean preload)
    {
        boolean found = false;
        for(int j = 0; j < chapters.size(); j++)
        {
            ChapterData page = (ChapterData)chapters.get(j);
            if(page == null || !(page.data instanceof String) || !StringUtils.equals((String)page.data, chapter.chapterKey))
                continue;
            if(!preload)
            {
                chapterIndex = j;
                pageIndex = pageIdx;
                staticPageView.setPage((ReaderLine)list.get(pageIdx));
                nextPageView.preloadPage(getPage(chapterIndex, pageIndex + 1, false));
            }
            found = true;
            break;
        }

        return found;
    }

    /**
     * Writes at index i and grows the list with null slots when i is past the end, e.g. size 2 and
     * i 4 adds 3 nulls, then sets index 4. Negative indexes are ignored.
     */
    private void setChapterData(int i, ChapterData page)
    {
        if(i >= 0) {
            if(i < chapters.size()) {
                chapters.set(i, page);
            } else {
                int dataCnt = chapters.size();
                for(int j = 0; j < i - dataCnt + 1; j++)
                    chapters.add(null);
                chapters.set(i, page);
            }
        }
    }

    /**
     * Returns the page at the position, or steps at most one chapter: any negative pageIdx gives
     * the last page of the previous chapter, and any pageIdx past the end gives the first page of
     * the next. Returns null when the chapter slot is out of range or null, or when the
     * neighbouring chapter is missing or empty. Every returned page goes through drawPage. With
     * notify, the UI hears of a chapter's first or last page or of a chapter crossing, and gets
     * onPagesChange when no earlier or later page exists.
     */
    private ReaderLine getPage(int chapterIdx, int pageIdx, boolean notify) {
        ReaderLine result = null;
        
        if(chapterIdx >= 0 && chapterIdx < chapters.size()) {
            ChapterData page = (ChapterData)chapters.get(chapterIdx);
            if(page != null) {
                List list = page.pages;
                if(pageIdx < list.size() && pageIdx >= 0) {

                    if((pageIdx == 0 || pageIdx == list.size() - 1) && notify) {
                        uiCallback.onUIChapterChanged(getCurrentChapterData());
                    }

                    result = (ReaderLine)list.get(pageIdx);
                    drawPage(result, chapterIdx, pageIdx, list.size());
                }
                else {
                    if(pageIdx < 0) {
                        // last page of the previous chapter
                        chapterIdx--;
                        if(chapterIdx >= 0) {
                            page = (ChapterData)chapters.get(chapterIdx);
                            if(page != null && page.pages.size() > 0) {
                                list = page.pages;

                                if(notify) {
                                    uiCallback.onUIChapterChanged(getCurrentChapterData());
                                }

                                pageIdx = list.size() - 1;
                                result = (ReaderLine)list.get(pageIdx);
                                drawPage(result, chapterIdx, pageIdx, list.size());
                                
                            } else
                            if(notify)
                                uiCallback.onPagesChange(false);
                        } else
                        if(notify)
                            uiCallback.onPagesChange(false);
                    } else
                    if(pageIdx >= list.size()) {
                        // first page of the next chapter
                        chapterIdx++;
                        if(chapterIdx < chapters.size()) {
                            page = (ChapterData)chapters.get(chapterIdx);
                            if(page != null && page.pages.size() > 0) {
                                list = page.pages;

                                if(notify) {
                                    uiCallback.onUIChapterChanged(getCurrentChapterData());
                                }

                                result = (ReaderLine)list.get(0);
                                drawPage(result, chapterIdx, 0, list.size());
                            } else
                            if(notify)
                                uiCallback.onPagesChange(true);
                        } else
                        if(notify)
                            uiCallback.onPagesChange(true);
                    }
                }
            }
        }
        
        return result;
    }

    /**
     * Commits a finished slide. In state 0 with a turn, pageIndex moves one step in turnDirection
     * and crosses into a neighbouring chapter only when that slot is filled. In states 1 and 2,
     * state settles to 0 or 3 depending on shouldTurnPage. Whenever state ends at 0, even after a
     * snap-back, the resting view is redrawn at the position and the next page is preloaded.
     */
    @Override
    public final void onAnimationFinished()
    {
        if(state == 0)
        {
            if(shouldTurnPage)
            {
                int chapterIdx = chapterIndex;
                if(turnDirection == 2)
                {
                    FpsCal.stopCalFPS("f21");
                    if(chapterIndex >= 0 && chapterIndex < chapters.size())
                    {
                        ChapterData page = (ChapterData)chapters.get(chapterIndex);
                        int pageCount = 0;
                        if(page != null)
                            pageCount = page.pages.size();
                        // E.g. with 10 pages and pageIndex 9, the index becomes 10; a loaded next
                        // chapter then gives its page 0, otherwise pageIndex returns to 9 and the
                        // position does not change.
                        if(++pageIndex >= pageCount)
                        {
                            if(chapterIndex < chapters.size() - 1 && chapters.get(chapterIndex + 1) != null)
                            {
                                chapterIndex++;
                                pageIndex = 0;
                            } else
                            {
                                pageIndex--;
                            }
                        }
                    }
                } else
                if(turnDirection == 0)
                {
                    // Going back past page 0 lands on the previous chapter's last page when that
                    // slot is filled; otherwise the position clamps to page 0.
                    if(--pageIndex < 0)
                        if(chapterIndex > 0)
                        {
                            if(chapterIndex - 1 < chapters.size() && chapters.get(chapterIndex - 1) != null)
                            {
                                ChapterData prevChapter = (ChapterData)chapters.get(chapterIndex - 1);
                                int prevPageCount = 1;
                                if(prevChapter != null)
                                    prevPageCount = prevChapter.pages.size();
                                pageIndex = prevPageCount - 1;
                                chapterIndex--;
                            } else
                            {
                                pageIndex = 0;
                            }
                        } else
                        if(chapterIndex <= 0)
                        {
                            pageIndex = 0;
                            chapterIndex = 0;
                        }
                }
                // The seek bar is told only when the chapter changed.
                if(chapterIdx != chapterIndex)
                    uiCallback.onSeekBarProgressChange(chapterIndex);
            }
        } else
        if(state == 1)
        {
            state = !shouldTurnPage ? 0 : 3;
        } else
        if(state == 2)
            state = shouldTurnPage ? 0 : 3;
        if(state == 0)
        {
            staticPageView.setVisibility(VISIBLE);
            staticPageView.setPage(getPage(chapterIndex, pageIndex, true));
            staticPageView.refreshPage();
            nextPageView.preloadPage(getPage(chapterIndex, pageIndex + 1, false));
            // The page a turn ends on is the reading position the book keeps.
            uiCallback.onCurrentPageReadable();
        }
    }

    /**
     * Resets all three views, including the off-layout one, so that they all render alike; each
     * view gets its own background drawable.
     */
    @Override
    public final void onLayoutReset()
    {
        movingPageView.setPageBackground(NovelReaderResources.createDefaultBackground());
        staticPageView.setPageBackground(NovelReaderResources.createDefaultBackground());
        nextPageView.setPageBackground(NovelReaderResources.createDefaultBackground());
        int color = theme.getColor("constant_lightbrown");
        movingPageView.setPageTextColor(color);
        staticPageView.setPageTextColor(color);
        nextPageView.setPageTextColor(color);
        movingPageView.onThemeChanged();
        staticPageView.onThemeChanged();
        nextPageView.onThemeChanged();
    }

    @Override
    public final void onContentReset()
    {
        // The refresh happens only while no page is sliding.
        if(staticPageView != null && movingPageView != null && movingPageView.getVisibility() != View.VISIBLE)
            staticPageView.refreshPage();
    }

    /**
     * Battery info is applied to all three views only while movingPageView is not visible; an
     * update that arrives mid-slide is dropped here, not queued.
     */
    @Override
    public final void setBatteryState(ReaderConfig readerConfig)
    {
        if(movingPageView != null && movingPageView.getVisibility() != View.VISIBLE)
        {
            movingPageView.updateBatteryState(readerConfig);
            staticPageView.updateBatteryState(readerConfig);
            nextPageView.updateBatteryState(readerConfig);
        }
    }

    /**
     * Moves a chapter's pages from slot oldIndex to newIndex, re-keys them with newIndex, clears
     * the old slot and makes newIndex current; e.g. moving 3 to 5 leaves slot 3 null. Equal or
     * out-of-range indexes skip the move, and pageIndex is kept. When reading progress is shown,
     * the current page is redrawn, since its progress text depends on the chapter index.
     */
    @Override
    public final void onPageScrolled(int oldIndex, int newIndex)
    {
        if(oldIndex != newIndex && oldIndex >= 0 && newIndex >= 0 && oldIndex < chapters.size() && newIndex < chapters.size())
        {
            chapterIndex = newIndex;
            ChapterData page = (ChapterData)chapters.get(oldIndex);
            if(page != null)
            {
                chapters.set(newIndex, new ChapterData(newIndex, page.pages));
            } else
            {
                chapters.set(newIndex, null);
            }
            chapters.set(oldIndex, null);
        }
        if(uiCallback.isShowReadingProgress())
        {
            ReaderLine currentPage = getPage(chapterIndex, pageIndex, false);
            staticPageView.setPage(currentPage);
            staticPageView.refreshPage();
            ReaderLine nextPage = getPage(chapterIndex, pageIndex + 1, false);
            nextPageView.preloadPage(nextPage);
        }
    }

    /**
     * Releases the three page views and clears the animating flag, since touch handling skips
     * drags and tap slides while that flag is set.
     */
    @Override
    public final void recycle()
    {
        movingPageView.recycle();
        staticPageView.recycle();
        nextPageView.recycle();
        animationHelper.animating = false;
    }

    /**
     * Clears slots by catalog order but keeps the list length, so other chapters keep their
     * indexes; orders outside the list are ignored.
     */
    @Override
    public final void onNotifyRemoveChapterData(List list)
    {
        if(list != null && list.size() > 0)
        {
            for(CatalogChapter chapter : (List<CatalogChapter>) list)
            {
                if(chapter != null && chapter.chapterOrder >= 0 && chapter.chapterOrder < chapters.size())
                    chapters.set(chapter.chapterOrder, null);
            }
        }
    }

    @Override
    public final void resizeChapters(int i)
    {
        super.resizeChapters(i);
    }

    /**
     * When reading progress is shown, overwrites the page's rawText with a progress string built
     * from the chapter, the page and their totals. For the current position the same string also
     * goes to emptyText. getPage calls this for every page it returns.
     */
    @Override
    protected final void drawPage(ReaderLine readerLine, int chapterIdx, int pageIdx, int pageCount)
    {
        if(uiCallback.isShowReadingProgress() && readerLine != null)
        {
            String progress = NovelUtils.formatProgress(chapterIdx, pageIdx, chapters.size(), pageCount);
            readerLine.rawText = progress;
            if(chapterIndex == chapterIdx && pageIndex == pageIdx)
                emptyText = progress;
        }
    }
}
