/*
 * Builds the bar in three steps that the constructor runs in a fixed order: make the views, add
 * them with relative rules, then colour them for the theme. Taps on the back icon or back text,
 * the more button and the subscribe entry become itemOnClick calls on one listener, with group
 * 1000 and the item id. Optional views start hidden, and the public setters show them only when
 * given text or asked to; shouldReportShow gives a one-time true per bar.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * The title bar of a web window: a back button (with the name of the app to go back to, when the
 * page was opened from one), a content block in the middle and a background. Subclasses build
 * their own views through the create and layout hooks, which the constructor calls before
 * applying the theme. A click on the back button is item 100001 of group 1000.
 */
public class WebTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * The back text's layout rule places it right of the view with BACK_BUTTON_ID, so that id must
     * stay on the back icon.
     */
    protected static final int BACK_BUTTON_ID = 1001;
    private static final int BACK_TITLE_ID = 1003;
    private static final int MORE_BUTTON_ID = 1004;
    /** The item id of the "more" (menu / share) button, group 1000. */
    public static final int ITEM_MORE = 100002;
    /** The item id of the subscription entry, group 1000. */
    public static final int ITEM_SUBSCRIBE = 100003;

    /**
     * Set before the create hook runs, so subclass hooks can already read it.
     */
    protected final IUiObserver uiObserver;
    /**
     * Taps are delivered only through listener; setOnItemClickListener puts the same object in
     * itemClickListener.
     */
    protected OnItemClickListener listener;
    protected OnItemClickListener itemClickListener;
    protected ImageView backgroundView;
    protected ImageView backIcon;
    protected TextView backTitle;
    protected LinearLayout contentLayout;
    protected View extraView;
    /** The page title in the middle of a plain bar. */
    protected TextView titleText;
    /** The "more" button at the right end (hidden until a page offers a menu). */
    protected ImageView moreButton;
    /** The subscription entry shown on the subscription page's bar. */
    protected TextView subscribeEntry;
    private boolean showReported;
    /** 1 hides the content block; other modes show it. */
    protected int stateMode = 0;
    /**
     * The owning window set by bindWindow; null until then.
     */
    protected InfoFlowWebWindow window;

    public WebTitleBar(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        // Subclass overrides of the hooks run from here, before the subclass's own field
        // initializers, so they must not depend on those fields.
        createViews();
        layoutViews();
        // Last, so every view built by the hooks exists when colours are applied.
        onThemeChange();
    }

    protected void createViews() {
        Context context = getContext();
        this.backgroundView = new ImageView(context);
        // FIT_XY stretches an image over the whole bar; the view stays hidden until a subclass
        // shows it.
        this.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.backgroundView.setVisibility(View.GONE);
        this.backIcon = new ImageView(context);
        this.backIcon.setId(BACK_BUTTON_ID);
        this.backIcon.setOnClickListener(this);
        this.backTitle = new TextView(context);
        this.backTitle.setId(BACK_TITLE_ID);
        this.backTitle.setSingleLine(true);
        this.backTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));
        this.backTitle.setOnClickListener(this);
        // Hidden until setBackTitle gets a non-empty name.
        this.backTitle.setVisibility(View.GONE);
        this.contentLayout = new LinearLayout(context);
        this.extraView = new View(context);
        this.extraView.setVisibility(View.GONE);
        this.titleText = new TextView(context);
        this.titleText.setSingleLine(true);
        // Long titles stay on one line and end in an ellipsis.
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));
        this.titleText.setVisibility(View.GONE);
        this.moreButton = new ImageView(context);
        this.moreButton.setId(MORE_BUTTON_ID);
        this.moreButton.setOnClickListener(this);
        this.moreButton.setVisibility(View.GONE);
        this.subscribeEntry = new TextView(context);
        this.subscribeEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));
        this.subscribeEntry.setOnClickListener(this);
        this.subscribeEntry.setVisibility(View.GONE);
        // Runs after the shared views exist, so subclass blocks can refer to them.
        createAvatarAndTitle();
    }

    protected void layoutViews() {
        // Added first, so it is drawn under every later child.
        addView(this.backgroundView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        addView(this.backIcon, backParams);
        RelativeLayout.LayoutParams backTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backTitleParams.addRule(RelativeLayout.RIGHT_OF, BACK_BUTTON_ID);
        backTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(this.backTitle, backTitleParams);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content block is centred and full height, and only as wide as its content.
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.contentLayout, contentParams);
        // The extra view spans the whole bar above the back views and content block; it starts
        // hidden.
        RelativeLayout.LayoutParams extraParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.extraView, extraParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.titleText, titleParams);
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The more button and the subscribe entry share the same right-end rules and margin, so
        // they take the same spot.
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moreParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_right_margin);
        addView(this.moreButton, moreParams);
        RelativeLayout.LayoutParams subscribeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subscribeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        subscribeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        subscribeParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_right_margin);
        addView(this.subscribeEntry, subscribeParams);
        // Runs after contentLayout is added, so subclasses only need to fill it.
        layoutAvatarAndTitle();
    }

    /** Builds the views of the middle block; none here. */
    protected void createAvatarAndTitle() {
    }

    /** Puts the views of the middle block into contentLayout; none here. */
    protected void layoutAvatarAndTitle() {
    }

    protected void applyStateMode(int mode) {
        // Only recorded here; subclasses act on the mode.
        this.stateMode = mode;
    }

    /**
     * Both listener fields get the same object; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        this.itemClickListener = listener;
    }

    /**
     * Names the app the back button returns to; an empty name hides it.
     */
    public void setBackTitle(String title) {
        // A bar without back text ignores the call.
        if (this.backTitle == null) {
            return;
        }
        this.backTitle.setText(title);
        // A null title counts as empty, so it also hides the text.
        this.backTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * The window this bar belongs to; its clicks go to the window.
     */
    public void bindWindow(InfoFlowWebWindow window) {
        this.window = window;
        // The window becomes the tap listener, replacing any set before.
        setOnItemClickListener(window);
    }

    /** Shows text as the bar's title (an empty one hides it). */
    public void setTitleText(String text) {
        if (this.titleText != null) {
            this.titleText.setText(text);
            // Empty or null text hides the title.
            this.titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows or hides an item of the bar (ITEM_MORE). */
    public void setItemVisible(int itemId, boolean visible) {
        // Ids other than ITEM_MORE and ITEM_SUBSCRIBE are ignored.
        if (itemId == ITEM_MORE && this.moreButton != null) {
            this.moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (itemId == ITEM_SUBSCRIBE && this.subscribeEntry != null) {
            this.subscribeEntry.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The page's biz config (what the bar shows for it); subclasses react in onBizConfigChanged. */
    public final void bindBizData(com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig config) {
        // Final entry point; subclasses override onBizConfigChanged instead.
        onBizConfigChanged(config);
    }

    /** Hook for the bar kinds that look different per biz type. */
    public void onBizConfigChanged(com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig config) {
    }

    /** Shows the entry to the subscription list at the right end. */
    public void showSubscribeEntry() {
        if (this.subscribeEntry != null) {
            this.subscribeEntry.setText(ResTools.getUCString(R.string.infoflow_titlebar_subscribtion_plus));
            this.subscribeEntry.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the bar floats over the page instead of sitting above it. */
    public boolean isFloating() {
        // Plain bars never float; subclasses may return true.
        return false;
    }

    /** True once, the first time the bar is shown (its show is reported once). */
    public final boolean shouldReportShow() {
        // The first call gives true and every later call false, per bar instance.
        if (this.showReported) {
            return false;
        }
        this.showReported = true;
        return true;
    }

    public void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        // The null checks cover subclasses whose create hook leaves some of these views unbuilt.
        if (this.titleText != null) {
            this.titleText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (this.moreButton != null) {
            this.moreButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_menu_more.png", "default_grayblue"));
        }
        if (this.subscribeEntry != null) {
            this.subscribeEntry.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (this.backIcon != null) {
            this.backIcon.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
        }
        if (this.backTitle != null) {
            this.backTitle.setTextColor(ResTools.getColor("default_grayblue"));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are dropped.
        if (this.listener == null || v == null) {
            return;
        }
        // Back icon and back text report the same item 100001; clicks on any view not matched
        // below are ignored.
        if (v == this.backIcon || v == this.backTitle) {
            this.listener.itemOnClick(1000, 100001, null);
        } else if (v == this.moreButton) {
            this.listener.itemOnClick(1000, ITEM_MORE, null);
        } else if (v == this.subscribeEntry) {
            this.listener.itemOnClick(1000, ITEM_SUBSCRIBE, null);
        }
    }
}
