package com.uc.infoflow.business.account.personal;

import android.widget.AbsListView;

/**
 * 滚动监听接口
 * 
 */
public interface IScrollListener {
    /**
     * 用来注册onScrollListener
     */
    void setOnScrollListener(AbsListView.OnScrollListener listener);
}
