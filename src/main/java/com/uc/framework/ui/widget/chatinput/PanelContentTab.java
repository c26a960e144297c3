/*
 * One page of the emotion pager. It is a frame hosting a single ChatTabWidget whose kind is chosen
 * by ContentType. setContent rebuilds the child only when the type changes. A repeat NETWORK call
 * pushes the new prefix and data into the existing widget, while repeat LOCAL or FAVORITE calls
 * change nothing. tabIndex is reported to TabPager, and the page never claims touch priority.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.List;

public final class PanelContentTab extends FrameLayout implements TabPager.ScrollableChildView {

    private ContentType contentType;
    ChatTabWidget contentView;
    private IUiObserver observer;
    ChatEmotionTabView.IEmotionInputListener inputListener;
    int tabIndex = 0;

    public PanelContentTab(Context context, IUiObserver uiObserver) {
        super(context);
        observer = uiObserver;

    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent ev) {
        return false;
    }

    @Override
    public final int getTabIndex() {
        return tabIndex;
    }

    public final void setContent(ContentType type, List datas, String prefix) {
        // A null type leaves the current content as it is.
        if (type != null) {
            if (type == contentType) {//填充（重复设置覆盖）资源
                if (contentType == ContentType.NETWORK) {
                    ((NetEmotionTabWidget) contentView).setUrlPrefix(prefix);
                    ((NetEmotionTabWidget) contentView).setEmotions(datas);
                }
            } else {//填充具体类型表情数据
                // Switching type discards the old child before the new one is built.
                removeAllViews();//清空已装载视图
                contentType = type;
                if (type == ContentType.LOCAL) {
                    // inputListener is copied when the view is built, so it must be set before the
                    // first LOCAL setContent. Later changes do not reach the existing view.
                    contentView = new ChatEmotionTabView(getContext(), observer);
                    ((ChatEmotionTabView) contentView).emotionInputListener = inputListener;
                } else if (type == ContentType.FAVORITE) {
                    // Favorites use only the prefix; datas is ignored and the panel loads its own
                    // entries.
                    contentView = new FavoritePanel(getContext(), observer);
                    ((FavoritePanel) contentView).setUrlPrefix(prefix);
                    ((FavoritePanel) contentView).loadFavorites();
                } else {
                    contentView = new NetEmotionTabWidget(getContext(), observer);
                    ((NetEmotionTabWidget) contentView).setUrlPrefix(prefix);
                    ((NetEmotionTabWidget) contentView).setEmotions(datas);
                }

                addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//View包括：ChatEmotionTabView ｜ FavoritePanel ｜ NetEmotionTabWidget
            }
        }
    }

    /**Tab页面的类型：本地 ｜ 收藏 ｜ 网络表情*/
    public enum ContentType {//指定tab内容（内置｜收藏｜网络）
        LOCAL,
        FAVORITE,
        NETWORK
    }
}
