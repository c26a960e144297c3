/*
 * Shows an article's pictures in a pager with a title bar holding a picture index indicator. The
 * indicator follows the pager on selection, tab change and drag sliding. Menu and share clicks go
 * to comment panel 203, using the article stored by onArticleData. The back key and action 292
 * choose an animated or normal exit through handleBack. For picture type 4, some window state
 * changes and each drag start send a user-browse message.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.PanelManager;
import com.uc.framework.UICallBacks;
import com.uc.framework.ui.widget.PicIndexIndicator;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.picview.IPicViewTab;
import com.uc.infoflow.business.picview.PicViewPictureTab;
import com.uc.infoflow.business.picview.PicViewWindow;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.CommentUtils;

import java.util.List;

public final class InfoFlowPicViewTab extends PicViewWindow {
	/**
	 * Records a picture's position, bounds and URL; handleBack reads only the index of lastEntry
	 * to decide whether the exit can animate.
	 */
	public static final class TabEntry {
		public int index;
		public Rect rect;
		public String url;
	}

	private boolean isDragging;
	private PicIndexIndicator titleBar;

	Article article;

	public TabEntry lastEntry;

	public InfoFlowPicViewTab(Context context, PanelManager panelManager,
			UICallBacks uiCallBacks, IUiObserver uiObserver) {
		super(context, uiCallBacks, panelManager, uiObserver);
	}

	@Override
	protected final void setupTitleBar() {
		// The title bar and its picture index indicator are created lazily
		if (titleBarView == null) {
			createTitleBar();
			titleBarView.setMode(3);
			titleBar = new PicIndexIndicator(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			lp.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
			titleBarView.addView(titleBar, lp);
		}
	}

	/**
	 * Out-of-range input or missing data is ignored; the pager jumps without animation and the
	 * indicator follows.
	 */
	public final void selectTab(int index) {
		if (index < 0 || picDataList == null || index >= picDataList.getCount()) {
			return;
		}
		picPager.setCurrentTab(index, false);
		updateTitleBar(index);
	}

	void updateTitleBar(int position) {
		if (picDataList != null) {
			// The indicator is one-based, so position 0 shows as 1 of the total; titleBar is set
			// only in setupTitleBar, so this must run after it.
			titleBar.setCurrentIndex(position + 1);
			titleBar.setTotalCount(picDataList.getCount());
		}
	}

	@Override
	public final void onReturnBtnClick(View view) {
	}

	@Override
	public final void onTitleBarItemClick(int id, View view) {
		switch (id) {
		case 1:
			// Panel 203 opens only when the current tab is a picture-viewer tab, and only then is
			// the stat reported.
			if (getCurrentTabView() instanceof IPicViewTab) {
				showPanel(203);

				InfoFlowStatReporter.getInstance();
				InfoFlowStatReporter.reportFunction(1, 9);
			}
			break;
		}
	}

	@Override
	protected final void onMenuPanelShown(CommentPanel panel) {
		if (panel != null) {
			panel.setMenuItems(CommentUtils.createShareMenuItems(), CommentUtils.createMenuItems(1, false));
		}
	}

	@Override
	public final void onShareItemClick(String itemId,
			Object value) {
		// The article stored by onArticleData is passed in place of the given value, then panel
		// 203 is refreshed.
		super.onShareItemClick(itemId, article);
		windowController.refreshPanel(203);
	}

	@Override
	public final void onArticleData(List picList, Article article) {
		this.article = article;

		// The current tab is read before the data is replaced so the view can return to it: with
		// tab 3 and 10 new pictures the indicator resets to 1 of 10, then tab 3 is reselected; tab
		// 0 needs no reselect, and an index past the new list is dropped.
		int tabIndex = picPager.getCurrentTab();
		if (picDataList != null) {
			picDataList.setItems(picList);
			picDataList.notifyDataSetChanged();
		}
		updateTitleBar(0);
		if (tabIndex > 0 && tabIndex < picList.size()) {
			selectTab(tabIndex);
		}
	}

	@Override
	protected final void notifyWindowState(byte state) {
		super.notifyWindowState(state);
		// Only for picture type 4 do states 1 and 2 send the user-browse message.
		if ((state == 2 || state == 1)
				&& picTypeCode == 4) {
			sendBrowseCommand();
		}
	}

	@Override
	public final void onBeginDragged() {
		super.onBeginDragged();
		// isDragging gates onTabSliding, so slide offsets reach the indicator only after a drag
		// has begun.
		this.isDragging = true;

		if (picTypeCode == 4) {
			sendBrowseCommand();
		}
	}

	private static void sendBrowseCommand() {
		MessageSender.getInstance().sendMessage(MsgIds.PIC_VIEW_USER_BROWSE);
	}

	@Override
	public final boolean handleAction(int actionId, Params params,
			Params outParams) {
		switch (actionId) {
		// Picks the exit type, asks the observer to exit with action 305 and sets the exit reason
		// to "5".
		case 292:
			handleBack();
			uiObserver.handleAction(305, null, null);
			exitReason = "5";
			return true;
		}

		return false;
	}

	@Override
	public final void onHideFullscreen(boolean forceDrawTitleBar) {
		super.onHideFullscreen(forceDrawTitleBar);
		if (forceDrawTitleBar) {
			titleBarView.startAnimation(loadAnimation(
					R.anim.slide_in_from_top, true));
		}
	}

	@Override
	public final void onShowFullscreen(boolean hide) {
		super.onShowFullscreen(hide);
		if (hide) {
			titleBarView.startAnimation(loadAnimation(
					R.anim.slide_out_to_top, false));
		}
	}

	@Override
	public final void onTabChanged(int newIndex, int lastIndex) {
		super.onTabChanged(newIndex, lastIndex);
		updateTitleBar(newIndex);
	}

	@Override
	public final void onTabSliding(int index, int scrollX) {
		super.onTabSliding(index, scrollX);
		int width = getMeasuredWidth();
		if (index < 0 || width == 0 || !isDragging) {
			return;
		}

		// The offset is measured in window widths: with width 1080, scrollOriginX 1080 and index
		// 1620 it is 0.5.
		float tabOffset = (index - this.scrollOriginX) / (float) width;
		titleBar.setSlideOffset(tabOffset);
	}

	@Override
	public final void onThemeChange() {
		if (titleBar != null) {
			titleBar.onThemeChanged();
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Only key-up picks the exit type; the event goes to the superclass either way.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& keyEvent.getAction() == KeyEvent.ACTION_UP) {
			handleBack();
		}
		return super.dispatchKeyEvent(keyEvent);
	}

	private void handleBack() {
		// The exit animates only when the current tab is a picture tab, it is the tab recorded in
		// lastEntry, and its zoom state is 2; every other case uses the normal exit.
		boolean animation = true;
		if (getCurrentTabView() instanceof PicViewPictureTab) {
			PicViewPictureTab piclayout = (PicViewPictureTab) getCurrentTabView();
			boolean isZoomIn = piclayout.imageView.attacher.zoomState == 2;
			if ( lastEntry == null || picPager.getCurrentTab() != lastEntry.index)
				animation = false;
			if ( !isZoomIn)
				animation = false;
		} else {
			animation = false;
		}
		if ( animation) {
			setWindowType(com.uc.framework.WindowType.ANIMATED_EXIT);
		}
		else {
			setWindowType(com.uc.framework.WindowType.NORMAL_EXIT);
		}
	}
}
