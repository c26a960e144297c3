package com.uc.framework.ui.widget.listview;

import android.content.Context;
import android.widget.ListView;

/**
 * The list view the feed's lists are built on.
 */
public class BaseListView extends ListView {

    public BaseListView(Context context) {
        super(context);
    }
}
