package com.uc.framework.ui.widget.panel.menupanel;

/**
 * 菜单点击回调接口
 */
public interface IMenuListener
{
    /**
     * 菜单条目点击触发回调
     * A listener takes the click under the item type it names; this hands it to both.
     * @param item
     */
    default void onMenuItemClick(MenuItemView item) {
        onMenuItemClick((MenuPanelItem) item);
        onMenuItemClick((MenuItem) item);
    }

    default void onMenuItemClick(MenuPanelItem item) {
    }

    default void onMenuItemClick(MenuItem item) {
    }
}
