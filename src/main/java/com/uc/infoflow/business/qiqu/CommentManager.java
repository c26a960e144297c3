/*
 * A full-size frame holding one MyPostMsgListView with a PostMsgAdapter attached, both given the
 * same observer. The list view and adapter fields are package-visible, so other classes in this
 * package can reach them.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;

/**
 * 承载投稿列表及其适配器的容器视图。
 */
public final class CommentManager extends FrameLayout {
    MyPostMsgListView listView;
    PostMsgAdapter adapter;
    
    ArrayList items;
    private IUiObserver observer;

    public CommentManager(Context context, IUiObserver o) {
        super(context);
        
        this.observer = o;
        
        listView = new MyPostMsgListView(getContext(), observer);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(listView, p);
        
        adapter = new PostMsgAdapter(getContext(), observer);
        listView.setAdapter(adapter);
    }
}
