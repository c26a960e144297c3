package com.uc.framework.ui.widget.toolbar;

/**
 * The items of a tool bar under the name some bars build them by.
 */
public class ToolBarItemList extends ToolBarItemContainer {
}
