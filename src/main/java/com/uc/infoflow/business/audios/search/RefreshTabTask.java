/*
 * Posted by AudioSearchResultView each time a tab is selected; it decides between searching and
 * refreshing by reading the shared search model, not any page state.
 */
package com.uc.infoflow.business.audios.search;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.XmlyWindowContentTab;
import com.uc.infoflow.business.audios.model.AudioModelHolder;

import java.util.List;

/**
 * Requests a search when the selected tab has no results yet, otherwise refreshes its list.
 */
final class RefreshTabTask
    implements Runnable
{
    final AudioSearchResultView view;
    /**
     * Tab index: 1 selects tracks, and any other value selects albums.
     */
    final int position;

    RefreshTabTask(AudioSearchResultView audiosearchresultview, int i)
    {
        view = audiosearchresultview;
        position = i;
    }

    @Override
    public final void run()
    {
        boolean flag = true;
        List list;
        if(position == 1)
        {
            list = AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.getTracks();
            flag = false;
        } else
        {
            list = AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.getAlbums();
        }
        if(list.size() <= 0)
        {
            Params params = Params.obtain();
            params.put(ParamKeys.IS_ALBUM_SEARCH, flag);
            params.put(ParamKeys.SEARCH_KEYWORD, AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.keyword);
            view.observer.handleAction(526, params, null);
            params.recycle();
        } else
        if(view.channelView.getCurrentTabView() instanceof XmlyWindowContentTab)
        {
            ((XmlyWindowContentTab)view.channelView.getCurrentTabView()).setState(XmlyWindowContentTab.States.NORMAL);
            ((XmlyWindowContentTab)view.channelView.getCurrentTabView()).adapter.notifyDataSetChanged();
        }
    }
}
