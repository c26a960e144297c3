/*
 * An abstract title bar frame. It places a title button at the left, stores a subclass content
 * view and shows an action bar at the right. Both hooks run inside the constructor, before any
 * subclass field is assigned. The default action bar holds a single "more" item, and clicks on its
 * items reach titleBarListener by item id.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.ITitleBarListener;
import com.uc.framework.ui.widget.titlebar.TitleBarButton;
import com.uc.framework.ui.widget.titlebar.TitleBarItem;
import com.uc.framework.ui.widget.titlebar.actionbar.ActionBar;
import com.uc.framework.ui.widget.titlebar.actionbar.DefaultActionBar;

import java.util.ArrayList;

public abstract class HomepageTitleBar extends FrameLayout implements ActionBar.ActionBarListener{
	protected ITitleBarListener titleBarListener;

	private TitleBarButton titleBar;
	private View contentView;
	private ActionBar actionBar;

	public HomepageTitleBar(Context context) {
		super(context);

		titleBar = new TitleBarButton(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = (Gravity.CENTER | Gravity.LEFT);
		this.addView(titleBar, params);
		// This constructor only stores the content view and never adds it to the layout. The
		// action bar, by contrast, adds itself inside createActionBar.
		contentView = onCreateContentView();
		actionBar = createActionBar();

		if (titleBar != null) {
			// Clicks on the title button go to a TitleBarActionClickListener bound to this bar.
			titleBar.setOnClickListener(new TitleBarActionClickListener(this));
		}
	}
	
	/**
	 * Sets the default_gray10 colour as the view's background whatever the theme type is.
	 */
	public static void applyBackground(View view) {
		int themeType = ThemeManager.getInstance().theme.themeType;
		view.setBackgroundColor(ResTools.getColor("default_gray10"));
	}
	
	
	public final void setActionBarVisibility(int visibility) {
		if (actionBar != null) {
			actionBar.setVisibility(visibility);
		}
	}

	public final void setTitleBarListener(ITitleBarListener listener) {
		titleBarListener = listener;
	}
	
	abstract View onCreateContentView();

	/**
	 * The default bar has one item with id 90011 and a press-state "more" icon, and it is added
	 * right-centred. An override that returns a bar has to add that bar to the layout itself for
	 * it to show. The returned bar is the one setActionBarVisibility and onThemeChange act on.
	 */
	protected ActionBar createActionBar() {
		ActionBar bar = new DefaultActionBar(this.getContext(), this);
		ArrayList items = new ArrayList();
		TitleBarItem item = new TitleBarItem(getContext());
		item.normalIcon = CustomizedUiUtils.getPressStateListDrawable(ResTools.getXxhdpiDrawable("infoflow_menu_more.png"), ResTools.getXxhdpiDrawable("infoflow_menu_more_wt.png"));
		item.ensureIconView();
		item.updateIcon();
		item.setId(90011);
		items.add(item);
		bar.setItems(items);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = (Gravity.CENTER | Gravity.RIGHT);
		this.addView(bar, params);
		return bar;
	}

	/**
	 * Refreshes the action bar and the title button resources, skipping whichever is null.
	 */
	protected void onThemeChange() {
		if(actionBar != null){
			actionBar.onThemeChange();
		}
		if(titleBar != null){
			titleBar.initResource();
		}
	}
	
	@Override
	public void onActionBarItemClick(TitleBarItem item) {
		if(this.titleBarListener != null) {
			titleBarListener.onTitleBarActionItemClick(item.getId());
        }
    }

}
