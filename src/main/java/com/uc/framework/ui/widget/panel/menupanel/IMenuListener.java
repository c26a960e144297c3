package com.uc.framework.ui.widget.panel.menupanel;

/**
 * 菜单点击回调接口
 */
public interface IMenuListener
{
    /**
     * 菜单条目点击触发回调
     * @param item
     */
    void onMenuItemClick(MenuItemView item);
}
