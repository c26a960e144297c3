/*
 * A dialog that lists the player's play queue under a fixed header, with the top part of the
 * screen left clear. When scrolling stops near the end of the list, the list view is asked to load
 * more. updateState maps a load result to the list's state. Actions from the list pass through
 * handleAction, which reports a statistic for one id and then hands every action to the observer
 * set by the owner. The BaseDialog builder methods are not used and return null.
 */
package com.uc.infoflow.business.audios.playing;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.audios.xmlylistview.XmlyBaseListView;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.device.HardwareUtil;

/**
 * 音频播放器播放列表
 */
public final class PlaylistDialog extends BaseDialog implements AbsListView.OnScrollListener, IUiObserver {
    /**
     * Holds the rows shown in the list. PlayingView.showPlaylist replaces its data before showing
     * the dialog.
     */
    PlaylistAdapter adapter;
    XmlyBaseListView listView;
    TextView headerView;
    /**
     * Set by the creator after construction. Every action from handleAction is forwarded to it.
     */
    IUiObserver observer;
    /**
     * An album id when the last tracks of the queue share an album, otherwise empty. It is written
     * by showPlaylist and read by PlayingView.
     */
    String headerText;

    public PlaylistDialog(Context context) {
        super(context);

        // A transparent background lets the padded top area show what lies beneath.
        contentLayout.setBackgroundColor(0);
        // 顶上空出来的高度
        int screenHeight = HardwareUtil.screenHeight - ResTools.getDimenInt(R.dimen.titlebar_height);
        contentLayout.setPadding(0, (int) (screenHeight * 0.28), 0, 0);

        // header
        headerView = new TextView(AppContext.getContext());
        headerView.setBackgroundColor(ResTools.getColor("default_white"));
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.ximalaya_playing_header_textsize));
        headerView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        headerView.setText(ResTools.getUCString(R.string.ximalaya_playing_header_text));
        headerView.setTextColor(ResTools.getColor("default_grayblue"));
        headerView.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0, 0, 0);
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.ximalaya_playing_header_height));
        hp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        contentLayout.addView(headerView, hp);
        // listview
        listView = new XmlyBaseListView(AppContext.getContext(), observer);
        listView.setBackgroundColor(ResTools.getColor("default_white"));
        listView.footerView.setVisibility(View.GONE);
        listView.columnName = "play_list_column";
        adapter = new PlaylistAdapter(observer);
        listView.setAdapter(adapter);
        contentLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.setOnScrollListener(this);
        contentLayout.setOnTouchListener(new DialogTouchListener(this));
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // More items load once scrolling stops with the last visible row within three of the end.
        // For example, with 20 items a last visible index of 17 loads more and 16 does not. An
        // empty adapter never loads.
        if (listView != null) {
            int count = listView.getLastVisiblePosition();
            int itemCount = adapter.getCount();
            boolean isBottom = false;
            if (itemCount > 0) {
                isBottom = count >= itemCount - 3;
            }

            if (scrollState == SCROLL_STATE_IDLE && isBottom) {
                listView.loadMore();
            }
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 更新信息流状态
     */
    public final void updateState(NotifyItem notifyItem) {
        // Null input is ignored. LOAD_ERROR and NO_MORE both set NO_MORE_DATA, LOAD_SUCCESS sets
        // IDEL, and any other state leaves the list unchanged.
        if (notifyItem == null || listView == null) {
            return;
        }
        // 更新状态
        switch (notifyItem.state) {
            case LOAD_ERROR:
            case NO_MORE:
                listView.setState(XmlyBaseListView.State.NO_MORE_DATA);
                break;
            case LOAD_SUCCESS:
                listView.setState(XmlyBaseListView.State.IDEL);
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params feedbackParams) {
        // For 388, params must be non-null. The tapped item is reported to the stats, or null when
        // it is not an AudioTrackBean. Every action, 388 included, is then forwarded, and the
        // observer's result is returned.
        switch (actionId) {
            case 388:
                AudioItemBase itemBase = (AudioItemBase) params.get(ParamKeys.KEY_AUDIO_ITEM);
                AudioTrackBean item = null;
                if (itemBase instanceof AudioTrackBean) {
                    item = (AudioTrackBean) itemBase;
                }
                AudioStats.getInstance().reportPlayListOperate(0, item);
                break;
            default:
                break;
        }
        return observer.handleAction(actionId, params, feedbackParams);
    }

    /* 该弹窗不使用以下构建方法 */
    @Override
    public final BaseDialog withTitle(String s) {
        // Returns null instead of this, so none of these builders can be chained.
        return null;
    }

    @Override
    public final BaseDialog withMessage(String s) {
        return null;
    }

    @Override
    public final BaseDialog withContentView(View view, LinearLayout.LayoutParams layoutParams) {
        return null;
    }

    @Override
    public final BaseDialog withButtons(String text, String btnText) {
        return null;
    }
}
