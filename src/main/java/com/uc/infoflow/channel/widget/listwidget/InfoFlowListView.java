/*
 * Info-flow channel list with a load-more footer, animated refresh layouts and theme handling. The
 * footer's text follows State, and moving to LOADING through setLoadState, loadMore or a footer
 * click asks the observer for more data. On API 21 and up, when animateOnLayout or pendingRelayout
 * is set, onLayout compares item ids at animStartPosition with those from the previous layout.
 * After an adapter change it installs a slide-and-fade layout animation, plus an optional snapshot
 * of the old content that dispatchDraw paints on top while it fades. drawChild adjusts the
 * animation and clipping of the top rows. Commands are passed to child cards, and scroll state is
 * kept across detach and attach.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.temp.ViewHelper;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.NotificationIds;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.listview.BaseListView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.pulltorefresh.Pull2RefreshChild;
import com.uc.infoflow.channel.widget.generalcard.SeparatorCard;
import com.uc.infoflow.channel.widget.immersion.ImmersionCard;
import com.uc.util.BitmapUtils;
import com.uc.util.base.assistant.ExceptionHandler;

import java.lang.reflect.Field;

public class InfoFlowListView extends BaseListView implements INotify, IUiCommandProcessor, Pull2RefreshChild {
    int pendingCount;
    /**
     * Taken on detach and restored on the next attach, so the scroll position survives leaving the
     * window.
     */
    private Parcelable savedState;
    public boolean touchActive;
    public int scrollState;
    AbstractInfoFlowCard clickedCard;
    private boolean videoTheme;
    /**
     * Null only until the constructor sets IDEL; NO_MORE_DATA is final, since setLoadState never
     * leaves it.
     */
    public State loadState;
    /**
     * Set by onLayout when the top rows should not fade in; drawChild then removes their animation
     * instead.
     */
    private boolean skipEntryAnimation;
    View emptyView;
    private String lastId;
    public boolean animateAll;
    /**
     * lastTopId and lastNextId hold the ids at animStartPosition and at the row after it from the
     * last enabled layout; a change in the next id is what starts the animation.
     */
    private String lastTopId;
    private String lastNextId;
    /**
     * Time of the last enabled layout; resetState sets it to 0, which blocks the animation on the
     * first layout after a reset.
     */
    private long lastLayoutTime;
    private boolean pendingRelayout;
    /**
     * Picture of the old content, taken just before an animated layout; dispatchDraw paints it
     * over the children at snapshotAlpha while that value is not 0.
     */
    Bitmap snapshotBitmap;
    /**
     * Reused across layouts; it animates an int from 255 to 0 over 300 ms, with listeners built
     * from this view.
     */
    private ValueAnimator fadeAnimator;
    int snapshotAlpha;
    /**
     * Reflective handle to AdapterView's mDataChanged, looked up once; dataChangedFieldMissing
     * stops further lookups after one fails.
     */
    private Field dataChangedField;
    private boolean dataChangedFieldMissing;
    /**
     * One-shot flags read by onLayout: skipNextLayout lets one animated layout pass without a
     * snapshot, and needSnapshot asks for a snapshot.
     */
    public boolean skipNextLayout = false;
    public boolean needSnapshot = false;
    /**
     * Adapter position whose item id is tracked; resetState restores it to 1 and translateDp, the
     * slide's starting offset in dp (negative means above), to -35.
     */
    public int animStartPosition = 1;
    public int translateDp = -35;
    private Paint snapshotPaint = new Paint();
    final IUiObserver uiObserver;
    public LinearLayout footerLayout;
    private TextView footerText;
    public boolean animateOnLayout;
    PauseOnScrollListener pauseOnScrollListener;

    public InfoFlowListView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        // Transparent cache hint and no over-scroll (mode 2 is OVER_SCROLL_NEVER).
        setCacheColorHint(0);
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(2);
        }
        setVerticalFadingEdgeEnabled(false);
        setDivider(null);
        this.footerLayout = new LinearLayout(getContext());
        this.footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.footerLayout.setBackgroundColor(0);
        this.footerLayout.setGravity(Gravity.CENTER);
        this.footerLayout.setOnClickListener(new InfoFlowFooterClickListener(this));
        // Footer height is the bottom state-bar height plus the status-bar height when the status
        // bar is translucent; for example, 48 + 72 px gives 120 px.
        int paddingTop = SystemUtils.isStatusBarTranslucent() ? SystemUtil.getStatusBarHeight(getContext()) : 0;
        paddingTop =  paddingTop + (int) ResTools.getDimen(R.dimen.infoflow_bottom_statebar_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingTop);
        this.footerLayout.setLayoutParams(params);
        addFooterView(this.footerLayout);
        this.footerText = new TextView(getContext());
        this.footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_bottom_statebar_text_size));
        this.footerLayout.addView(this.footerText);
        // The theme must be applied after footerText and footerLayout exist, since the apply
        // methods colour them; subclass overrides also run here, before their own constructors
        // have run.
        onThemeChanged();
        // Needs the footer added above, since setLoadState ignores changes while there is none;
        // loadState goes from null to IDEL.
        setLoadState(State.IDEL);
        setOnItemClickListener(new ItemClickListener(this));
        this.animateOnLayout = false;
        resetState();
        ViewHelper.setLayoutDirection(this, 0);
        setSelector(CustomizedUiUtils.getPressStateListDrawable(0, ResTools.getColor("default_gray10")));
        setRecyclerListener(new RecyclerCardListener(this));
        this.pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        // notify re-applies the scrollbar thumb when this notification arrives.
        NotificationCenter.getInstance().register(this, NotificationIds.SCROLLBAR_STYLE_CHANGED);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (childCount <= 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // Reverses the drawing order: with 5 children, step 0 draws child 4 and step 4 draws child
        // 0, so rows higher up are painted over the rows below them, which matters while rows
        // slide down from above.
        return (childCount - 1) - i;
    }

    public enum State {
        IDEL,
        LOADING,
        NETWORK_ERROR,
        NO_MORE_DATA
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs only on API 21 and up, and only when an animation was asked for; otherwise the
        // layout is plain and no ids are tracked.
        if ((this.animateOnLayout || this.pendingRelayout) && Build.VERSION.SDK_INT >= 21) {
            String nextId = null;
            String currentId = null;
            // Positions are those of getAdapter(), which for ListView include any header rows.
            if (getAdapter() != null) {
                int animStartPosition = this.animStartPosition;
                int count = getAdapter().getCount();
                // Too few items, an item that is not a ChannelArticle, or an empty id each end in
                // a plain layout that leaves the tracked ids unchanged.
                if (count <= animStartPosition) {
                    super.onLayout(changed, l, t, r, b);
                    return;
                }
                Object currentItem = getAdapter().getItem(animStartPosition);
                if (currentItem instanceof ChannelArticle) {
                    this.lastId = ((ChannelArticle) currentItem).getId();
                    currentId = this.lastId;
                    if (TextUtils.isEmpty(this.lastId)) {
                        super.onLayout(changed, l, t, r, b);
                        return;
                    }
                    Object nextItem;
                    if (count > animStartPosition + 1) {
                        nextItem = getAdapter().getItem(animStartPosition + 1);
                        if (nextItem instanceof ChannelArticle) {
                            nextId = ((ChannelArticle) nextItem).getId();
                        }
                    }
                } else {
                    super.onLayout(changed, l, t, r, b);
                    return;
                }
            }
            // allowAnim needs the list shown, a previous enabled layout more than 100 ms ago, and
            // either pendingRelayout, or the row before animStartPosition at the top (or
            // animateAll) with a new next id. For example, ids A,B sit at positions 1,2; a refresh
            // that inserts X gives X,A, and A differs from B.
            boolean allowAnim = isShown() && (this.pendingRelayout || ((getFirstVisiblePosition() == this.animStartPosition + -1 || this.animateAll) && ((nextId != null && !nextId.equals(this.lastNextId)) || this.pendingRelayout))) && this.lastLayoutTime != 0 && System.currentTimeMillis() - this.lastLayoutTime > 100;
            // isDataChanging limits this to a layout that follows an adapter change; the flag is
            // read before super.onLayout clears it.
            if ((allowAnim || this.pendingRelayout) && isDataChanging()) {
                // skipNextLayout uses up one layout without a snapshot and leaves needSnapshot for
                // a later layout.
                if (this.skipNextLayout) {
                    this.skipNextLayout = false;
                } else if (this.needSnapshot) {
                    this.needSnapshot = false;
                    // Frees the previous picture so a new one at the current size is made.
                    recycleSnapshot();
                    if (this.snapshotBitmap == null) {
                        this.snapshotBitmap = BitmapUtils.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    if (this.snapshotBitmap != null) {
                        // super.dispatchDraw draws only the children, without an older overlay,
                        // and runs before super.onLayout moves them, so it captures the content as
                        // it was.
                        super.dispatchDraw(new Canvas(this.snapshotBitmap));
                    }
                    if (this.fadeAnimator == null) {
                        this.fadeAnimator = ValueAnimator.ofInt(new int[]{255, 0});
                        this.fadeAnimator.setDuration(300);
                        this.fadeAnimator.setInterpolator(new DecelerateInterpolator());
                    } else {
                        // Cancels a running fade and drops its listeners, so only this run's pair
                        // drives the overlay.
                        this.fadeAnimator.cancel();
                        this.fadeAnimator.removeAllUpdateListeners();
                        this.fadeAnimator.removeAllListeners();
                    }
                    this.fadeAnimator.addUpdateListener(new ScrollAnimatorUpdater(this));
                    this.fadeAnimator.addListener(new AnimationEndListener(this));
                    this.fadeAnimator.start();
                }
                // Rows get no entry fade when animateAll is set, or when the item at
                // animStartPosition kept its id since the last layout, as when only rows below it
                // changed.
                boolean noFading = this.animateAll || this.lastId == null || this.lastId.equals(this.lastTopId);
                AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 1.0f);
                alphaAnim.setDuration(350);
                alphaAnim.setInterpolator(new AccelerateInterpolator());
                int transy = (int) Utilities.convertDipToPixels(getContext(), (float) this.translateDp);
                // Slides each row vertically from translateDp to its place, with no horizontal
                // move; type 2 is relative to the parent and type 0 is absolute pixels.
                TranslateAnimation ta = new TranslateAnimation(2, 0.0f, 2, 0.0f, 0, (float) transy, 0, 0.0f);
                ta.setDuration(380);
                ta.setInterpolator(new AccelerateDecelerateInterpolator());
                AnimationSet set = new LayoutAnimSet();
                set.addAnimation(alphaAnim);
                set.addAnimation(ta);
                LayoutAnimationController controller = new LayoutAnimationController(set);
                // Rows start in normal order, each delayed by 0.04 of the set's longest child
                // duration (380 ms, about 15 ms) after the one before.
                controller.setOrder(0);
                controller.setDelay(0.04f);
                setLayoutAnimation(controller);
                this.skipEntryAnimation = noFading;
                this.pendingRelayout = false;
            }
            // The tracked ids are updated on every enabled layout that gets this far, whether it
            // animated or not.
            this.lastTopId = currentId;
            this.lastNextId = nextId;
            this.lastLayoutTime = System.currentTimeMillis();
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * drawChild tells layout-animation copies apart from other animations by this class, which the
     * controller's per-row copies keep; false lets each child animation keep its own interpolator.
     */
    final class LayoutAnimSet extends AnimationSet {
        public LayoutAnimSet() {
            super(false);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Paints the old-content snapshot over the children, so they show through it as its alpha
        // drops.
        if (this.snapshotAlpha != 0 && this.snapshotBitmap != null && !this.snapshotBitmap.isRecycled()) {
            this.snapshotPaint.setAlpha(this.snapshotAlpha);
            canvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, this.snapshotPaint);
        }
    }

    final void recycleSnapshot() {
        // Recycling frees the pixels at once instead of waiting for garbage collection.
        if (this.snapshotBitmap != null && !this.snapshotBitmap.isRecycled()) {
            this.snapshotBitmap.recycle();
            this.snapshotBitmap = null;
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret;
        boolean needAnimate = false;
        // needAnimate picks the rows the slide should not move: with default settings the first
        // two children (index 0 and 1), or an ImmersionCard whose currentIndex + 1 is at most
        // animStartPosition.
        if (getLayoutAnimation() != null && (child.getAnimation() instanceof LayoutAnimSet) && ((!this.animateAll && this.animStartPosition == 1 && indexOfChild(child) <= this.animStartPosition) || ((child instanceof ImmersionCard) && ((ImmersionCard) child).currentIndex + 1 <= this.animStartPosition))) {
            needAnimate = true;
        }
        if (needAnimate) {
            // These rows either lose the layout animation entirely, or fade in from invisible
            // after 70 ms over 350 ms; fillBefore keeps them hidden during the offset.
            if (this.skipEntryAnimation) {
                child.setAnimation(null);
            } else {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                long duration = Math.round(350.0f);
                animation.setStartOffset(70);
                animation.setDuration(duration);
                animation.setFillBefore(true);
                animation.setInterpolator(new AccelerateInterpolator());
                child.setAnimation(animation);
            }
        }
        boolean clip = false;
        // Other rows that are still sliding are clipped to their own final bounds when they sit
        // just after those rows: by default the child at index 2, otherwise a row that
        // isBeforeAnimatedItem accepts. The slide then reveals the row inside its own slot instead
        // of drawing it over the rows above.
        if (!(needAnimate || getLayoutAnimation() == null || !(child.getAnimation() instanceof LayoutAnimSet) || child.getAnimation().hasEnded())) {
            boolean nextToAnimated;
            if (this.animStartPosition == 1 && !this.animateAll) {
                if (indexOfChild(child) == this.animStartPosition + 1) {
                    nextToAnimated = true;
                } else {
                    nextToAnimated = false;
                }
                clip = nextToAnimated;
            } else if (isBeforeAnimatedItem(child)) {
                clip = true;
            } else {
                clip = false;
            }
        }
        if (clip) {
            canvas.save();
            canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        }
        ret = super.drawChild(canvas, child, drawingTime);
        if (clip) {
            canvas.restore();
        }
        return ret;
    }

    private boolean isBeforeAnimatedItem(View child) {
        // True when the nearest earlier sibling that is not a SeparatorCard is an ImmersionCard
        // with currentIndex + 1 at most animStartPosition; separators are skipped by recursion,
        // and the first child gives false.
        int index = indexOfChild(child) - 1;
        if (index < 0) {
            return false;
        }
        View pre = getChildAt(index);
        if (pre instanceof SeparatorCard) {
            return isBeforeAnimatedItem(pre);
        }
        return getLayoutAnimation() != null && (pre instanceof ImmersionCard) && ((ImmersionCard) pre).currentIndex + 1 <= this.animStartPosition;
    }

    private boolean isDataChanging() {
        // Reads AdapterView's hidden mDataChanged flag by reflection; any lookup or read failure
        // is logged as harmless and gives false, which turns the animation off.
        boolean bRet = false;
        if (this.dataChangedField == null && !this.dataChangedFieldMissing) {
            try {
                this.dataChangedField = AdapterView.class.getDeclaredField("mDataChanged");
                this.dataChangedField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                ExceptionHandler.processHarmlessException(e);
                this.dataChangedFieldMissing = true;
            } catch (Exception e2) {
                this.dataChangedFieldMissing = true;
                ExceptionHandler.processHarmlessException(e2);
            }
        }
        try {
            if (this.dataChangedField != null) {
                bRet = this.dataChangedField.getBoolean(this);
            }
        } catch (Exception errorIgnore) {
            ExceptionHandler.processHarmlessException(errorIgnore);
        }
        return bRet;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Ids from the old adapter must not be compared with the new data; resetState also zeroes
        // lastLayoutTime, so the first layout after this never animates.
        resetState();
    }

    public final void resetState() {
        this.lastLayoutTime = 0;
        this.lastTopId = null;
        this.lastNextId = null;
        this.animStartPosition = 1;
        this.translateDp = -35;
        this.animateAll = false;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The caller's listener is always wrapped in a ScrollListenerDispatcher built with this
        // list, never installed directly.
        super.setOnScrollListener(new ScrollListenerDispatcher(this, l));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // touchActive is cleared at the start of each gesture.
            case MotionEvent.ACTION_DOWN:
                this.touchActive = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public final void replaceHeaderView(View v) {
        // Removing first keeps a single copy of the view and places it after any other headers.
        removeHeaderView(v);
        addHeaderView(v);
    }

    /**
     * Puts the load-more footer back if it was taken out of the list and shows the text of the
     * current load state again, without starting a load.
     */
    public final void updateFooter() {
        if (getFooterViewsCount() == 0) {
            addFooterView(this.footerLayout);
        }
        // A switch on a null state would throw, hence the check.
        if (this.loadState != null) {
            switch (this.loadState) {
                case IDEL:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_load_more));
                    break;
                case NETWORK_ERROR:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_network_error));
                    break;
                case NO_MORE_DATA:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_load_no_data));
                    break;
                case LOADING:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_loading));
                    break;
                default:
                    break;
            }
        }
    }

    public final void removeFooter() {
        if (this.footerLayout != null) {
            removeFooterView(this.footerLayout);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getTopStatebarHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout is requested on each attach before the state saved on detach is restored.
        requestLayout();
        if (this.savedState != null) {
            onRestoreInstanceState(this.savedState);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.savedState = onSaveInstanceState();
        super.onDetachedFromWindow();
        // Resumes ImageLoader so that image loading is not left paused once the list leaves the
        // window.
        ImageLoader.getInstance().resume();
    }

    public static int getTopStatebarHeight() {
        ResTools.getDimen(R.dimen.infoflow_top_statebar_bottom_margin);
        ResTools.getDimen(R.dimen.infoflow_top_statebar_top_margin);
        return 0;
    }

    public final void loadMore() {
        // Same transitions as a footer click: only IDEL and NETWORK_ERROR move to LOADING, while
        // LOADING and NO_MORE_DATA ignore the call.
        switch (this.loadState) {
            case IDEL:
            case NETWORK_ERROR:
                setLoadState(State.LOADING);
                break;
            default:
                break;
        }
    }

    public final void setLoadState(State state) {
        // Ignores null, the current state (so LOADING never requests twice in a row) and any
        // change away from NO_MORE_DATA.
        if (state != null && this.loadState != state && State.NO_MORE_DATA != this.loadState) {
            // While the footer is removed from the list, the state is not changed at all. (A
            // footer scrolled off the screen has no parent either, and still takes the state.)
            if (getFooterViewsCount() > 0) {
                this.loadState = state;
                switch (this.loadState) {
                    case IDEL:
                        this.footerText.setText(ResTools.getUCString(R.string.infoflow_load_more));
                        return;
                    case NETWORK_ERROR:
                        this.footerText.setText(ResTools.getUCString(R.string.infoflow_network_error));
                        return;
                    case NO_MORE_DATA:
                        this.footerText.setText(ResTools.getUCString(R.string.infoflow_load_no_data));
                        return;
                    case LOADING:
                        this.footerText.setText(ResTools.getUCString(R.string.infoflow_loading));
                        // Only the move into LOADING requests data: action 23, marked as neither a
                        // refresh nor automatic. The params are recycled right after the call, so
                        // the handler must not keep them.
                        Params loadParams = Params.obtain();
                        loadParams.put(ParamKeys.IS_REFRESH, false);
                        loadParams.put(ParamKeys.IS_AUTO, false);
                        this.uiObserver.handleAction(23, loadParams, null);
                        loadParams.recycle();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public void onThemeChanged() {
        // The thumb drawable is applied here only when SystemConfig enables it; notify applies it
        // regardless.
        if (SystemConfig.scrollbarThumbEnabled) {
            Utilities.setScrollbarVerticalThumbDrawable(this, ResTools.getDrawableSmart("scrollbar_thumb.9.png"));
        }
        setSelector(CustomizedUiUtils.getPressStateListDrawable(0, ResTools.getColor("default_gray10")));
        // Dispatches to the possibly overridden apply methods using this class's own private flag.
        if (this.videoTheme) {
            applyVideoTheme();
        } else {
            applyNormalTheme();
        }
    }

    public void applyVideoTheme() {
        this.videoTheme = true;
        setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        this.footerText.setTextColor(ResTools.getColor("constant_white50"));
        this.footerLayout.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
    }

    public void applyNormalTheme() {
        this.videoTheme = false;
        setBackgroundColor(ResTools.getColor("default_white"));
        this.footerText.setTextColor(ResTools.getColor("default_grayblue"));
        this.footerLayout.setBackgroundColor(ResTools.getColor("default_white"));
    }

    @Override
    public boolean processCommand(int cmd, Params params, Params callbackParams) {
        int childCount = getChildCount();
        // Every child that implements IUiCommandProcessor gets the command; their results are
        // ignored, and the method always returns true.
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof IUiCommandProcessor) {
                ((IUiCommandProcessor) view).processCommand(cmd, params, callbackParams);
            }
        }
        if (3 == cmd && this.uiObserver != null) {
            this.uiObserver.handleAction(379, params, callbackParams);
        }
        return true;
    }

    @Override
    public void notify(Notification2 notice) {
        if (notice.id == NotificationIds.SCROLLBAR_STYLE_CHANGED) {
            Utilities.setScrollbarVerticalThumbDrawable(this, ResTools.getDrawableSmart("scrollbar_thumb.9.png"));
        }
    }

    @Override
    public boolean isReadyForPull() {
        Adapter adapter = getAdapter();
        // An empty or absent adapter allows pulling; otherwise the list must show its first row
        // with that row's top not above the list's top.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (getFirstVisiblePosition() > 0) {
            return false;
        }
        View child = getChildAt(0);
        // A negative top means the first row is partly scrolled off; for example, a top of -12
        // gives false.
        return child != null ? child.getTop() >= 0 : false;
    }
}
