/*
 * Title bar laid out in a RelativeLayout: back button on the left, a centred title, a
 * subclass-made action bar on the right and a hidden search button left of it. Clicks from back,
 * search and action bar items become integer action ids passed to one ITitleBarListener. The
 * constructor builds views before theming them and wires clicks last, and onThemeChange reapplies
 * the same resources before forwarding to the action bar.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.titlebar.actionbar.ActionBar;
import com.uc.infoflow.R;

import java.util.List;

/**
 * 标题栏基类
 */
public abstract class BaseTitleBar extends RelativeLayout implements View.OnClickListener, ActionBar.ActionBarListener {

    protected Button backButton;
    protected Button searchButton;
    protected TextView titleView;
    protected ActionBar actionBar;
    private String backgroundColorName = "default_white";
    public int customBackgroundColor = Color.WHITE;

    /**
     * 是否使用外部指定的自定义背景色，优先级高于{@link BaseTitleBar#backgroundColorName}
     */
    public boolean useCustomBackground = false;

    public BaseTitleBar(Context context, ITitleBarListener listener) {
        super(context);

        this.listener = listener;

        // createViews and createActionBar are overridable but run inside this constructor, before
        // any subclass field initializers or constructor body, so overrides must not rely on
        // subclass state.
        createViews();
        // initResource touches backButton, titleView and searchButton, so it must follow
        // createViews.
        initResource();
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    public void setListener(ITitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Receives every action id; onClick skips dispatch while it is null.
     */
    protected ITitleBarListener listener;

    protected void createViews() {
        backButton = new Button(getContext());
        backButton.setId(R.id.title_bar_back);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width),
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Back button is a square of the shared item width, 6dp from the left edge and vertically
        // centred.
        layoutParams.leftMargin = ResTools.dpToPxI(6);
        addView(backButton, layoutParams);

        titleView = new TextView(getContext());
        titleView.setId(R.id.title_bar_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayoutParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.title_bar_back);
        addView(titleView, titleLayoutParams);

        actionBar = createActionBar();
        actionBar.setId(R.id.title_bar_actionbar);
        RelativeLayout.LayoutParams actionBarLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(actionBar, actionBarLayoutParams);
        searchButton = new Button(getContext());
        searchButton.setId(R.id.title_bar_search);
        searchButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams searchLayoutParams = new RelativeLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width),
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width));
        searchLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        searchLayoutParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_right_margin);
        // Placed by the action bar's id set above; search stays GONE until something makes it
        // visible.
        searchLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.title_bar_actionbar);
        addView(searchButton, searchLayoutParams);
    }

    private void initResource() {
        updateBackground();
        backButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png",
                "default_grayblue"));
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        searchButton.setBackgroundDrawable(ResTools.getDrawableSmart("wemedia_search_icon.png"));
    }

    public void updateBackground() {
        // The custom colour wins only when useCustomBackground is true; both public fields are
        // read only here, so changes show after this is called.
        final int color = useCustomBackground ? customBackgroundColor : ResTools.getColor(backgroundColorName);
        setBackgroundColor(color);
    }

    /**
     * Called from createViews, which sets an id on the result right away, so it must return a
     * non-null bar.
     */
    public abstract ActionBar createActionBar();

    public void onThemeChange() {
        initResource();
        // Own resources are reapplied first, then the action bar refreshes its items.
        actionBar.onThemeChange();
    }


    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setActionItems(List<TitleBarItem> items) {
        actionBar.setItems(items);
    }

    @Override
    public void onActionBarItemClick(TitleBarItem item) {
        // Item clicks reuse the same channel as the built-in buttons, keyed by the item's
        // actionId.
        listener.onTitleBarActionItemClick(item.actionId);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Back sends 90001 and search 90022; clicks from any other view are dropped.
            if (v.equals(backButton)) {
                listener.onTitleBarActionItemClick(90001);
            } else if (v.equals(searchButton)) {
                listener.onTitleBarActionItemClick(90022);
            }
        }
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final Button getBackButton() {
        return backButton;
    }
}
