/*
 * Forwards every click to the menu view's menuListener, which is read at click time, so a listener
 * set or cleared later takes effect; with none set, clicks are ignored.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.View;

//菜单按钮点击事件处理
final class MenuItemClickListener implements View.OnClickListener {
	final InfoFlowMenuView menuView;

	MenuItemClickListener(InfoFlowMenuView ifMenuView) {
		this.menuView = ifMenuView;
	}

	@Override
	public final void onClick(View view) {
		if (this.menuView.menuListener != null) {
			this.menuView.menuListener
					.onMenuItemOnclick(view);
		}

	}
}
