/*
 * Declares the view and presenter roles of the novel shelf screen. The presenter takes shelf
 * display, item taps, the add tap and deletions, and pushes the list back through refreshView.
 */
package com.uc.infoflow.business.novel.shelf;

import com.uc.infoflow.business.novel.INovelBasePresenter;
import com.uc.infoflow.business.novel.INovelBaseView;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.util.List;

public interface INovelShelfContract {
    public interface INovelShelfView extends INovelBaseView{
        void refreshView(List<NovelInfo> novelInfos);
    }

    public interface INovelShelfPresenter extends INovelBasePresenter {
        void onShelfViewShow();

        void onItemClick(NovelInfo novelInfo);

        void onAddItemClick();

        void onDeleteNovels(List<NovelInfo> novelInfos);
    }
}
